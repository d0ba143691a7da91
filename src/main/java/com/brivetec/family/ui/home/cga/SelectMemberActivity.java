/*
 * Lists the family members to choose from, with pull-to-refresh and load-more backed by a paged
 * request. SelectMemberRealize performs the loads, and SelectMemberClickHandler receives clicks,
 * refreshes and item taps. Results arrive in onEventMainThread, either replacing or extending the
 * shared list that the adapter shows. The list is reloaded each time the page resumes.
 */
package com.brivetec.family.ui.home.cga;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FamilyMemberAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BrivetecBaseActivity;
import com.brivetec.family.clicks.SelectMemberClickHandler;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.member.SelectMemberRealize;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectMemberActivity extends BrivetecBaseActivity {
    private ListView select_member_listViw;
    private FamilyMemberAdapter adapter;
    private RefreshLayout mRefreshLayout;
    private ImageView imageViewBack;
    private TextView tv_add_family;

    /**
     * Public and shared with the adapter, so the adapter sees changes made here once
     * notifyDataSetChanged is called.
     */
    public List<NewMemberInfo> list = new ArrayList<>();

    @Override
    public int getLayoutContentView() {
        return R.layout.activity_select_member;
    }

    @Override
    public void initUI() {
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        select_member_listViw = (ListView) getId(R.id.select_member_listViw);
        tv_add_family = (TextView) getId(R.id.tv_add_family);
        imageViewBack = (ImageView) getId(R.id.iv_back);
        imageViewBack.setVisibility(View.VISIBLE);
        imageViewBack.setImageResource(R.mipmap.icon_back);
        setCenterTitle(getString(R.string.select_member));
    }


    @Override
    public void initEvent() {
        imageViewBack.setOnClickListener(new BackClickListener(this));
        // The button, the refresh layout and the list all take the listener returned at call time,
        // which initData sets to SelectMemberClickHandler.
        tv_add_family.setOnClickListener(getBrivetecListener());
        // getBrivetecListener() must also implement OnRefreshListener, or this cast throws
        // ClassCastException.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) getBrivetecListener());
        select_member_listViw.setOnItemClickListener(getBrivetecListener());
    }

    @Override
    public void initData() {
        LoadingManager.getInstance().showLoading(this);
        // The adapter is bound to the empty list before any request, so later results only need
        // notifyDataSetChanged.
        setAdapterData();
        setBrivetecRealize(new SelectMemberRealize(this));
        setBrivetecListener(new SelectMemberClickHandler(this));
        getBrivetecRealize().getData();
    }

    @Override
    public void onEventMainThread(UIMessage uiMessage) {
        LoadingManager.getInstance().dismissLoading();
        if (getBrivetecRealize() != null) {
            if (uiMessage.whatS.equals(ApiEndpoints.loadClientFamiliesListUrl)) {
                // Both refresh indicators are stopped whether the request succeeded or failed.
                mRefreshLayout.finishRefresh(); //数据加载完成，结束下拉刷新
                mRefreshLayout.finishLoadmore(); //结束上拉加载
                if (uiMessage.isSucceed) {
                    // A first page (isMore false) replaces the rows, and a further page is
                    // appended. For example, 10 rows followed by a 5-row "more" page gives 15
                    // rows.
                    if (!uiMessage.isMore) list.clear();
                    // uiMessage.object must hold a collection of NewMemberInfo, because this
                    // unchecked cast is not verified until the elements are read.
                    list.addAll((Collection<? extends NewMemberInfo>) uiMessage.object);
                    adapter.notifyDataSetChanged();
                    setShowView(list.size(), R.mipmap.icon_no_data, getString(R.string.text_no_family));
                } else {
                    // On failure the rows already shown are kept, and the count is passed with the
                    // error image and text.
                    setShowView(list.size(), R.mipmap.loading_error_bg, getString(R.string.get_date_loser));
                }

            }

        }
    }

    private void setAdapterData() {
        adapter = new FamilyMemberAdapter(getActivity(), list, R.layout.item_make_fragment);
        select_member_listViw.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume that happens before initData has registered the realize.
        if (getBrivetecRealize() != null) {
            getBrivetecRealize().getData();
        }
    }

}
