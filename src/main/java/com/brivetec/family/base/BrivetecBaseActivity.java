/*
 * Activity base that wraps each subclass layout in a shared frame and can lay an empty-state view
 * over it. setContent inflates activity_base and then the layout returned by getLayoutContentView,
 * and adds the second to activity_base_rl. setShowView then adds or removes a full-size error view
 * on top of that container. It also tints the status bar with the navigation text colour.
 */
package com.brivetec.family.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;

public abstract class BrivetecBaseActivity extends BaseActivity {
    private View viewError;
    private ImageView layout_error_image;
    private TextView layout_error_text;
    private RelativeLayout activity_base_rl;

    private void addErrorView() {
        // Any previous error view is removed first, so at most one overlay is ever attached. This
        // needs setContent to have set activity_base_rl.
        if (viewError != null) {
            activity_base_rl.removeView(viewError);
        }
        viewError = LayoutInflater.from(this).inflate(R.layout.layout_error, null);
        viewError.setVisibility(View.VISIBLE);
        layout_error_image = (ImageView) viewError.findViewById(R.id.layout_error_image);
        layout_error_text = (TextView) viewError.findViewById(R.id.layout_error_text);
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        activity_base_rl.addView(viewError, layoutParam);
    }

    private void noData(int imageId, String text) {
        addErrorView();
        // An imageId of 0 or less keeps the layout's default image, and an empty text keeps its
        // default text.
        if (imageId > 0) {
            layout_error_image.setImageResource(imageId);
        }
        if (!text.equals("")) {
            layout_error_text.setText(text);
        }
    }

    /**
     * 获取内容区域布局文件
     *
     * @return
     */
    public abstract int getLayoutContentView();

    /**
     * 有数据
     */
    protected void haveData() {
        if (viewError != null) {
            // Any exception from hiding or detaching is swallowed, and viewError keeps pointing at
            // the detached view.
            try {
                viewError.setVisibility(View.GONE);
                activity_base_rl.removeView(viewError);
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_base);
        // Inflated with a null root, so the layout_ attributes on the content root are ignored,
        // and addView gives it the container's default layout params.
        View contentView = LayoutInflater.from(this).inflate(getLayoutContentView(),
                null);
        activity_base_rl = getId(R.id.activity_base_rl);
        activity_base_rl.addView(contentView);
    }


    /**
     * 设置缺省页显示内容
     *
     * @param type    0:无数据 其他:有数据
     * @param imageId 图片ID
     * @param text
     */
    public void setShowView(int type, int imageId, String text) {
        // Only type 0 shows the empty state; any other value hides it.
        if (type == 0) {// 无数据
            noData(imageId, text);
        } else {// 有数据
            haveData();
        }
    }

    @Override
    protected void setStatusBar() {
        // The parent's status bar setup runs first, and only its tint colour is overridden here.
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));

    }

}
