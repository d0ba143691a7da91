/*
 * Static helpers that open or close activities and apply a pair of window transition animations.
 * Most start methods funnel into startActivityWithFlagsAndAnimation. It builds an explicit Intent,
 * adds extras and flags, and uses startActivityForResult only for a request code of zero or more.
 * It then applies the transition and optionally finishes the caller. Forward navigation defaults
 * to the in_from_right/out_to_left pair, while finishing and the back helpers use
 * in_from_left/out_to_right.
 */
package com.brivetec.family.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivetec.family.R;

public class ActivityLauncher {
    public static void finishWithAnimation(Activity activity) {
        finishWithCustomAnimation(activity, R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * overridePendingTransition only takes effect when it is called right after finish or
     * startActivity, so these two calls must stay in this order.
     */
    public static void finishWithCustomAnimation(Activity activity, int animIn, int animOut) {
        activity.finish();
        activity.overridePendingTransition(animIn, animOut);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivityWithFlagsAndAnimation(activity, cls, null, -1, -1, R.anim.in_from_right,
                R.anim.out_to_left, false);
    }

    public static void startActivityWithBundle(Activity activity, Class<?> cls, Bundle bundle) {
        startActivityWithFlagsAndAnimation(activity, cls, bundle, -1, -1,
                R.anim.in_from_right, R.anim.out_to_left, false);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityWithFlagsAndAnimation(activity, cls, bundle, requestCode, -1,
                R.anim.in_from_right, R.anim.out_to_left, false);
    }

    public static void startActivityForResultWithAnimation(Activity activity, Class<?> cls, Bundle bundle, int requestCode,
                                                           int animIn, int animOut) {
        startActivityWithFlagsAndAnimation(activity, cls, bundle, requestCode, -1, animIn, animOut, false);
    }

    /**
     * -1 means "not set" for both requestCode and intentFlags, and the caller is finished only
     * after its transition has been set. For example, startActivity passes requestCode -1, which
     * leads to a plain startActivity. A requestCode of 7 uses startActivityForResult, and the
     * caller's onActivityResult later receives 7.
     */
    public static void startActivityWithFlagsAndAnimation(Activity activity, Class<?> cls, Bundle bundle, int requestCode,
                                                          int intentFlags, int animIn, int animOut, boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags replaces any flags on the intent rather than adding to them, and -1 skips the
        // call entirely.
        if (intentFlags != -1) {
            intent.setFlags(intentFlags);
        }
        // Any negative code is treated as "no result wanted", not only -1.
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        activity.overridePendingTransition(animIn, animOut);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Unlike the other start helpers, this one sets no flags and no transition override, so the
     * system's default animation is used.
     */
    public static void startActivityOptionallyFinish(Activity activity, Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityAndFinishOptionally(Activity activity, Class<?> cls, boolean finish) {
        startActivityWithFlagsAndAnimation(activity, cls, null, -1, -1, R.anim.in_from_right,
                R.anim.out_to_left, finish);
    }

    public static void back(Activity activity, Class<?> cls, Bundle bundle) {
        // The -1 request code turns this into a plain start with the back-direction animation
        // pair, and the calling activity stays open.
        startActivityForResultWithAnimation(activity, cls, bundle, -1, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void back(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityWithFlagsAndAnimation(activity, cls, bundle, requestCode, -1, R.anim.in_from_left, R.anim.out_to_right,
                false);
    }
}
