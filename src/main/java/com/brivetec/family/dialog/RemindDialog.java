/*
 * Shows a centred message with two buttons, built from layout_remind. The left button turns off
 * the static EbcService.checkUpdateEnabled flag and then closes the dialog. The right button
 * closes it and then calls the listener if one is set. Getters expose both buttons and the
 * divider, so callers can change their text or visibility before showing.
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
import com.brivetec.family.service.EbcService;
import com.brivetec.family.util.BaseUtil;
import com.brivetec.family.util.StringUtil;

public class RemindDialog extends Dialog {

    private Context context;
    private View rootView;
    private TextView messageText, leftButton, rightButton;
    private OnRightClickListener listener;
    /**
     * Plain View taken from the layout and returned by getDivider for callers to adjust.
     */
    private View divider;

    private int marginDp = 22;//dp

    public RemindDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.setContentView(buildView());
    }

    private View buildView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_remind, null);

        divider = rootView.findViewById(R.id.view_view);
        messageText = (TextView) rootView.findViewById(R.id.tv_remind_message);
        leftButton = (TextView) rootView.findViewById(R.id.tv_left);
        rightButton = (TextView) rootView.findViewById(R.id.tv_right);


        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				// A process-wide static flag. Setting it here changes the result for any code that
				// later reads it, not just this dialog.
				EbcService.checkUpdateEnabled = false;
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onRightListener();
                }
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Inset width: screen width minus 22dp in pixels. If 22dp maps to 66px, a 1080px screen
        // gives 1014px, and show() replaces it.
        lp.width = BaseUtil.getWidth(context) - StringUtil.dip2px(context, marginDp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        return rootView;
    }

    /**
     * Width in pixels of the default display. The context must be an Activity or the cast throws.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public void setOnRightListener(OnRightClickListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Runs after super.show(), so the shown window always ends up at full screen width.
        lp.width = getScreenWidth(context);
        this.getWindow().setAttributes(lp);
    }

    public interface OnRightClickListener {
        void onRightListener();
    }
}
