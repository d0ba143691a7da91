package com.ly.refresh.layout.listener;

import com.ly.refresh.layout.api.RefreshLayout;

/**
 * Stand-in for the pull-to-refresh library's OnRefreshListener: told when a refresh starts.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
