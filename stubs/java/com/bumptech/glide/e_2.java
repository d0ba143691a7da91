package com.bumptech.glide;

import android.app.Activity;

/**
 * Stand-in for the image loader's obfuscated entry point e_2: a(activity) gives the activity's
 * RequestManager (the same as Glide.with), whose c() resumes and b() pauses its requests.
 */
public class e_2 {

    public static RequestManager a(Activity activity) {
        return Glide.with(activity);
    }
}
