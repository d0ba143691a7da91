/*
 * Shows a centred reminder with a caller-set title and message and two buttons, built from
 * layout_home_evaluation_remind when the dialog is constructed. The left button closes the dialog
 * and then calls the confirm listener if one is held. The right button only closes it. The window
 * width is set twice: to an inset value while the view is built, then to the full screen width
 * each time the dialog is shown.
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

public class EvaluationRemindDialog extends Dialog {

    /**
     * Used for inflating, for sizing and for the Activity cast in getScreenWidth, so it must be an
     * Activity for show() to work.
     */
    private Context context;
    private View rootView;
    private TextView titleText, messageText, leftButton, rightButton;
    private OnConfirmListener listener;

    private int marginDp = 22;//dp

    public EvaluationRemindDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.setContentView(buildView());
    }

    private View buildView() {
        // Inflated with a null parent, so the root's own layout_* attributes are not applied and
        // the dialog window decides the size instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_evaluation_remind, null);

        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        messageText = (TextView) rootView.findViewById(R.id.tv_remind_message);
        leftButton = (TextView) rootView.findViewById(R.id.tv_left);
        rightButton = (TextView) rootView.findViewById(R.id.tv_right);


        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Screen width less the 22dp margin in pixels. If 22dp maps to 66px, a 1080px screen gives
        // 1014px. show() later replaces this value.
        lp.width = BaseUtil.getWidth(context) - StringUtil.dip2px(context, marginDp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        return rootView;
    }

    /**
     * Reads the current display width in pixels through the Activity's WindowManager. A context
     * that is not an Activity throws ClassCastException here.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setMessageText(String message) {
        messageText.setText(message);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so on every show the full-screen width overrides the inset
        // width set in buildView.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = getScreenWidth(context);
        this.getWindow().setAttributes(lp);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }


}
