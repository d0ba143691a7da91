package com.ly.refresh.layout.c;

import com.ly.refresh.layout.a.h;

/**
 * Stand-in for the pull-to-refresh library's obfuscated load-more listener.
 */
public interface a {

    void onLoadmore(h refreshLayout);
}
