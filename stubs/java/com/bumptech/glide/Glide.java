package com.bumptech.glide;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the image loader's entry point Glide: with(context) (and its obfuscated alias
 * b(context)) gives the RequestManager of that context, one per context.
 */
public class Glide {
    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();

    public static synchronized RequestManager with(Context context) {
        RequestManager manager = MANAGERS.get(context);
        if (manager == null) {
            manager = new RequestManager(context);
            MANAGERS.put(context, manager);
        }
        return manager;
    }

    public static RequestManager b(Context context) {
        return with(context);
    }
}
