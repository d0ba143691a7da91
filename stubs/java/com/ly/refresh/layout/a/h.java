package com.ly.refresh.layout.a;

import android.view.View;

import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;

/**
 * Stand-in for the pull-to-refresh library's obfuscated refresh-layout interface. Roles, read from
 * the call sites: p() starts a refresh (fires onRefresh), u() ends a refresh, t() and s() end a
 * load-more, j(boolean) enables load-more, h(boolean) allows load-more when the content does not
 * fill the layout, g(boolean) is a set-up switch whose role the callers do not show (kept, no
 * effect), b(..) sets the listeners, getLayout() is the layout view.
 */
public interface h {

    void p();

    void u();

    void t();

    void s();

    void j(boolean enable);

    void h(boolean enable);

    void g(boolean enable);

    void b(c listener);

    void b(a listener);

    View getLayout();
}
