/*
 * Centered dialog with one recharge action. Tapping it dismisses the dialog and then notifies an
 * optional ButtonListener. The width is set twice: first in initView to the BaseUtil screen width
 * minus the 22 margin passed through StringUtil.dip2px, then in show to the full display width.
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

public class BalanceDialog extends Dialog {
    private Context context;
    private View view;

    private int margin = 22;
    private TextView remindTextView;
    private TextView remindMessageView;
    private TextView rechargeView;

    private ButtonListener listener;

    public BalanceDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        setContentView(initView());
    }

    private View initView() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_balance, null);
        remindTextView = (TextView) view.findViewById(R.id.tv_remind);
        remindMessageView = (TextView)view.findViewById(R.id.tv_remind_message);
        rechargeView = (TextView)view.findViewById(R.id.tv_immediate_recharge);
        rechargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so anything the listener opens
                // appears after this dialog is gone. With no listener set, the tap only closes the
                // dialog.
                dismiss();
                if (listener != null) {
                    listener.onButtonListener();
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

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onButtonListener();
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() and overrides the margin-based width from initView, so the
        // window ends up as wide as the display.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getScreenWidth(context);
        getWindow().setAttributes(params);
    }
}
