/*
 * Static view helpers: converting between dp and px with the display density, sizing list, grid
 * and expandable list views to the summed measured size of their adapter rows, resizing views once
 * their first global layout has measured them, hiding the soft keyboard, and showing toasts. The
 * two toast methods share one static Toast, so a later call replaces the text of an earlier one.
 * The one-shot layout listeners remove themselves before changing layout params, so the relayout
 * they cause does not run them again.
 */
package com.brivetec.family.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /**
     * Created by the first call to either toast method and reused for every later message.
     */
    private static Toast mToast;
    
    /** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dip2px(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 1.3 dp at
        // density 1.5 gives 1.95 + 0.5 = 2.45, so 2 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sets the layout height to the measured heights of every group row, of the child rows of
     * expanded groups, and of the dividers between them; returns with the view unchanged when no
     * adapter is set.
     */
    public static void getExpandableListChildView(ExpandableListView view) {
        final ExpandableListAdapter mAdapter = view.getExpandableListAdapter();
        if (mAdapter == null) { return; }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            final View groupItem = mAdapter.getGroupView(i, true, null, view);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0 on both axes, so each row reports
            // the height it wants with no parent limit.
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
            for (int j = 0; j < mAdapter.getChildrenCount(i); j++) {
                // A collapsed group adds only its own row, so the loop stops before measuring any
                // child.
                if (!view.isGroupExpanded(i)) {
                    break;
                }
                final View childItem = mAdapter.getChildView(i, j, true, null, view);
                childItem.measure(0, 0);
                totalHeight += childItem.getMeasuredHeight();
            }
            if (view.isGroupExpanded(i)) {
                // n children add n dividers: one below the group row and n - 1 between them.
                totalHeight += (view.getDividerHeight() * mAdapter.getChildrenCount(i));
            }
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Group dividers are added last: two 40 px groups, the first expanded with three 30 px
        // children, and a 1 px divider give 40 + 90 + 3 + 40 = 173, plus 1 for the gap between
        // groups, so 174.
        params.height = totalHeight + (view.getDividerHeight() * (mAdapter.getGroupCount() - 1));
        view.setLayoutParams(params);
    }

    /** 隐藏软件盘 */
    public static void hideInputMethod(final Context context, final View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the window that holds the given view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 根据屏幕适配图片高度 */
    public static void imageCompatible(final ImageView imageView, final int imageHeight, final int imageWidth) {
        // The listener waits for a global layout because the width is only measured then; it
        // removes itself on its first call, so the new params do not run it again.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 为整个界面构建完成添加对应的全局变量监听
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int width = imageView.getMeasuredWidth();
                final ViewGroup.LayoutParams params = imageView.getLayoutParams();
                final float scale = width * 1.0f / (imageWidth * 1.0f);
                // The height keeps the source aspect ratio: a 750 x 300 image in a view measured
                // 1080 px wide gives scale 1.44 and height 432.
                final float currentHeight = imageHeight * scale;
                params.height = (int) currentHeight;
                imageView.setLayoutParams(params);
            }
        });
    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static int px2dip(final Context context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dip2px: 46 px at density 3.0 gives 15.33 + 0.5, so 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void setEditTextHieght(final EditText mEditText) {
        final float paddingTop = mEditText.getPaddingTop();
        final float paddingBottm = mEditText.getPaddingBottom();
        // Covers every current line plus both paddings and 10 dp extra: 3 lines of 40 px, 10 px
        // padding on each side and 10 dp at density 2.0 give 120 + 20 + 20 = 160 px.
        mEditText.setHeight((int) ((mEditText.getLineCount() * mEditText.getLineHeight()) + paddingTop + paddingBottm
                + dip2px(mEditText.getContext(), 10)));
    }

    /**
     * Sets the layout width to the summed measured width of every adapter item plus one horizontal
     * spacing per gap; returns early when no adapter is set.
     */
    public static void setGridViewWidth(GridView view) {
        ListAdapter mAdapter = view.getAdapter();
        if (mAdapter == null) { return; }
        int totalWidth = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, view);
            listItem.measure(0, 0);
            totalWidth += listItem.getMeasuredWidth();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = totalWidth + (view.getHorizontalSpacing() * (mAdapter.getCount() - 1));
        view.setLayoutParams(params);
    }

    /**
     * Returns the height it set, or 0 without touching the view when no adapter is set.
     */
    public static int setListViewHeight(final ListView view) {
        // 获取ListView对应的Adapter
        final ListAdapter mAdapter = view.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // mAdapter.getCount()返回数据项的数目
            final View listItem = mAdapter.getView(i, null, view);
            listItem.measure(0, 0);
            // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }

        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Math.max keeps the divider count at 0 for an empty adapter, so the height is 0 rather
        // than minus one divider.
        params.height = totalHeight + (view.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
        view.setLayoutParams(params);
        return params.height;
    }

    /**
     * Scales the view's own measured height by ratio at its first global layout, so 400 px with
     * ratio 0.5 becomes 200 px.
     */
    public static void setViewHeight(final View view, final float ratio) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 为整个界面构建完成添加对应的全局变量监听
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int height = view.getMeasuredHeight();
                final float currentHeight = height * ratio;
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) currentHeight;
                view.setLayoutParams(params);
                // The view becomes VISIBLE only after the new height is applied.
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same scaling as the two-argument version, but the new height is handed to onViewChange and
     * visibility is left alone.
     */
    public static void setViewHeight(final View view, final float ratio, final OnViewChange onViewChange) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 为整个界面构建完成添加对应的全局变量监听
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int height = view.getMeasuredHeight();
                final float currentHeight = height * ratio;

                // The callback receives the truncated height before the params change, so it sees
                // the value the view is about to take.
                onViewChange.viewChange((int) currentHeight);
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) currentHeight;
                view.setLayoutParams(params);
            }
        });
    }

    /**
     * A single static Toast is reused, so a new message replaces the text of the one showing
     * instead of queueing. The Toast keeps the application context of the first call.
     */
    public static void showToastMsg(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public static void showToastMsgHandler(final Context context, final String msg) {
        // The toast is posted to the main thread, so any thread may call this.
        Handler mHandler = new Handler(Looper.getMainLooper());

        // Same create-or-update as showToastMsg, run on the main thread; each call makes a new
        // Handler on the main Looper.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(msg);
                }
                mToast.show();
            }
        };
        mHandler.post(mRunnable);

    }

    private List<ImageView> imageCompatible = new ArrayList<ImageView>();

    /**
     * Callback for the three-argument setViewHeight, receiving the pixel height about to be set.
     */
    public interface OnViewChange {
        void viewChange(int height);
    }
}
