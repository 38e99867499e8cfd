/*
 * Stores lists of API domains through ConfigUtil and rotates the active main domain and "Go"
 * domain through them, writing each pick into StaticDataUtil. The instance is a lazily created
 * singleton. The deprecated static initApi and initGoApi overloads each write through their own
 * new ConfigUtil and join array input with commas. A single static counter, times, is shared by
 * changeApi and changeGoApi, so a call to either one moves the position both of them read.
 */
package com.miremex.library;

import android.content.Context;

public class APIUtil {
	/**
	 * Created on the first getApiUtil call; later calls return it and ignore the context they
	 * pass.
	 */
	private static APIUtil apiUtil = null;
	private Context context;
	private ConfigUtil config;

	/**
	 * Starts at 1, so the first switch picks the second entry rather than the first.
	 */
	private static int times = 1;

	private APIUtil(Context context) {
		this.context = context;
		config = new ConfigUtil(context);
	}

	public static APIUtil getApiUtil(Context context) {
		if (apiUtil == null) {
			apiUtil = new APIUtil(context);
		}
		return apiUtil;
	}

	@Deprecated
	public static void initApi(Context context, String[] api) {
		ConfigUtil config = new ConfigUtil(context);

		StringBuffer apibuffer = new StringBuffer();
		// Example: {"a","b","c"} becomes "a,b,c", with no comma after the last entry.
		for (int i=0; i<api.length; i++) {
			if (i == api.length - 1) {
				apibuffer.append(api[i]);
			} else
				apibuffer.append(api[i] + ",");
		}
		DebugUtil.i("initApi", apibuffer.toString());
		config.setApi(apibuffer.toString());
	}

	@Deprecated
	public static void initApi(Context context, String api) {
		ConfigUtil config = new ConfigUtil(context);
		config.setApi(api);
	}

	public void initApi(String api) {
		config.setApi(api);
	}

	public void changeApi() {
		String[] apiarray = config.getApi();
		// Example with three domains: times 1 selects entry 1 and becomes 2, the next call selects
		// entry 2 and wraps to 0, and the call after that selects entry 0.
		if( apiarray!=null && times<apiarray.length ){
			DebugUtil.i("changeApi", apiarray[times]);
			StaticDataUtil.setMainDomain(apiarray[times]);
			times++;
			if( times==apiarray.length )
				times = 0;
		}
		// Set whether or not a domain was actually switched.
		config.setISshouldCheckApiInfo(true);
	}

	@Deprecated
	public static void initGoApi(Context context, String[] api) {
		ConfigUtil config = new ConfigUtil(context);

		StringBuffer apibuffer = new StringBuffer();
		for (int i=0; i<api.length; i++) {
			if (i == api.length - 1) {
				apibuffer.append(api[i]);
			} else
				apibuffer.append(api[i] + ",");
		}
		config.setGoApi(apibuffer.toString());
	}

	@Deprecated
	public static void initGoApi(Context context, String api) {
		ConfigUtil config = new ConfigUtil(context);
		config.setGoApi(api);
	}

	public void initGoApi(String api){
		config.setGoApi(api);
	}

	public void changeGoApi() {
		String[] apiarray = config.getGoApi();
		if( apiarray!=null && times<apiarray.length ){
			DebugUtil.i("changeGoApi", apiarray[times]);
			StaticDataUtil.setMainGoDomain(apiarray[times]);
			times++;
			if( times==apiarray.length )
				times = 0;
		}
	}

	public int getApiCount(Context context) {
		String[] apiarray = config.getApi();

		return apiarray.length;
	}

	public String getLastApi(Context context) {
		String[] apiarray = config.getApi();

		// Returns the last stored entry; an empty array would make this index -1 and throw.
		return apiarray[apiarray.length - 1];
	}

}
