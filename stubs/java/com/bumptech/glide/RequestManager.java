/*
 * Loads run at once on the calling thread in this stub, while Glide loads images asynchronously.
 */
package com.bumptech.glide;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image loader's request manager: load(model) (obfuscated alias a(String))
 * starts a request; pauseRequests()/b() hold new loads back, resumeRequests()/c() start them.
 */
public class RequestManager {
    final Context context;
    private boolean paused;
    private final List<Runnable> pending = new ArrayList<>();

    RequestManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public DrawableRequestBuilder load(Object model) {
        return new DrawableRequestBuilder(this, model);
    }

    public DrawableRequestBuilder a(String model) {
        return load(model);
    }

    void run(Runnable load) {
        if (paused) {
            pending.add(load);
        } else {
            load.run();
        }
    }

    public void pauseRequests() {
        paused = true;
    }

    public void resumeRequests() {
        paused = false;
        List<Runnable> loads = new ArrayList<>(pending);
        pending.clear();
        for (Runnable load : loads) {
            load.run();
        }
    }

    public void b() {
        pauseRequests();
    }

    public void c() {
        resumeRequests();
    }
}
