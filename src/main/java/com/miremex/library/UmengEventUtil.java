/*
 * doEventInDetail has an empty body, so calling it does nothing.
 */
package com.miremex.library;

import android.content.Context;

import com.miremex.library.model.InfoDetailModel;

public class UmengEventUtil {
	public static void doEventInDetail(Context ctx, InfoDetailModel info, String event_id){
	}

}
