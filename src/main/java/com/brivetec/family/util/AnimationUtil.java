package com.brivetec.family.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bar in or out. A view already in the target state is left alone.
 */
public class AnimationUtil {

    /** Shows a bottom bar, sliding up from below. */
    public static void getTop(Context context, View view) {
        slide(view, 1f, 0f, View.VISIBLE);
    }

    /** Hides a bottom bar, sliding down. */
    public static void getBottom(Context context, View view) {
        slide(view, 0f, 1f, View.GONE);
    }

    /** Shows a top panel, dropping down from above. */
    public static void getStart(Activity activity, View view) {
        slide(view, -1f, 0f, View.VISIBLE);
    }

    /** Hides a top panel, sliding up. */
    public static void getExit(Activity activity, View view) {
        slide(view, 0f, -1f, View.GONE);
    }

    private static void slide(View view, float fromY, float toY, int visibility) {
        if (view.getVisibility() == visibility) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        view.setVisibility(visibility);
        // A parent still draws a hidden child while its animation runs.
        view.startAnimation(animation);
    }
}
