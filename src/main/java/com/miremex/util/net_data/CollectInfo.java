/*
 * Keeps a user's collected info items in step between the server and a local CollectInfoBean
 * table, and reports outcomes to a caller's Handler through Message.what codes.
 * setCollectInfoByInfoId posts a star change and mirrors the server's answer into the row for that
 * infoID. getCollectInfoList downloads the list and replaces the whole table with it, every item
 * marked starred. On failure it switches the API base through AppDataHelper and retries until the
 * URL wraps back to the one recorded at construction. getCollectInfoByInfoId reads only the local
 * table, and the instance is a lazily created singleton.
 */
package com.miremex.util.net_data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.common.CollectInfoBean;
import com.miremex.e_base.C;
import com.miremex.library.AppDataHelper;
import com.miremex.library.StaticDataUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class CollectInfo {


	public static final String KEY_infoId = "infoID";
	public static final String KEY_userID = "userID";
	public static final String KEY_userName = "userName";
	private static CollectInfo collectInfo = null;
	private Context context;
	private String firstUrl;
	private AppDataHelper appDataHelper;
	/**
	 * These are the return codes of getCollectInfoByInfoId: starred, not starred or no row, and
	 * database error.
	 */
	public static final int COLLECT_INFO_STARED = 1;
	public static final int COLLECT_INFO_NOT_STARED = 0;
	public static final int COLLECT_INFO_DB_EXCEPTION = -1;

	/**
	 * The method is not synchronized. The Context from the first call is kept, and contexts passed
	 * in later calls are ignored.
	 */
	public static CollectInfo getInstance(Context context) {
		if (collectInfo == null) {
			collectInfo = new CollectInfo(context);
		}
		return collectInfo;
	}

	private CollectInfo(Context context) {
		this.context = context;
		appDataHelper = AppDataHelper.getAppDataHelper(context);
		// This URL is the starting point of the API rotation, so getCollectInfoList can tell when
		// the rotation has come back to it.
		this.firstUrl = StaticDataUtil.getBASEURL() + "GetCollectInfoJson";
	}

	public void setCollectInfoByInfoId(final int infoID, String userID,
			String userName, final Handler handler) {
		String url = C.API.API_RELEASE + "SetCollectInfoJson";
		MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter(KEY_infoId, "" + infoID);
		params.addBodyParameter(KEY_userID, "" + userID);
		params.addBodyParameter(KEY_userName, userName);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new MyStringHttpResponseHandler() {
					// One Message is used per request. what is 2 when the server answers "1", 3
					// for "0" and 4 on request failure. Any other body sends nothing and leaves
					// the table untouched.
					Message message = new Message();

					@Override
					protected void onSuccessStr(String result) {
						super.onSuccessStr(result);
						if (result.equals("1")) {
							message.what = 2;
							if (handler != null) {
								handler.sendMessage(message);
							}
							updateCollectInfoStatus(true);

						} else if (result.equals("0")) {
							message.what = 3;
							if (handler != null) {
								handler.sendMessage(message);
							}
							updateCollectInfoStatus(false);
						}
					}

					// Upserts by _InfoId. An existing row gets its isStared flag updated;
					// otherwise a new bean is saved with only infoId and the flag. The database is
					// closed even after a DbException.
					private void updateCollectInfoStatus(boolean isStared) {
						DbUtils db = DbUtils.create(context);
						try {
							CollectInfoBean collectInfoBean = db
									.findFirst(Selector
											.from(CollectInfoBean.class).where(
													"_InfoId",
													"=", "" + infoID));
							if (collectInfoBean != null) {
								collectInfoBean.setIsStared(isStared);
								db.update(collectInfoBean,
										WhereBuilder.b(
												"_InfoId",
												"=", "" + infoID));
							} else {
								CollectInfoBean newBean = new CollectInfoBean();
								newBean.setInfoId(infoID);
								newBean.setIsStared(isStared);
								db.save(newBean);
							}
							CollectInfoBean bean = db
									.findFirst(Selector
											.from(CollectInfoBean.class).where(
													"_InfoId",
													"=", "" + infoID));
						} catch (DbException e) {
							e.printStackTrace();
						}
						db.close();
					}

					@Override
					protected void onFailureStr(String msg) {
						super.onFailureStr(msg);
						message.what = 4;
						if (handler != null) {
							handler.sendMessage(message);
						}
					}
				});
	}

	public void getCollectInfoList(int pageIndex, int pageSize, String userID,
			int infoType, final Handler handler) {
		// The URL is held in an array so the anonymous callback can change the address it retries
		// with.
		final String[] url = new String[1];
		url[0] = C.API.API_RELEASE + "GetCollectInfoJson";
		final MyxHttpUtils httpUtils = MyxHttpUtils.getInstance();
		final RequestParams params = new RequestParams();
		params.addBodyParameter("pageIndex", "1");
		params.addBodyParameter("pageSize", "200");
		params.addBodyParameter(KEY_userID, userID);
		params.addBodyParameter("infoType", "0");
		httpUtils.send(HttpRequest.HttpMethod.POST, url[0], params,
				new RequestCallBack<String>() {
					Message msg = new Message();

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// what 0 carries the whole ResponseInfo in obj, while the failure path
						// uses what 1 with the HttpException.
						msg.what = 0;
						msg.obj = responseInfo;
						if (handler != null) {
							handler.sendMessage(msg);
						}
						saveCollectInfoList(context, responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Each failure moves to the next API base. Passing this same callback to
						// the retry keeps the same Message and params.
						appDataHelper.changeApi();
						url[0] = StaticDataUtil.getBASEURL()
								+ "GetCollectInfoJson";
						if (url[0].equals(firstUrl)) {
							this.msg.what = 1;
							this.msg.obj = error;
							if (handler != null) {
								handler.sendMessage(this.msg);
							}
						} else {
							httpUtils.send(HttpRequest.HttpMethod.POST, url[0],
									params, this);
						}
					}
				});

	}

	/**
	 * Reads only the local table, so the result reflects the last download or toggle. A missing
	 * row counts as 0.
	 */
	public int getCollectInfoByInfoId(int detailId) {
		DbUtils db = DbUtils.create(context);
		Message message = new Message();
		int status = -1;
		try {
			CollectInfoBean collectInfoBean = db.findFirst(Selector.from(
					CollectInfoBean.class).where("_InfoId",
					"=", "" + detailId));
			if (collectInfoBean != null && collectInfoBean.isStared()) {
				status = 1;
			} else {
				status = 0;
			}
		} catch (DbException e) {
			status = -1;
		} finally {
			db.close();
		}
		return status;
	}

	/**
	 * Every downloaded item is marked starred. The table is dropped before saveAll, so rows absent
	 * from the server list disappear. A null parse result returns early and leaves the table as it
	 * was.
	 */
	private void saveCollectInfoList(Context context, String json) {
		List<CollectInfoBean> collectInfoBeans = JSON.parseArray(json,
				CollectInfoBean.class);
		if (collectInfoBeans == null) {
			return;
		}
		for (CollectInfoBean bean : collectInfoBeans) {
			bean.setIsStared(true);
		}
		DbUtils db = DbUtils.create(context);
		try {
			db.dropTable(CollectInfoBean.class);
			db.saveAll(collectInfoBeans);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	/**
	 * Empties the table without dropping it; database errors are swallowed.
	 */
	public void clearCollectInfoList(Context context) {
		DbUtils dbUtils = DbUtils.create(context);
		try {
			dbUtils.deleteAll(CollectInfoBean.class);
		} catch (DbException e) {

		}
		dbUtils.close();
	}
}
