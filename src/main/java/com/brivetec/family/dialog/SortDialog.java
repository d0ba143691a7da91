/*
 * Bottom dialog offering two sort choices, each forwarding to its own listener. Tapping an option
 * does not dismiss the dialog, so the listener or the caller must close it. The window uses the
 * dialogConsult animation. Its width starts as screen width minus a margin and becomes the full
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

public class SortDialog extends Dialog {

    private int margin = 22;
    private Context context;
    private View view;
    private TextView textNoe;
    private TextView textTwo;
    private SortFirstListener firstListener;
    private SortSecondListener secondListener;

    public SortDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        setContentView(initView());
    }

    private View initView() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_make_sort, null);
        textNoe = (TextView)view.findViewById(R.id.layout_make_textnoe);
        textTwo = (TextView)view.findViewById(R.id.layout_make_texttow);
        textNoe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setFirstListener must run before the user can
                // tap, or the tap throws NullPointerException.
                firstListener.onFirstOption();
            }
        });
        textTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule for setSecondListener: an unset listener makes this tap throw
                // NullPointerException.
                secondListener.onSecondOption();
            }
        });
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = BaseUtil.getWidth(context) - StringUtil.dip2px(context, margin);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.dialogConsult);
        mWindow.setAttributes(lp);
        return view;
    }

    public int getScreenWidth(Context contex) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)contex).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void setSecondListener(SortSecondListener secondListener) {
        this.secondListener = secondListener;
    }

    public void setFirstListener(SortFirstListener firstListener) {
        this.firstListener = firstListener;
    }

    public interface SortSecondListener {
        void onSecondOption();
    }

    public interface SortFirstListener {
        void onFirstOption();
    }

    @Override
    public void show() {
        super.show();
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Overrides the margin-based width from initView once the window is showing.
        params.width = getScreenWidth(context);
        getWindow().setAttributes(params);
    }
}
