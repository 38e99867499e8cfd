/*
 * Hooks for a list screen's paged network loading: refresh and load-more each have start, timeout,
 * no-data, completion and success-with-payload calls.
 */
package com.miremex.e_base;

public interface AsyncNetCallback {
	public void Refresh();
	public void RefreshTimeout();
	public void RefreshNoData();
	public void RefreshComplete();
	public void onRefreshSuccess(Object ob);
	public void LoadMore();
	public void LoadMoreTimeout();
	public void LoadMoreNoData();
	public void LoadMoreComplete();
	public void LoadMoreSuccess(Object ob);
}
