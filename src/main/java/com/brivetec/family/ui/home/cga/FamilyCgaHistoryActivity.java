/*
 * Shows a member's CGA assessment history as a list. initData installs a FamilyCgaHistoryRealize
 * and requests data behind a loading indicator. Results arrive as UIMessage events in
 * onEventMainThread; for the customer-assess-list endpoint, the items fetched by the realize
 * object are copied into the list the adapter displays. A UIMessage with whatI 0x9419, which
 * FiltrateActivity posts after saving or leaving, triggers a fresh load. initEvent and the event
 * handler use the views and adapter created in initUI, so initUI must run before them.
 */
package com.brivetec.family.ui.home.cga;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.ScrollViewStay;
import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FamilyAssessAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BrivetecBaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.FamilyCgaHistoryListener;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.member.FamilyCgaHistoryRealize;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.c;

import java.util.ArrayList;
import java.util.List;

public class FamilyCgaHistoryActivity extends BrivetecBaseActivity {
    private ImageView imageViewBreak;
    private CustomListViewHeight listView;
    private FamilyAssessAdapter adapter;
    private FamilyCgaHistoryRealize familyCgaHistoryRealize;
    /**
     * The adapter holds this same list instance, so the list is changed in place and followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<NewMemberInfo> list = new ArrayList<NewMemberInfo>();
    private h mRefreshLayout;
    private RelativeLayout top_rl_group, top_rl_temp_group;
    private ScrollViewStay scrollviewStayTop;
    private TextView top_tv;
    private TextView textView_add_assess;

    private void setAdapter() {
        adapter = new FamilyAssessAdapter(FamilyCgaHistoryActivity.this, list,
                R.layout.item_family_cga_history);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutContentView() {
        return R.layout.activity_family_cga_history;
    }

    @Override
    public void initData() {
        // The listener is registered here so that initEvent can fetch it through
        // getBrivetecListener and attach it to the refresh layout and the add button.
        setBrivetecListener(new FamilyCgaHistoryListener(this));
        familyCgaHistoryRealize = new FamilyCgaHistoryRealize(this);
        // The indicator is dismissed at the top of onEventMainThread, so any incoming UIMessage
        // hides it, including unrelated ones.
        LoadingManager.getInstance().showLoading(this);
        setBrivetecRealize(familyCgaHistoryRealize);
        getBrivetecRealize().getData();
    }

    @Override
    public void initEvent() {
        imageViewBreak.setOnClickListener(new BackClickListener(this));
        mRefreshLayout.b((c) getBrivetecListener());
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
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);
        scrollviewStayTop.setTempTopViewGroup(top_rl_temp_group);
        scrollviewStayTop.setTopViewGroup(top_rl_group);
        scrollviewStayTop.setTopView(top_tv);
        scrollviewStayTop.setTempcolor(getResources().getColor(R.color.login_bottom_text_selected));
        mRefreshLayout.g(false);
        setAdapter();
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        LoadingManager.getInstance().dismissLoading();
        if (getBrivetecRealize() != null) {
            if (message.whatS.equals(ApiEndpoints.loadCgaCustomerAssessListUrl)) {
                if (message.isSucceed) {
                    // When isMore is false the result replaces the list and scrolls back to the
                    // top; when true it is appended. For example, 10 loaded rows plus a further
                    // page of 10 with isMore set gives 20 rows.
                    if (!message.isMore) {
                        list.clear();
                    }
                    list.addAll(familyCgaHistoryRealize.mHomeAssessHistoryList);
                    adapter.notifyDataSetChanged();
                    if (!message.isMore) {
                        scrollviewStayTop.smoothScrollTo(0, 0);
                    }
                    // Passing the list size lets setShowView show the no-data image only when
                    // nothing is loaded; a failed load after earlier rows keeps the size above
                    // zero.
                    setShowView(list.size(), R.mipmap.icon_no_data, getString(R.string.no_cga_history));
                } else {
                    setShowView(list.size(), R.mipmap.loading_error_bg, getString(R.string.get_cga_history_loser));
                }
            }
        }
        // This check sits outside the endpoint test, so a 0x9419 message reloads the data whatever
        // its whatS value.
        if (message.whatI == 0x9419) {
            LoadingManager.getInstance().showLoading(this);
            getBrivetecRealize().getData();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Applied after super so this tint replaces whatever colour the base class sets.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }
}
