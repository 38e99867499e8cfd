/*
 * Callback contract for paged list loading, with matching method groups for load-more and refresh:
 * start, completion, success with a result object, timeout and no data.
 */
package com.miremex.jdgouwuzhushou.e_base;

public interface AsyncNetCallback {

    /**
     * 加载更多
     */
    public void LoadMore();

    public void LoadMoreComplete();

    public void LoadMoreSuccess(Object obj);

    public void LoadMoreTimeout();

    public void LoadMoreNoData();

    /**
     * 刷新
     */
    public void Refresh();

    public void RefreshComplete();

    public void onRefreshSuccess(Object obj);

    public void RefreshTimeout();

    public void RefreshNoData();
}
