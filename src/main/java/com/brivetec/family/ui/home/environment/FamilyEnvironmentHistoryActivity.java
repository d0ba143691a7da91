/*
 * Shows the paged list of past home-environment assessments, with pull-to-refresh. The work is
 * split three ways. EnvironmentHistoryClickHandler receives the add button, item and refresh
 * events. FamilyEnvironmentHistoryRealize makes the requests. Results come back as UIMessage to
 * onEventMainThread, which merges the realize object's historyList into the list shared with
 * AssessReportAdapter. initData must register the handler before initEvent attaches it, since
 * initEvent reads it back through getBrivetecListener.
 */
package com.brivetec.family.ui.home.environment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.ScrollViewStay;
import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.adapter.AssessReportAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BrivetecBaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.clicks.EnvironmentHistoryClickHandler;
import com.brivetec.family.model.assess.NewAssessInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.member.FamilyEnvironmentHistoryRealize;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：历史评估
 */
public class FamilyEnvironmentHistoryActivity extends BrivetecBaseActivity {

    private RelativeLayout top_rl_temp_group , top_rl_group;
    private TextView top_tv, top_tv_two;
    private CustomListViewHeight listView;
    private AssessReportAdapter adapter;
    private h mRefreshLayout;
    private TextView textView_add_assess;
    /**
     * Shared with the adapter created in setAdapter, so it is edited in place and then notified.
     */
    public List<NewAssessInfo> list = new ArrayList<>();
    private ImageView imageViewBreak;
    private ScrollViewStay scrollviewStayTop;
    private FamilyEnvironmentHistoryRealize familyEnvironmentHistoryRealize;


    @Override
    public int getLayoutContentView() {
        return R.layout.activity_family_cga_history;
    }

    @Override
    public void initUI() {
        View view = getId(R.id.navigation_bar);
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        listView = (CustomListViewHeight) getId(R.id.family_cga_history_listView);
        imageViewBreak = (ImageView) getId(R.id.iv_back);
        imageViewBreak.setVisibility(View.VISIBLE);
        textView_add_assess = (TextView) getId(R.id.textView_add_assess);
        scrollviewStayTop = (ScrollViewStay) getId(R.id.scrollviewStayTop);
        top_rl_temp_group = (RelativeLayout) getId(R.id.top_rl_temp_group);
        top_rl_group =  (RelativeLayout)getId(R.id.top_rl_group);
        top_tv = (TextView) getId(R.id.top_tv);
        top_tv_two = (TextView) getId(R.id.top_tv_two);
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);
        // ScrollViewStay is given both top groups and the title view, and both titles get the same
        // text below.
        scrollviewStayTop.setTempTopViewGroup(top_rl_temp_group);
        scrollviewStayTop.setTopViewGroup(top_rl_group );
        scrollviewStayTop.setTopView(top_tv);
        scrollviewStayTop.setTempcolor(getResources().getColor(R.color.login_bottom_text_selected));
        top_tv.setText(R.string.jjyl);
        top_tv_two.setText(R.string.jjyl);
        mRefreshLayout.g(false);
        // The adapter is created here over the still-empty list, before any data is requested.
        setAdapter();
    }

    @Override
    public void initEvent() {
        imageViewBreak.setOnClickListener(new BackClickListener(this));
        // All three kinds of click and the refresh callbacks go to one listener. Because of the
        // cast to c, that listener must also implement c, or a ClassCastException is thrown.
        textView_add_assess.setOnClickListener(getBrivetecListener());
        listView.setOnItemClickListener(getBrivetecListener());
        mRefreshLayout.b((c) getBrivetecListener());
    }

    @Override
    public void initData() {
        // The click handler has to be set here for getBrivetecListener to return it in initEvent.
        // The realize object fetches history into historyList and reports back through
        // onEventMainThread.
        setBrivetecListener(new EnvironmentHistoryClickHandler(this));
        familyEnvironmentHistoryRealize = new FamilyEnvironmentHistoryRealize(this);
        setBrivetecRealize(familyEnvironmentHistoryRealize);
        familyEnvironmentHistoryRealize.getData();
    }

    private void setAdapter() {
        adapter = new AssessReportAdapter(this,list,R.layout.item_home_environment_assessment);
        listView.setAdapter(adapter);
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        // Every message first dismisses the loading dialog. The list URL is handled only while a
        // realize object is set.
        LoadingManager.getInstance().dismissLoading() ;
        if(getBrivetecRealize() != null) {
            if(message.whatS.equals(ApiEndpoints.loadAssessListUrl)){
                if(message.isSucceed) {
                    // A first page (isMore false) replaces the list and scrolls to the top. A
                    // further page is appended without moving the scroll.
                    if (!message.isMore) {
                        list.clear();
                    }
                    list.addAll(familyEnvironmentHistoryRealize.historyList);
                    adapter.notifyDataSetChanged();
                    if(!message.isMore){
                        scrollviewStayTop.smoothScrollTo(0, 0);
                    }
                    // On success the current count goes with the no-data icon and text; on failure
                    // it goes with the error icon and text.
                    setShowView(list.size() , R.mipmap.icon_no_data ,  getString(R.string.no_cga_history)) ;
                }else{
                    setShowView(list.size() , R.mipmap.loading_error_bg ,  getString(R.string.get_cga_history_loser)) ;
                }
            }
        }

        // Checked apart from the whatS branch: any message with whatI 37657 triggers a fresh
        // fetch.
        if(message.whatI == 37657){
            familyEnvironmentHistoryRealize.getData();
        }

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }
}
