/*
 * Runs the voice playing animation on a TextView: each run swaps the view's compound drawable to
 * the next of three frames and re-posts itself after one second. The cycle continues until reset
 * removes the pending post and restores the static playing icon. The chatfrom drawables go on the
 * left when isTo is false, and the chatto ones on the right when it is true.
 */
package com.zaltetro.lib.ui.a;

import android.widget.TextView;

import com.zaltetro.lib.ui.widgets.KFResUtil;

/*
 *  语音播放动画
 */
final class k implements Runnable {
	final a outer;
    private TextView view;
	private Boolean isTo;
    private int frame;

    k(a outer, TextView view, Boolean isTo, int frame)
    {
		this.outer = outer;
		this.view = view;
		this.isTo = isTo;
		this.frame = frame;
    }

    public TextView getView()
    {
		return this.view;
    }

    public void reset()
    {
		this.view.removeCallbacks(this);
		if (!this.isTo)
			this.view.setCompoundDrawablesWithIntrinsicBounds(KFResUtil.getResofR(this.outer.context).getDrawable("zaltetro_chatfrom_voice_playing"), 0, 0, 0);
		else
			this.view.setCompoundDrawablesWithIntrinsicBounds(0, 0, KFResUtil.getResofR(this.outer.context).getDrawable("zaltetro_chatto_voice_playing"), 0);
    }

    public void run()
    {
		// frame is post-incremented, so counts 0, 1, 2, 3 pick the suffixes f1, f2, f3, f1.
		if (!this.isTo)
			this.view.setCompoundDrawablesWithIntrinsicBounds(KFResUtil.getResofR(this.outer.context).getDrawable("zaltetro_chatfrom_voice_playing_f" + (1 + this.frame++ % 3)), 0, 0, 0);
		else
			this.view.setCompoundDrawablesWithIntrinsicBounds(0, 0, KFResUtil.getResofR(this.outer.context).getDrawable("zaltetro_chatto_voice_playing_f" + (1 + this.frame++ % 3)), 0);
		this.view.postDelayed(this, 1000L);
    }
}
