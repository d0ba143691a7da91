/*
 * Shows the scales (量表) of one assessment as a horizontal title strip over a ViewPager, with one
 * CgaAssessFragmentItem page per scale. initData reads the arguments and posts the scale-list
 * request. The success callback fills paperlist, then initView measures the screen and
 * initPagerViewer builds each title tab, its completion dot and its child page before setAdapter
 * wires up the pager. paperlist, imageViewDotList and fragmentList share the same index for a
 * scale. Children report a saved scale through notifyDataSetChangedView, which marks its dot,
 * moves on, and tells this fragment's own listener once every dot is visible.
 */
package com.brivetec.family.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FragmentListPagerAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ViewPagerFragment;
import com.brivetec.family.callback.DataSetChangedListener;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.model.address.ScaleTableModel;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 量表
 */
public class CgaAssessFragment extends ViewPagerFragment implements DataSetChangedListener {
    /**
     * Scrolling strip that holds the title tabs; it is handed to initImage together with the
     * screen width and the shade images.
     */
    private ColumnHorizontalScrollView cga_fragment_columnHorizontalScrollView;
    // 放置标题的LinearLayout
    private LinearLayout cga_fragment_mRadioGroup_content;
    // 定义适配器
    private FragmentListPagerAdapter adapter;
    // 屏幕宽度
    private int mScreenWidth = 0;
    // 滚动的ViewPager
    private ViewPager viewPager;
    // 定义Fragment的管理器
    private FragmentManager fragmentManager;
    /**
     * Scales returned by the list request; index i matches tab i, dot i and page i.
     */
    private List<ScaleTableModel> paperlist = new ArrayList<>();
    /**
     * Child pages, one per scale, rebuilt in initPagerViewer and handed to the pager adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    // 保存当前从第几位开始
    private int postions = 0;
    /**
     * Receiver told, with this fragment's position argument, once every scale is done; it is set
     * through setNotifyDataSetChangedView.
     */
    private DataSetChangedListener notifyDataSetChangedView;
    // 左阴影部分
    public ImageView shade_left;
    // 右阴影部分
    public ImageView shade_right;
    /**
     * Work flow ID read from the "ArticleID" argument and sent as CustWorkFlowID.
     */
    private String custWorkFlowID = "";
    private String AssessID = "";
    /**
     * Completion dot of each tab, in the order the tabs were added; a visible dot means that scale
     * is finished.
     */
    private List<ImageView> imageViewDotList = new ArrayList<>();

    @Override
    public void initUI() {
        // Views are looked up here because initPagerViewer fills them once the list request
        // returns.
        cga_fragment_columnHorizontalScrollView = (ColumnHorizontalScrollView) getId(
                R.id.cga_fragment_columnHorizontalScrollView);
        cga_fragment_mRadioGroup_content = (LinearLayout) getId(R.id.cga_fragment_mRadioGroup_content);
        viewPager = (ViewPager) getId(R.id.cga_fragment_below_viewPage);
        shade_left = (ImageView) getId(R.id.shade_left);
        shade_right = (ImageView) getId(R.id.shade_right);
        setViewPager(viewPager);
    }
    @Override
    public void initData() {
        // Requires arguments holding "position", "ArticleID" and "AssessID"; a missing bundle
        // throws here.
        postions = getArguments().getInt("position");
        custWorkFlowID = getArguments().getString("ArticleID");
        AssessID = getArguments().getString("AssessID");
        // The request is sent only after both IDs are read, since they form its parameters.
        getTitleChildData();
    }
    @Override
    public void initEvent() {

    }

