package com.ly.refresh.layout.listener;

import com.ly.refresh.layout.api.RefreshLayout;

/**
 * Stand-in for the pull-to-refresh library's OnLoadmoreListener: told when a load-more starts.
 */
public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshLayout);
}
