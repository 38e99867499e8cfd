/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class
 * com.lidroid.xutils.http.callback.RequestCallBack. Not the SDK's code: written for this app from
 * its callers.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the events of one request sent by HttpUtils. All methods are called on
 * the main thread: onStart first, then onLoading for the upload and the download, then either
 * onSuccess or onFailure.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
