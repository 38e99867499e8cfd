/*
 * Base activity laid out as a dialog frame, with a title, a close icon that finishes the activity
 * and a container for the subclass's own layout. onCreate sets the frame and finds its views;
 * subclasses then call setContentLayout and setDialogTitle. The button methods from
 * BaseDialogInterface are empty here, so any button behavior comes from subclasses.
 */
package com.miremex.jdgouwuzhushou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.Interface.BaseDialogInterface;

public class BaseDialogActivity extends Activity implements BaseDialogInterface {
    private View contentView;
    private LinearLayout contentview_layout;
    private TextView title_tv;
    private ImageView close_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_base_dialog);

        // The views must be looked up before any subclass call, because setDialogTitle and
        // setContentLayout use these fields.
        initViewID();
        setListener();
    }

    private void initViewID() {
        title_tv = (TextView) findViewById(R.id.title_basedialog);
        contentview_layout = (LinearLayout) findViewById(R.id.contentView_basedialog);
        close_iv = (ImageView)findViewById(R.id.close_iv_basedialog);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListener() {

    }

    /**
     * Inflates resId with no parent and gives it match-parent size before adding it to the
     * container; repeated calls stack more views.
     */
    public void setContentLayout(int resId){

        LayoutInflater flater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (View) flater.inflate(resId, null);
        android.view.WindowManager.LayoutParams l = new android.view.WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(l);
        if (contentview_layout != null) {
            contentview_layout.addView(contentView);
        }
    }

    @Override
    public void setDialogTitle(String title){
        title_tv.setText(title);
    }

    @Override
    public void setLeftButtonTitle(String leftButtonTitle) {

    }

    @Override
    public void setRightButtonTitle(String rightButtonTitle) {

    }

    @Override
    public void hideButton() {

    }

    @Override
    public void ClickLeftButton(View v) {

    }

    @Override
    public void ClickRightButton(View v) {

    }
}
