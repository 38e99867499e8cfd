/*
 * Logs the result of a JPush alias and tag request: code 0 is logged as information, and any other
 * code is logged as an error together with the alias and tags.
 */
package com.miremex.util.push;

import cn.jpush.android.api.TagAliasCallback;

import com.miremex.library.DebugUtil;

import java.util.Set;

public class callback implements TagAliasCallback {

	private final String TAG = "callback ";
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
        String logs ;
        // Only 0 counts as success; every nonzero code goes to the error log.
        switch (code) {
        case 0:
            logs = "Set tag and alias success, alias = " + alias + "; tags = " + tags;
            DebugUtil.i(TAG, logs);
            break;
        default:
            logs = "Failed with errorCode = " + code + " alias = " + alias + "; tags = " + tags;
            DebugUtil.e(TAG, logs);
        }
	}

}
