package com.ly.refresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Stand-in for the pull-to-refresh library's ClassicsHeader: a text line at the top of the
 * SmartRefreshLayout, shown while a refresh runs, with the time of the last refresh written in
 * the format set by a(DateFormat).
 */
public class ClassicsHeader extends TextView {
    private DateFormat format;
    private Date lastUpdate = new Date();

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** setTimeFormat */
    public void a(DateFormat format) {
        this.format = format;
    }

    public void show(boolean refreshing) {
        if (refreshing) {
            setText(format != null ? format.format(lastUpdate) : "");
        } else {
            lastUpdate = new Date();
        }
        setVisibility(refreshing ? VISIBLE : GONE);
    }
}
