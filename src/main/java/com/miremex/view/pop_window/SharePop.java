/*
 * Builds the share popup's content from a deal, or from the app itself when no deal is given, and
 * passes link, title and image to the superclass constructor. The two text prefixes and a title
 * are then set on fields the superclass holds. The static helpers exist because values computed
 * before super() must come from static code.
 */
package com.miremex.view.pop_window;

import android.app.Activity;
import android.text.TextUtils;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.InfoDetailModel;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * Share popup for a deal: the deal's title, link and main image go to the share platforms, with
 * the caller's prefixes for the common and the Weibo texts. A deal without an image shares the
 * app's icon; before the deal has loaded the app's name is shared.
 */
public class SharePop extends SharePop_forQuan {

	public SharePop(Activity context, InfoDetailModel infodetailModel, UMSocialService mController,
					String shareContent_common, String shareContent_weibo) {
		// Without a deal, the link passed on is an empty string.
		super(context, mController, infodetailModel != null ? infodetailModel.getInfoUrl() : "",
				shareTitle(context, infodetailModel), shareImage(context, infodetailModel));
		// These assignments run after the superclass constructor, so any work it does with these
		// fields sees their earlier values.
		this.shareContent_common = shareContent_common;
		this.shareContent_weibo = shareContent_weibo;
		// Set to the same title that was passed to the superclass.
		this.miremexTile = shareTitle(context, infodetailModel);
	}

	private static String shareTitle(Activity context, InfoDetailModel infodetailModel) {
		return infodetailModel != null ? infodetailModel.getInfoTitle() : context.getString(R.string.app_name);
	}

	private static UMImage shareImage(Activity context, InfoDetailModel infodetailModel) {
		// A deal whose main image is null or empty shares the icon drawable instead of a URL
		// image.
		if (infodetailModel == null || TextUtils.isEmpty(infodetailModel.getMainImage())) {
			return new UMImage(context, R.drawable.icon136);
		}
		return new UMImage(context, infodetailModel.getMainImage());
	}
}
