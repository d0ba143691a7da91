/*
 * Shows a bottom-anchored list of choices from which the user picks one entry. The constructor's
 * statusType decides which EbcData list fills the adapter (1, 2 or 3, as the field comment lists).
 * buildView wires the list and the cancel button before sizing the window. A tap on an entry
 * closes the dialog and hands the whole list plus the tapped position to the caller's listener.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.adapter.ContentAdapter;
import com.brivetec.family.model.Content;
import com.brivetec.family.util.BaseUtil;
import com.brivetec.family.util.EbcData;
import com.brivetec.family.view.CustomListViewHeight;

import java.util.List;

import com.brivetec.family.util.ViewUtils;

public class OptionPickerDialog extends Dialog {

    private Context context;
    private View rootView;
    private TextView cancelButton;
    /**
     * Read only during construction. It must be 1, 2 or 3, because any other value leaves adapter
     * null and the notifyDataSetChanged call then throws.
     */
    private int statusType = 0;//1:婚姻状况 2:居住情况 3:收入情况
    private CustomListViewHeight listView;
    /**
     * The same list the adapter shows, so a position from the click handler indexes it directly.
     */
    private List<Content> contentList;
    private OnItemSelectListener listener;

    private int marginDp = 22;//dp

    private ContentAdapter adapter;

    public OptionPickerDialog(Context context, int statusType) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.statusType = statusType;
        this.setContentView(buildView());
    }

    private View buildView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_marital_status, null);

        listView = (CustomListViewHeight) rootView.findViewById(R.id.lv_status);
        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);

        if (statusType == 1) {
            contentList = new EbcData().getMaritalStatus();
            adapter = new ContentAdapter(context, contentList, R.layout.item_content);
        } else if (statusType == 2) {
            contentList = new EbcData().getLiveStatus();
            adapter = new ContentAdapter(context, contentList, R.layout.item_content);
        } else if (statusType == 3) {
            contentList = new EbcData().getIncomeLevel();
            adapter = new ContentAdapter(context, contentList, R.layout.item_content);
        }

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called without a null check, so setOnItemSelectListener must be
                // called before any entry can be tapped. For example, tapping the third row passes
                // position 2 with the full list.
                dismiss();
                listener.onItemListener(contentList, position);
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
        // Inset width while building. If 22dp maps to 66px, a 1080px screen yields 1014px, which
        // show() replaces with the full width.
        lp.width = BaseUtil.getWidth(context) - ViewUtils.dip2px(context, marginDp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Applies the enter and exit animations from the dialogAnim style to this window.
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        dialogWindow.setAttributes(lp);

        return rootView;
    }

    /**
     * Requires an Activity context; any other context makes the cast throw ClassCastException.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = getScreenWidth(context);
        this.getWindow().setAttributes(lp);
    }

    public interface OnItemSelectListener {
        void onItemListener(List<Content> contentList, int position);
    }

}
