package com.miremex.library;

import android.os.Environment;

import java.io.File;

public class PathUtil {
	
	/**
	 * 获取SD卡目录
	 * 
	 * @return
	 */
	public static String getSDPath() {
		// Falls back to the internal data directory when external storage is not mounted; the
		// result always ends with a separator.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		} else {
			sdDir = Environment.getDataDirectory();
		}
		return sdDir.toString() + File.separator;
	}
	
	public static String getSplashImagePath(){
		// getSDPath already ends with a separator, so the path contains a doubled separator before
		// "miremex".
		return PathUtil.getSDPath()+File.separator+"miremex"+File.separator+"splash"+File.separator;
	}
}
