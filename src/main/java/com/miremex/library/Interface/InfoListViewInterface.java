/*
 * Refresh and LoadMore each have matching outcome callbacks: success with the result as an Object,
 * timeout, no data, complete, and a Quan variant. The first three methods set up views, data and
 * listeners.
 */
package com.miremex.library.Interface;

/** The steps of a list screen that loads pages: set-up, refresh and load-more with their outcomes. */
public interface InfoListViewInterface {

    void initViewID();

    void initData();

    void setListener();

    void Refresh();

    void RefreshSuccess(Object o);

    void RefreshTimeout();

    void RefreshNoData();

    void RefreshComplete();

    void RefreshQuan();

    void LoadMore();

    void LoadMoreSuccess(Object o);

    void LoadMoreTimeout();

    void LoadMoreNoData();

    void LoadMoreComplete();

    void LoadMoreQuan();
}
