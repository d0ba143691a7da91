/*
 * Centered reminder dialog with a title, a message and two buttons. Each button dismisses the
 * dialog and then calls its own optional listener, so the left and right actions are independent.
 * Getters expose both buttons and the divider so callers can relabel or hide them. The width
 * follows a two-step rule: margin-based in initView, then the full display width once shown.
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

public class ErrorRemindDialog extends Dialog{
    private Context context;
    private View view;
    private View divider;

    private int margin = 22;
    private TextView remindTextView;
    private TextView remindMessageView;
    private TextView leftView;
    private TextView rightView;

    private LeftListener leftListener;
    private RightListener rightListener;
    public ErrorRemindDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        setContentView(initView());
    }

    private View initView() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_error_remind, null);
        remindTextView = (TextView) view.findViewById(R.id.tv_remind);
        // Exposed through getDivider so callers can change its visibility or look alongside the
        // buttons.
        divider = (View) view.findViewById(R.id.view_view);
        remindMessageView = (TextView)view.findViewById(R.id.tv_remind_message);
        leftView = (TextView)view.findViewById(R.id.tv_left);
        rightView = (TextView)view.findViewById(R.id.tv_right);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the callback. The left and right listeners are separate
                // fields, so setting one does not affect the other, and a side with no listener
                // just closes the dialog.
                dismiss();
                if (leftListener != null) {
                    leftListener.onLeftListener();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (rightListener != null) {
                    rightListener.onRightListener();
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

    public TextView getLeftView() {
        return leftView;
    }

    public void setLeftListener(LeftListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(RightListener rightListener) {
        this.rightListener = rightListener;
    }

    public interface LeftListener {
        void onLeftListener();
    }

    public interface RightListener {
        void onRightListener();
    }

    public void setRemindMessage(String message) {
        // Changes only the message line; the title view tv_remind keeps the text from the layout
        // because no setter here touches it.
        remindMessageView.setText(message);
    }

    public TextView getRightView() {
        return rightView;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public void show() {
        super.show();
        // The full display width set here replaces the margin-based width from initView, because
        // it is applied after the window is shown.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getScreenWidth(context);
        getWindow().setAttributes(params);
    }
}
