/*
 * Singleton uncaught-exception handler that uploads a crash record and then hands the crash to the
 * handler that was the default when the singleton was built. submitCrash calls start() on a new c
 * and spins until crashReported is true. reportCrash, reached through the static bridge, sends the
 * current record plus any cached one as a JSON array and acts on the reply's "en" code.
 * reportException sends an exception of its own with the "sdkcatch" tag and only logs its own
 * failures.
 */
package com.testin.agent.a;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created by the first getInstance call; later calls return that instance and ignore their
	 * context.
	 */
	private static CrashHandler instance;
	/**
	 * Captured once in the constructor; uncaughtException delegates to it after reporting.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Set to true by reportCrash and not reset in this class; submitCrash waits on it and
	 * uncaughtException checks it.
	 */
	boolean crashReported = false;
	boolean exceptionReported = false;

	Context context;

	private CrashHandler(Context context) {
		this.context = context;
		init();
	}

	public static CrashHandler getInstance(Context context) {
		if (CrashHandler.instance == null)
			instance = new CrashHandler(context);
		return instance;
	}

	private void init() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	// Lets the reporting threads in this package run the private upload.
	static void reportCrash(CrashHandler handler, com.testin.agent.b.a crashInfo) {
		handler.reportCrash(crashInfo);
	}

	/**
	 * Every outcome other than reply code 0 passes crashInfo to d.a.a(context, ...), including the
	 * early return when d.d.a(context) is false.
	 */
	private void reportCrash(com.testin.agent.b.a crashInfo) {
		com.testin.agent.c.g current = new com.testin.agent.c.g();
		com.testin.agent.b.c store = new com.testin.agent.b.c(context);
		com.testin.agent.c.g cache = store.b();

		if (!com.testin.agent.d.d.a(context)) {
			com.testin.agent.d.a.a(context, crashInfo);
			com.testin.agent.base.b.a("TesetinCrashHandler", "Current network is disconnected or disabled");
			crashReported = true;
			return;
		}

		// Code 10 labels the record "submit" and 11 "exception"; any other code sets neither the
		// label nor the body.
		switch (Integer.valueOf(crashInfo.c())) {
		case 10:
			current.a("submit");
			current.b(com.testin.agent.d.a.a(crashInfo));
			break;
		case 11:
			current.a("exception");
			current.b(com.testin.agent.d.a.b(crashInfo));
			break;
		}

		// The current record goes first, and the cached one second when present.
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(current.a());
		if (cache != null)
			jsonArray.put(cache.a());

		try {
			com.testin.agent.d.f.a((Long) null);
			int timeOut = com.testin.agent.d.e.f(context);
			// The timeout comes from e.f(context) and the tag is "submore", unlike the fixed 30000
			// and "sdkcatch" used in reportException.
			String received = a.a(com.testin.agent.d.d.a("/cpi/crash"), jsonArray.toString(), "submore", timeOut);

			if (TextUtils.isEmpty(received)) {
				com.testin.agent.d.a.a(context, crashInfo);
				return;
			}

			JSONObject respJson = new JSONObject(received);
			// getInt throws when "en" is missing, which lands in the catch below.
			switch (respJson.getInt("en")) {
			case 0: // 上传成功
				if (cache != null)
					store.a(-1);
				break;
			default:
				com.testin.agent.d.a.a(context, crashInfo);
				if (cache != null)
					store.b(-1);
				break;
			}
		} catch (Exception e) {
			com.testin.agent.d.a.a(context, crashInfo);
			reportException(e);
		} finally {
			// Set in finally so the wait in submitCrash also ends when the reply is empty or the
			// upload throws.
			crashReported = true;
		}
	}

	public static void reportException(Exception exception) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("et", com.testin.agent.d.f.a(exception));
			String message = jsonObject.toString();
			a.a(com.testin.agent.d.d.a("/cpi/crash"), message, "sdkcatch", 30000);
		} catch (Exception e) {
			com.testin.agent.base.b.c("TesetinCrashHandler", "Exception: " + e.toString());
		}
	}

	/**
	 * Blocks the caller, sleeping 1 ms per check, until crashReported is true; with a null context
	 * it only reports that and returns.
	 */
	public void submitCrash(int crashcategory, String exceptionInfo, String exceptionComach) {
		if (context == null)
			reportException(new Exception("mContext is null"));
		else {
			com.testin.agent.d.f.a((Long) null);
			new c(this, crashcategory, exceptionInfo, exceptionComach).start();

			while (!crashReported) {
				try {
					Thread.sleep(1);
				} catch (Exception e) {
					reportException(e);
				}
			}
		}
	}

	/**
	 * Non-blocking counterpart: it starts a d and returns, does nothing for a null context, and
	 * only logs when exceptionReported is true.
	 */
	public void submitException(int category, String exceptionType, String exceptionInfo) {
		if (context == null)
			return;

		if (exceptionReported)
			com.testin.agent.base.b.c("TesetinCrashHandler", "Exception info is reported");
		else {
			com.testin.agent.d.f.a((Long) null);
			new d(this, category, exceptionType, exceptionInfo).start();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A crash after one has already been reported kills the process at once.
		if (crashReported) {
			com.testin.agent.base.b.c("TesetinCrashHandler", "Crash info is reported");
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			// submitCrash returns only after crashReported is set; then the earlier default
			// handler receives the crash.
			submitCrash(0, com.testin.agent.d.f.a(ex), "");
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
