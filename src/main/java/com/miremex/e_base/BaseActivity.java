package com.miremex.e_base;

/**
 * Base of the screens without fragments. It takes its jumps (startStardard, overlay, forwardTo,
 * goBackTo) from BaseFragmentActivity, whose FragmentActivity is an Activity.
 */
public class BaseActivity extends BaseFragmentActivity {
}
