/*
 * Keeps one shared loading indicator: a singleton that builds a fresh Dialog with a spinning image
 * and a message on each request. showLoading and createLoadingDialog both close any current dialog
 * first, so at most one is held at a time. They then rebuild the views and attach a cached
 * rotation animation. dismissLoading closes the dialog and drops the view and context references,
 * while the animation stays cached for later calls.
 */
package com.brivetec.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;

/**
 * 加载数据 动画
 */
public class LoadingDialog {

    /**
     * Created lazily by getInstance. Only getInstance is synchronized; the other methods do no
     * locking of their own.
     */
    private static LoadingDialog instance;

    private Context context;
    private Dialog dialog;
    private Animation spinAnimation;
    private ImageView spinnerView;
    private TextView messageView;

    private LoadingDialog() {
    }

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    private void initAnimation(Context context) {
        // Loaded once and reused across dialogs, because dismissLoading does not clear it. The
        // 2000 ms duration and linear pacing replace whatever the anim resource sets.
        if (spinAnimation == null) {
            spinAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.loading);
            LinearInterpolator interpolator = new LinearInterpolator();
            spinAnimation.setDuration(2000);
            spinAnimation.setInterpolator(interpolator);
        }
    }

    private void updateContent(CharSequence message, boolean cancelable) {
        messageView.setText(message);
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog. Only the back key can, and only when cancelable
        // is true.
        dialog.setCanceledOnTouchOutside(false);
        // On the first request spinAnimation is still null at this point, because createDialog
        // runs before initAnimation. The callers therefore attach the animation again afterwards.
        spinnerView.setAnimation(spinAnimation);
    }

    private void createDialog(CharSequence message, boolean cancelable) {
        dialog = new Dialog(context, R.style.Custom_Progress);
        dialog.setContentView(R.layout.progress_dialog);
        spinnerView = (ImageView) dialog.findViewById(R.id.spinnerImageView);
        messageView = (TextView) dialog.findViewById(R.id.message);

        updateContent(message, cancelable);

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // A dim of 0.1 darkens the screen behind the dialog only slightly. setAttributes is what
        // pushes the changed params to the window.
        lp.dimAmount = 0.1f;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Builds a cancelable dialog without showing it; the caller shows it. dismissLoading can still
     * close it, because the singleton keeps the reference.
     */
    public Dialog createLoadingDialog(Context context, CharSequence message) {
        dismissLoading();
        this.context = context;
        createDialog(message, true);
        initAnimation(this.context);
        spinnerView.setAnimation(spinAnimation);
        return dialog;
    }

    /**
     * 显示
     */
    public void showLoading(Context context, CharSequence message,
                            boolean cancelable) {
        dismissLoading();
        this.context = context;
        createDialog(message, cancelable);
        initAnimation(this.context);
        spinnerView.setAnimation(spinAnimation);
        dialog.show();
    }

    public void dismissLoading() {

        // dismiss can throw once the owning Activity's window is gone. The error is logged and
        // ignored. The references are cleared afterwards, so the screen is not kept in memory.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
        spinnerView = null;
        messageView = null;
        context = null;
    }
}
