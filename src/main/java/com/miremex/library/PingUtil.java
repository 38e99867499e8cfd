/*
 * Pings the go domain on a background thread and switches the go api through APIUtil after each
 * failed ping.
 */
package com.miremex.library;

import android.content.Context;

import java.io.IOException;

public class PingUtil {
	public static boolean pingGoApi(final Context context) {
		final ConfigUtil configUtil = new ConfigUtil(context);
		final String[] goapi = configUtil.getGoApi();
		// Tries at most goapi.length times and stops on the first success. A null goapi throws
		// inside the try and is caught.
		Thread pingThread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					for (int i = 0; i < goapi.length; i++) {
						if (ping(StaticDataUtil.getMainGoDomain())) {
							DebugUtil.i("PingUtil", StaticDataUtil.getMainGoDomain());
							return;
						} else {
							configUtil.setIsShouldCheckUpGoApiInfo(true);
							APIUtil.getApiUtil(context).changeGoApi();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pingThread.start();
		// Returns true before any ping has finished.
		return true;
	}

	/**
	 * ping返回是否在线
	 * 
	 */
	private static boolean ping(String ip) {
		boolean pingSuccess = false;

		// Drops a ":port" suffix before pinging. An exit status of 0 counts as online, and any
		// error counts as offline.
		if (ip.contains(":")) {
			String[] ipsplit = ip.split(":");
			ip = ipsplit[0];
		}

		try {
			Process p = Runtime.getRuntime().exec(
					"ping -c 4 -w 100 " + ip);
			int status = p.waitFor();
			if (status == 0) {
				pingSuccess = true;
			} else {
				pingSuccess = false;
			}
		} catch (IOException | InterruptedException e) {

		}
		return pingSuccess;
	}
}
