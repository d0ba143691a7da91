/*
 * Shows a bottom sheet with three actions: take a photo, pick from the album, or cancel. The photo
 * and album buttons only forward to their separate listeners and leave the dialog open, so those
 * listeners decide when to dismiss it. Cancel just dismisses. The window is inset while being
 * built and is widened to the full screen width on show.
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

public class PhotoChooseDialog extends Dialog {

    private Context context;
    private View rootView;
    private TextView photographButton, chooseButton, cancelButton;
    /**
     * Both listeners are called without a null check. setOnPhotographListener and
     * setOnChooseListener must therefore be called before the user can tap those buttons.
     */
    private OnPhotographListener photographListener;
    private OnChooseListener chooseListener;


    private int marginDp = 22;//dp

    public PhotoChooseDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.setContentView(buildView());
    }

    private View buildView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_take_photo, null);

        photographButton = (TextView) rootView.findViewById(R.id.tv_photograph);
        chooseButton = (TextView) rootView.findViewById(R.id.tv_choose_from_the_phone_album);
        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);

        photographButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Does not dismiss; the dialog stays visible unless the listener closes it.
                photographListener.onPhotographListener();
            }
        });


        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                chooseListener.onChooseListener();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // If 22dp maps to 66px, a 1080px screen gives 1014px. show() replaces this with the full
        // width.
        lp.width = BaseUtil.getWidth(context) - StringUtil.dip2px(context, marginDp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        dialogWindow.setAttributes(lp);

        return rootView;
    }

    /**
     * Casts to Activity, so the dialog must be built with an Activity context or show() throws
     * ClassCastException.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.chooseListener = listener;
    }

    public void setOnPhotographListener(OnPhotographListener listener) {
        this.photographListener = listener;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Set after super.show() so it overrides the inset width for the shown window.
        lp.width = getScreenWidth(context);
        this.getWindow().setAttributes(lp);
    }

    public interface OnPhotographListener {
        void onPhotographListener();
    }

    public interface OnChooseListener {
        void onChooseListener();
    }
}
