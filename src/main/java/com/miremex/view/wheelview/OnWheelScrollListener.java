package com.miremex.view.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when wheel view is going to scroll. This this moment is no any guarantee that wheel will be really scrolled.
 * But it should.
 * <p>The onScrollingFinished() method is called when wheel view stops scrolling. Note that it can be called without calling onScrollingStarted().
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);

}
