/*
 * Posts a paged info-list query to the current API base URL and hands the parsed list to the
 * caller's Handler. refresh turns each argument into a POST body field and starts
 * doRefreshInfoList, which sends the request asynchronously. On success the JSON array is cut out
 * of the response and parsed into InfoListModel objects. On failure AppDataHelper is asked to
 * change API and the request is retried until the rebuilt URL matches the first one. One Message
 * obtained in refresh is carried through every retry and sent at most once, with what 70 (list in
 * obj), 71 (error) or 1 (result rejected by checkResult).
 */
package com.miremex.jdtejia.util.net;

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

public class GetInfoListWithHomeshowAndIstop_exceptMallUrl {
	private AppDataHelper appDataHelper;
	private HttpUtils http;

	public GetInfoListWithHomeshowAndIstop_exceptMallUrl(Context context) {
		appDataHelper = AppDataHelper.getAppDataHelper(context);
		http = new HttpUtils();
	}

	/**
	 * Numbers become decimal strings, for example pageindex 2 and pagesize 20 give "2" and "20".
	 * String filters are passed as given, except infoNation, whose concatenation with "" turns
	 * null into the text "null".
	 */
	public  void refresh(int pageindex, int pagesize, int infoType, int homeShow, int isTop, String catUrl, String brightUrl, String keyWord, String MallUrl, String exceptMallUrl, String TagUrl, String infoNation, final Handler handler){
		// firstUrl records the base URL in use at the first attempt and is passed unchanged into
		// every retry as the stop marker.
		String firstUrl = StaticDataUtil.getBASEURL() + "GetInfoListWithHomeshowAndIstop_exceptMallUrl";
		Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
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
		doRefreshInfoList(params, msg,	firstUrl, handler);
	}
	private void doRefreshInfoList(final RequestParams params, final Message msg, final String firstUrl, final Handler handler) {
		// The URL is rebuilt on every call, so a retry after changeApi() goes to whatever base URL
		// StaticDataUtil now returns.
		String url = StaticDataUtil.getBASEURL() + "GetInfoListWithHomeshowAndIstop_exceptMallUrl";
		DebugUtil.i("getRefreshInfoListData", url);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						appDataHelper.checkApiInfo();
						String result = null;
						DebugUtil.i("getRefreshInfoListData", responseInfo.result);
						String res = responseInfo.result;
						try {
							// Cuts out the JSON array from the first "[" to the first "}]", or to
							// the first "]" after it when there is no "}]" (an empty array). If no
							// array is found, substring throws, so result stays null and what is set to 71.
							int end = res.indexOf("}]");
							// Example: for {"d":[{"a":1}]} the "[" is at index 5 and "}]" at 12,
							// so substring(5, 14) yields [{"a":1}].
							result = res.substring(res.indexOf("[")
									,end >= 0 ? end + 2 : res.indexOf("]", res.indexOf("[")) + 1);
						} catch (Exception e) {
							msg.what = 71;
							e.printStackTrace();
						}
						// Either branch below overwrites any 71 set above: 70 or 71 when
						// checkResult accepts the text, 1 otherwise.
						if (appDataHelper.checkResult(result)) {
							try {
								msg.obj = JSON.parseArray(result,InfoListModel.class);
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
						DebugUtil.e("getRefreshInfoListData", "onFailure");
						appDataHelper.changeApi();
						String url = StaticDataUtil.getBASEURL()+ "GetInfoListWithHomeshowAndIstop_exceptMallUrl";
						// If the rebuilt URL equals the one from the first attempt, the request
						// gives up and reports 71. Any other URL gets another attempt with the
						// same params and Message, so retries go on until the two URLs match.
						if (url.equals(firstUrl)) {
							msg.what = 71;
							handler.sendMessage(msg);
						} else {
							doRefreshInfoList(params, msg,	firstUrl, handler);
						}
					}
				});
	}

}
