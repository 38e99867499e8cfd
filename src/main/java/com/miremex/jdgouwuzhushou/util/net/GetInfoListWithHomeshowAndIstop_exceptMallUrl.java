/*
 * Posts paging and filter values to the GetInfoListWithHomeshowAndIstop_exceptMallUrl endpoint
 * under the current base URL and reports the outcome to the caller's Handler. refresh turns its
 * arguments into form fields and passes them to doRefreshInfoList, which sends the request
 * asynchronously through xUtils. On success, the JSON array in the reply is parsed into
 * InfoListModel objects; on a network failure, the helper switches API and calls itself again. One
 * Message is obtained per refresh and sent once, either when a response is handled or when the
 * base URL comes back to the one first used.
 */
package com.miremex.jdgouwuzhushou.util.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class GetInfoListWithHomeshowAndIstop_exceptMallUrl {

	private AppDataHelper appDataHelper;

	public GetInfoListWithHomeshowAndIstop_exceptMallUrl(Context context) {
		appDataHelper = AppDataHelper.getAppDataHelper(context);
		http = new HttpUtils();
	}

	private HttpUtils http;

	public void refresh(int pageindex, int pagesize, int infoType,
						int homeShow, int isTop, String catUrl,String brightUrl,String keyWord,String MallUrl,String exceptMallUrl,String TagUrl,String infoNation,
						final Handler handler) {
		// Recorded once per refresh, so that retries can tell when switching APIs has come full
		// circle back to the starting URL.
		String firstUrl = StaticDataUtil.getBASEURL()
				+ "GetInfoListWithHomeshowAndIstop_exceptMallUrl";
		// The same Message travels through every retry, and its what field tells the Handler the
		// outcome: 70 with the parsed list in obj, 71 when parsing or the retry round fails, and 1
		// when checkResult rejects the text.
		final Message msg = handler.obtainMessage();

		RequestParams params = new RequestParams();

		// Numbers go into the POST body as decimal text; for example, pageindex 2 becomes "2".
		String i_pageIndex = pageindex + "";
		String i_pageSize = pagesize + "";
		String i_infoType = infoType + "";
		String i_homeShow = homeShow + "";
		String i_isTop = isTop + "";
		String i_catUrl = catUrl;
		String i_tagUrl = TagUrl;
		String i_brightUrl = brightUrl;
		String i_keyWord = keyWord;

		String i_mallUrl = MallUrl;
		String i_exceptMallUrl = exceptMallUrl;
		// Appending "" to a String leaves it unchanged, except that a null infoNation is sent as
		// the text "null".
		String i_infoNation = infoNation + "";

		params.addBodyParameter("i_pageIndex", i_pageIndex);
		params.addBodyParameter("i_pageSize", i_pageSize);
		params.addBodyParameter("i_infoType", i_infoType);
		params.addBodyParameter("i_homeShow", i_homeShow);
		params.addBodyParameter("i_isTop", i_isTop);
		params.addBodyParameter("i_catUrl", i_catUrl);
		params.addBodyParameter("i_tagUrl", i_tagUrl);
		params.addBodyParameter("i_brightUrl", i_brightUrl);
		params.addBodyParameter("i_keyWord", i_keyWord);

		params.addBodyParameter("i_mallUrl", i_mallUrl);
		params.addBodyParameter("i_exceptMallUrl", i_exceptMallUrl);
		params.addBodyParameter("i_infoNation", i_infoNation);

		doRefreshInfoList(params, msg, firstUrl, handler);
	}

	private void doRefreshInfoList(final RequestParams params,
								   final Message msg, final String firstUrl, final Handler handler) {

		// Built anew on each attempt, so after changeApi it points at the next base URL while
		// firstUrl keeps the starting one.
		final String url = StaticDataUtil.getBASEURL()
				+ "GetInfoListWithHomeshowAndIstop_exceptMallUrl";
		DebugUtil.i("getRefreshInfoListData", url);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);

						appDataHelper.checkApiInfo();

						DebugUtil.i("getRefreshInfoListData",
								responseInfo.result);

						String res = responseInfo.result;
						String result = null;
						try {
							// Cuts from the first "[" to just past the first "}]"; for example,
							// {"data":[{"a":1}]} yields [{"a":1}]. If "[" is missing the substring
							// call throws, what becomes 71, and result stays null for the
							// checkResult test below.
							result = res.substring(res.indexOf("["),
									res.indexOf("}]") + 2);
						} catch (Exception e1) {
							msg.what = 71;
							e1.printStackTrace();
						}

						if (appDataHelper.checkResult(result)) {

							try {
								// A reply whose array cannot be mapped onto InfoListModel leaves
								// obj unset and reports 71.
								List<InfoListModel> list = JSON
										.parseArray(result,
												InfoListModel.class);
								msg.obj = list;
								msg.what = 70;
							} catch (Exception e) {
								msg.what = 71;
								e.printStackTrace();
							}

						} else {
							msg.what = 1;
						}
						handler.sendMessage(msg);

					}

					@Override
					public void onFailure(HttpException error, String errorMsg) {
						DebugUtil.e("getRefreshInfoListData",
								"onFailure");

						// params and msg are reused unchanged for the next attempt, so the Handler
						// still receives a single message for the whole chain.
						appDataHelper.changeApi();

						// retry with the next api until it wraps back to the first url
						if ((StaticDataUtil.getBASEURL()
								+ "GetInfoListWithHomeshowAndIstop_exceptMallUrl")
								.equals(firstUrl)) {
							msg.what = 71;
							handler.sendMessage(msg);
						} else {
							doRefreshInfoList(params, msg, firstUrl, handler);
						}
					}
				});

	}

}
