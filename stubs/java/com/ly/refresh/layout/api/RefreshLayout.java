package com.ly.refresh.layout.api;

import android.view.View;

import com.ly.refresh.layout.header.ClassicsHeader;
import com.ly.refresh.layout.listener.OnLoadmoreListener;
import com.ly.refresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the pull-to-refresh library's RefreshLayout, with the named and the obfuscated
 * members the callers use: p()/autoRefresh() start a refresh, u()/finishRefresh() end it,
 * t()/s()/finishLoadmore()/finishLoadMore() end a load-more, j(boolean) enables load-more,
 * g(boolean) has no effect (role not shown by the callers), b(..)/setOnRefreshListener set the
 * listeners.
 */
public interface RefreshLayout {

    void p();

    void u();

    void t();

    void s();

    void j(boolean enable);

    void g(boolean enable);

    void b(OnRefreshListener listener);

    void b(OnLoadmoreListener listener);

    void setOnRefreshListener(OnRefreshListener listener);

    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();

    void finishLoadMore();

    View getLayout();

    ClassicsHeader getRefreshHeader();
}
