/*
 * Lazily builds and caches three process-wide helpers: a config helper, display options for
 * Universal Image Loader, and an xUtils BitmapUtils. Each is created on its first getter call,
 * using the application instance stored by GlobalContext. The static fields are not synchronized.
 */
package com.miremex.util;

import android.graphics.Bitmap;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.BitmapHelp;
import com.miremex.library.ConfigUtil;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AppInitUtil {

	private static ConfigUtil config;
	private static DisplayImageOptions options;

	private static BitmapUtils bitmapUtils;

	public static ConfigUtil getConfigUtil() {
		// Needs GlobalContext.onCreate to have run already, since getInstance returns null before
		// then.
		if (config == null) {
			config = new ConfigUtil(GlobalContext.getInstance());
		}
		return config;
	}

	public static DisplayImageOptions getOptions() {
		if (options == null) {
			initOption();
		}
		return options;
	}

	public static BitmapUtils getBitmapUtils() {
		if (bitmapUtils == null) {
			initBitmap();
		}
		return bitmapUtils;
	}

	private static void initBitmap() {
		bitmapUtils = BitmapHelp.getBitmapUtils(GlobalContext.getInstance());
		// While loading, a colour resource is shown and failures show a drawable; RGB_565 uses two
		// bytes per pixel instead of four for ARGB_8888.
		bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	private static void initOption() {
		// 初始化图片显示参数
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.white).showImageForEmptyUri(R.color.white)
				.showImageOnFail(R.color.white).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
}
