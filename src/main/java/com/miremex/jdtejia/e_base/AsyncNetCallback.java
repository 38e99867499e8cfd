/*
 * Callback contract for a paged list loader: one set of hooks for a fresh refresh and a matching
 * set for loading further pages.
 */
package com.miremex.jdtejia.e_base;

public interface AsyncNetCallback {
	public void Refresh();
	public void onRefreshSuccess(Object info);
	public void RefreshTimeout();
	public void RefreshNoData();
	public void RefreshComplete();
	
	public void LoadMore();
	public void LoadMoreSuccess(Object info);
	public void LoadMoreTimeout();
	public void LoadMoreNoData();
	public void LoadMoreComplete();
}
