package com.miremex.ui.usercenter;

import android.os.Handler;

/**
 * The handler UserCenterFragmentV2 creates on the main thread and hands to its avatar upload.
 */
public class AvatarHandler extends Handler {
}
