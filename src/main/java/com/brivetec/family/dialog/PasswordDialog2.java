/*
 * Shows a centred password-entry dialog built around a GridPasswordView. Callers reach that view
 * through getPasswordView or the public field to read or watch the input. The dialog's only action
 * of its own is the forget-password link, which closes the dialog and then tells the listener if
 * one is set. The width is set to an inset value when built and to the full screen width on each
 * show.
 */
package com.brivetec.family.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.util.BaseUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.password.GridPasswordView;

public class PasswordDialog2 extends Dialog {

    private Context context;
    private View rootView;
    private TextView remindText, forgetButton;
    /**
     * Public and also returned by getPasswordView, so callers may attach their own handlers to
     * this same instance.
     */
    public GridPasswordView passwordView;
    private OnForgetPasswordListener listener;

    private int marginDp = 22;//dp

    public PasswordDialog2(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.setContentView(buildView());
    }

    private View buildView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_verification_password, null);

        remindText = (TextView) rootView.findViewById(R.id.tv_remind);
        forgetButton = (TextView) rootView.findViewById(R.id.tv_forget_password);
        passwordView = (GridPasswordView) rootView.findViewById(R.id.input_password);

        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes before notifying, so the listener runs after dismissal has been
                // requested.
                dismiss();
                if (listener != null) {
                    listener.forgetPasswordListener();
                }
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Screen width minus 22dp in pixels. If 22dp maps to 66px, that is 1080 - 66 = 1014px, and
        // show() overwrites it.
        lp.width = BaseUtil.getWidth(context) - StringUtil.dip2px(context, marginDp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        return rootView;
    }

    /**
     * Needs an Activity context for the cast; otherwise it throws ClassCastException.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public GridPasswordView getPasswordView() {
        return passwordView;
    }


    public void setOnForgetPasswordListener(OnForgetPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Done after super.show() so that the full width applies to the visible window.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = getScreenWidth(context);
        this.getWindow().setAttributes(lp);
    }

    public interface OnForgetPasswordListener {
        void forgetPasswordListener();
    }
}