    /**
     * 获取当前标题数据
     */
    private void getTitleChildData() {
        // The dialog is dismissed in httpSucceed or httpRequestError.
        LoadingDialog.getInstance().showLoading(getActivity(), "", true);
        try {
            // Names and values pair by index: AssessID gets AssessID and CustWorkFlowID gets
            // custWorkFlowID; the response comes back to this fragment's callbacks.
            RequestParams params = StringUtil.getRequestParams(new String[]{"AssessID", "CustWorkFlowID"},
                    new String[]{AssessID, custWorkFlowID}, true);
            NetUtil.postdefault(ApiEndpoints.loadPaperListByCategoryIdUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSucceed(Object json) {
        super.httpSucceed(json);
        LoadingDialog.getInstance().dismissLoading();
        DBLog.d(TAG, json.toString());
        // The response is parsed twice: first as a BaseBean to read the success flag and message,
        // then as this class to pull out its paperlist.
        BaseBean bean = GSonUtil.jsonBean(json.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            try {
                CgaAssessFragment cga = GSonUtil.jsonBean2(json, CgaAssessFragment.class);
                // Scales are appended to whatever paperlist already holds, and the tabs and pages
                // are built only after they arrive.
                paperlist.addAll(cga.paperlist);
                initView();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On a failed result only the server message is shown; no tabs or pages are built.
            showToastMsg(bean.getMsg());
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Only the dialog is closed on a network error, so the strip stays empty.
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * 初始化list中控件
     */
    protected void initView() {
        // The width in pixels is read from the default display, for example 1080 on a 1080x1920
        // screen, and passed on to initImage.
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        initPagerViewer();
    }

    /**
     * 初始化多选卡视图
     */
    private void initPagerViewer() {
        // The strip, the width and both shade images go to initImage before any tab is added.
        initImage(cga_fragment_columnHorizontalScrollView, mScreenWidth, cga_fragment_mRadioGroup_content, shade_left, shade_right);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Every tab gets a 60-pixel left margin; layoutParam also adds a 60-pixel right margin and
        // is used only for the last tab. With three scales, tabs 0 and 1 use layoutParams and tab
        // 2 uses layoutParam.
        layoutParam.leftMargin = 60;
        layoutParam.rightMargin = 60;
        layoutParams.leftMargin = 60;
        // A fresh list is made so the adapter built below gets exactly one page per scale.
        fragmentList = new ArrayList<>();
        for (int i = 0; i < paperlist.size(); i++) {
            // 遍历视图
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cga_assess_title, null);
            TextView cga_item_title_text = (TextView) view.findViewById(R.id.cga_item_title_text);
            cga_item_title_text.setText(paperlist.get(i).getOnCustTestPaperName());
            // Only the first title starts highlighted, matching the pager, which starts at page 0.
            if (i == 0) {
                cga_item_title_text.setTextColor(getResources().getColor(R.color.color_report_circle));
            }
            view.setPadding(0, 0, 0, 0);
            // 视图点
            ImageView imageView = (ImageView) view.findViewById(R.id.cga_item_title_image_dot);
            // The dot shows when the scale's state is "2", the state CgaAssessFragmentItem sends
            // when it saves a scale; any other value hides it.
            if (paperlist.get(i).getAssState().equals("2")) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Dots are added in tab order so notifyDataSetChangedView can find a scale's dot by
            // its index.
            imageViewDotList.add(imageView);
            // 最后一项额外追加右边距
            if (i == paperlist.size() - 1) {
                // 添加视图
                cga_fragment_mRadioGroup_content.addView(view, i, layoutParam);
            } else {
                // 添加视图
                cga_fragment_mRadioGroup_content.addView(view, i, layoutParams);
            }
            // The click listener is built with the tab's index i.
            view.setOnClickListener(new FragmentTabClickListener(i));
            // Each child gets this fragment as its listener, so saving scale i calls back
            // notifyDataSetChangedView(i).
            Fragment fragment = new CgaAssessFragmentItem();
            ((CgaAssessFragmentItem) fragment).setNotifyDataSetChangedView(this);
            Bundle bundle = new Bundle();
            // These keys are the ones CgaAssessFragmentItem.initData reads; here "ArticleID" holds
            // the scale's OnCustTestPaperID rather than a work flow ID, and "Mobile" carries the
            // whole scale model.
            bundle.putInt("size", paperlist.size());
            bundle.putInt("position", i);
            bundle.putString("AssessID", AssessID);
            bundle.putString("ArticleID", paperlist.get(i).getOnCustTestPaperID());
            bundle.putSerializable("Mobile", paperlist.get(i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // The adapter is set only after every page exists.
        setAdapter();

    }

    /**
     * 最后一步更改适配器
     */
    private void setAdapter() {
        // Child pages are nested fragments, so the child fragment manager is used; the manager and
        // the adapter are each created once and then reused.
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        if (adapter == null) {
            adapter = new FragmentListPagerAdapter(fragmentManager, fragmentList);
        }
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new FragmentPageChangeListener());
        // The pager is put back on page 0, the scale whose title was highlighted.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void notifyDataSetChangedView(int postion) {
        // Marks scale postion done, moves the pager one page on unless this is the last scale,
        // then checks whether all scales are done. Any exception, such as a postion beyond the dot
        // list or an unset listener inside examineImageView, is printed and dropped.
        try {
            imageViewDotList.get(postion).setVisibility(View.VISIBLE);
            // With 3 scales, postion 1 moves the pager to page 2, while postion 2 leaves it where
            // it is.
            if (postion < imageViewDotList.size() - 1) {
                viewPager.setCurrentItem(postion + 1);
            }
            examineImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void examineImageView() {
        // Stops at the first hidden dot; the listener is notified only when every dot is visible,
        // or when the list is empty.
        for (int i = 0; i < imageViewDotList.size(); i++) {
            if (imageViewDotList.get(i).getVisibility() == View.GONE) {
                // 有未完成的量表
                return;
            }
        }
        // The index passed up is this fragment's own "position" argument, not a scale index.
        notifyDataSetChangedView.notifyDataSetChangedView(postions);
    }

    /**
     * Must be called before a child reports a save, or the final notification fails inside the
     * caught block.
     */
    public void setNotifyDataSetChangedView(DataSetChangedListener notifyDataSetChangedView) {
        this.notifyDataSetChangedView = notifyDataSetChangedView;
    }

    @Override
    public void setContent() {
        // Layout holding the title strip, the shades and the pager that initUI looks up.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment__cga_assess, null);
    }
}
