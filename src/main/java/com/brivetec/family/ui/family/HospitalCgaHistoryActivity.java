/*
 * Shows a member's hospital CGA assessment list inside a ScrollViewStay set up with a temporary
 * and a fixed header group. initUI binds the views, sets both header titles and builds the adapter
 * over list. initData shows a loading dialog, installs AssessListClickHandler and
 * HospitalCgaHistoryRealize, and then asks the realize for data. Replies arrive as UIMessage in
 * onEventMainThread, which refills or appends to list and updates the empty or error view.
 */
package com.brivetec.family.ui.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.ScrollViewStay;
import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.adapter.MemberAssessAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BrivetecBaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.clicks.AssessListClickHandler;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.member.HospitalCgaHistoryRealize;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HospitalCgaHistoryActivity extends BrivetecBaseActivity {
    private CustomListViewHeight listView;
    private ScrollViewStay scrollviewStayTop;
    private ImageView imageViewBreak;
    private TextView textView_add_assess;
    private RelativeLayout top_rl_temp_group, top_rl_group;
    private TextView top_tv;
    private RefreshLayout mRefreshLayout;
    private TextView top_tv_two;
    private HospitalCgaHistoryRealize hospitalCgaHistoryRealize;
    private MemberAssessAdapter adapter;
    /**
     * Shared with the adapter and changed only in place by onEventMainThread.
     */
    private List<NewMemberInfo> list = new ArrayList<>();

    @Override
    public int getLayoutContentView() {
        return R.layout.activity_family_cga_history;
    }

    @Override
    public void initData() {
        LoadingManager.getInstance().showLoading(this);
        setBrivetecListener(new AssessListClickHandler(this));
        // The realize is registered before getData is called, because incoming events are ignored
        // while getBrivetecRealize() is null.
        hospitalCgaHistoryRealize = new HospitalCgaHistoryRealize(this);
        setBrivetecRealize(hospitalCgaHistoryRealize);
        hospitalCgaHistoryRealize.getData();
    }

    @Override
    public void initEvent() {
        imageViewBreak.setOnClickListener(new BackClickListener(this));
        // The add button gets the shared click handler even though initUI hides it.
        textView_add_assess.setOnClickListener(getBrivetecListener());
    }

    @Override
    public void initUI() {
        getId(R.id.navigation_bar).setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        listView = (CustomListViewHeight) getId(R.id.family_cga_history_listView);
        imageViewBreak = (ImageView) getId(R.id.iv_back);
        imageViewBreak.setVisibility(View.VISIBLE);
        textView_add_assess = (TextView) getId(R.id.textView_add_assess);
        scrollviewStayTop = (ScrollViewStay) getId(R.id.scrollviewStayTop);
        top_rl_temp_group = (RelativeLayout) getId(R.id.top_rl_temp_group);
        top_rl_group = (RelativeLayout) getId(R.id.top_rl_group);
        top_tv = (TextView) getId(R.id.top_tv);
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        top_tv_two = (TextView) getId(R.id.top_tv_two);
        scrollviewStayTop.setTempTopViewGroup(top_rl_temp_group);
        scrollviewStayTop.setTopViewGroup(top_rl_group);
        scrollviewStayTop.setTopView(top_tv);
        scrollviewStayTop.setTempcolor(getResources().getColor(R.color.login_bottom_text_selected));
        top_tv.setText(R.string.cga_hospital);
        top_tv_two.setText(R.string.cga_hospital);
        textView_add_assess.setVisibility(View.GONE);
        mRefreshLayout.g(false);
        // onEventMainThread calls notifyDataSetChanged on this adapter without a null check, so it
        // must exist before the first successful message.
        setAdapter();
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        // Messages for other endpoints, or any message that arrives before a realize is set, leave
        // the list untouched, but the loading dialog is still dismissed below.
        if (getBrivetecRealize() != null) {
            if (message.whatS.equals(ApiEndpoints.loadProfessionalCustomerAssessListUrl)) {
                if (message.isSucceed) {
                    // isMore false means a fresh first page, so 10 shown rows followed by a
                    // first-page reply of 4 leave 4 rows and scroll to the top; isMore true
                    // appends the rows without scrolling.
                    if (!message.isMore) {
                        list.clear();
                    }
                    list.addAll(hospitalCgaHistoryRealize.getMemberInfos());
                    adapter.notifyDataSetChanged();
                    if (!message.isMore) {
                        scrollviewStayTop.smoothScrollTo(0, 0);
                    }
                    // The row count goes with the no-data image and text, so the empty state
                    // follows the list after each successful reply.
                    setShowView(list.size(), R.mipmap.icon_no_data, getString(R.string.text_no_assess_history));
                } else {
                    // A failure keeps the current rows and passes their count with the error image
                    // and text.
                    setShowView(list.size(), R.mipmap.loading_error_bg, getString(R.string.get_date_loser));
                }
            }
        }
        // Runs for every message, matching the showLoading call in initData.
        LoadingManager.getInstance().dismissLoading();
    }

    private void setAdapter() {
        adapter = new MemberAssessAdapter(this, list, R.layout.item_family_cga_history);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }
}
