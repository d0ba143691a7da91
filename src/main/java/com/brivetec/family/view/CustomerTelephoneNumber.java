/*
 * A dialog anchored to the bottom of the screen with a choose item and a cancel item: choose calls
 * the listener from setOnChooseListener and then dismisses, cancel only dismisses. Every
 * constructor builds the content through getView, which also sets the window gravity, animation
 * and a width of screen width less mWidth dp. show() then replaces that width with the full
 * display width, which requires the context to be an Activity.
 */
package com.brivetec.family.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class CustomerTelephoneNumber extends Dialog {

    private TextView mTvChoose, mTvCancel;
    private View mView;
    private onChooseListener onChooseListener;
    private Context context;
    /**
     * Margin in dp that getView subtracts from the screen width.
     */
    private int mWidth = 22;

    public CustomerTelephoneNumber(Context context) {
        // Each constructor stores context, inflates the layout and wires the buttons.
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        setContentView(getView());
    }

    public CustomerTelephoneNumber(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(getView());
    }

    protected CustomerTelephoneNumber(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        setContentView(getView());
    }

    /**
     * Must run after context is assigned, since inflation and the width calculation read it.
     */
    private View getView() {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_customer_telephone_number, null);
        mTvChoose = (TextView) mView.findViewById(R.id.tv_choose_from_the_phone_album);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        mTvChoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnChooseListener must be
                // called before the choose item can be tapped.
                onChooseListener.onChooseListener();
                dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = BaseUtil.getWidth(context) - StringUtil.dip2px(context, mWidth);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(p);
        return mView;
    }

    public int getScreenWidth(Context context) {
        // The cast throws ClassCastException when the dialog was built with a non-Activity
        // context.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public void setOnChooseListener(onChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), this overrides the reduced width that getView applied.
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = getScreenWidth(context); // 宽度设置为屏幕宽度
        this.getWindow().setAttributes(p);
    }

    public interface onChooseListener {
        public void onChooseListener();
    }
}
