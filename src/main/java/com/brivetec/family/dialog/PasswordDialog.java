/*
 * Centered dialog holding a grid password field, a title line, a withdrawal amount line and a
 * forgot-password link. The input view is public and also returned by getPasswordInput, so callers
 * read or react to the entered password directly. The link dismisses the dialog and then calls an
 * optional ForgetPasswordListener. The width is margin-based after inflation and becomes the full
 * display width once shown.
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

public class PasswordDialog extends Dialog {
    private Context context;
    private View view;

    private int margin = 22;
    private TextView remindTextView;
    private TextView withdrawalCashView;
    private TextView forgetView;

    private ForgetPasswordListener listener;

    /**
     * Set from the inflated layout inside the constructor, so it is assigned before show is ever
     * called.
     */
    public GridPasswordView passwordInput;
    public PasswordDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        setContentView(initView());
    }

    private View initView() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_input_password, null);
        remindTextView = (TextView) view.findViewById(R.id.tv_remind);
        withdrawalCashView = (TextView)view.findViewById(R.id.tv_withdrawal_cash);
        passwordInput = (GridPasswordView) view.findViewById(R.id.input_password);
        forgetView = (TextView)view.findViewById(R.id.tv_forget_password);
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the listener is notified; with no listener set, the tap
                // just closes it.
                dismiss();
                if (listener != null) {
                    listener.forgetPasswordListener();
                }
            }
        });
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = BaseUtil.getWidth(context) - StringUtil.dip2px(context, margin);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(lp);
        return view;
    }

    public int getScreenWidth(Context contex) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)contex).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public GridPasswordView getPasswordInput() {
        return passwordInput;
    }

    public void setListener(ForgetPasswordListener listener) {
        this.listener = listener;
    }

    public interface ForgetPasswordListener {
        void forgetPasswordListener();
    }

    public void setRemindMessage(String message) {
        // Unlike ErrorRemindDialog.setRemindMessage, this replaces the title view tv_remind, not a
        // separate message line.
        remindTextView.setText(message);
    }

    public void setWithdrawalCash(String withdrawalCash) {
        // Takes text that is already formatted; no number formatting happens here.
        withdrawalCashView.setText(withdrawalCash);
    }

    @Override
    public void show() {
        super.show();
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Applied after super.show(), so the full display width replaces the width computed in
        // initView.
        params.width = getScreenWidth(context);
        getWindow().setAttributes(params);
    }


}
