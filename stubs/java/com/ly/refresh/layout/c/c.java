package com.ly.refresh.layout.c;

import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the pull-to-refresh library's obfuscated refresh listener (onRefresh(h)). It is
 * also an OnRefreshListener whose onRefresh(RefreshLayout) forwards here, because two screens
 * cast a listener of this type to OnRefreshListener; the only RefreshLayout, SmartRefreshLayout,
 * is also an h.
 */
public interface c extends OnRefreshListener {

    void onRefresh(h refreshLayout);

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh((h) refreshLayout);
    }
}
