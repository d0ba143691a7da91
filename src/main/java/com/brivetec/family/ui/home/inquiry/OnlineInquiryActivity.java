/*
 * Loads the online inquiry home screen in a single request to loadOnlineAskFirstDataUrl and fills
 * four sections from it: a banner, a grid of recommended doctors, a grid of organizations, and a
 * list of other doctors. A pull-to-refresh calls isNetwork, which posts the request only when
 * connected. httpSucceed copies the response's four lists into this activity's fields. The section
 * adapters are bound to those same list objects, so later responses refresh them through
 * notifyDataSetChanged. home_scroll_view becomes visible once any response arrives, and onRestart
 * calls p() again while it is still GONE.
 */
package com.brivetec.family.ui.home.inquiry;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.bumptech.glide.e_2;
import com.brivetec.family.R;
import com.brivetec.family.adapter.DoctorDetailAdapter;
import com.brivetec.family.adapter.DoctorSimpleAdapter;
import com.brivetec.family.adapter.OrganizationAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.OnlineInquiryClickListener;
import com.brivetec.family.model.home.BannerInfo;
import com.brivetec.family.model.home.inquiry.Organization;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.util.BannerHomeImageLoader;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.brivetec.family.view.banner.Banner;
import com.brivetec.family.view.banner.listener.OnBannerListener;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线问诊
 */
public class OnlineInquiryActivity extends BaseActivity implements OnBannerListener, OnRefreshListener {

    private ImageView iv_back;
    /**
     * Set VISIBLE only in httpSucceed and httpRequestError. onRestart reads its visibility to tell
     * whether any response has been handled yet.
     */
    private ScrollView home_scroll_view;
    private RefreshLayout mRefreshLayout;
    private Banner banner;
    private TextView tv_recommended_by_the_famous_teacher, tv_organization, tv_doctors_library_more;
    private GridView gv_recommended_by_the_famous_teacher, gv_organization;
    private CustomListViewHeight lv_doctors_library;
    private DoctorDetailAdapter commonDoctorLibraryAdapter;
    private DoctorSimpleAdapter doctorRecommendAdapter;
    private OrganizationAdapter organizationAdapter;
    /**
     * Banner images. The list is cleared on every HTTP success callback before the success flag is
     * checked, then refilled from the parsed data.
     */
    private List<BannerInfo> banerList = new ArrayList<BannerInfo>();
    /**
     * These three public lists are cleared and refilled in place, never reassigned, because their
     * adapters keep the references. httpSucceed also reads the same fields from the parsed
     * response instance.
     */
    public List<RecommendDoctor> top10ReDoctorList = new ArrayList<RecommendDoctor>();
    public List<Organization> top10OrgList = new ArrayList<Organization>();
    public List<RecommendDoctor> top10NotReDoctorList = new ArrayList<RecommendDoctor>();
    private OnlineInquiryClickListener onlineInquiryListener;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_online_inquiry);
    }

    /**
     * 全局标题栏样式（标题栏内容颜色主题色）
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }


    @Override
    public void initUI() {
        iv_back = (ImageView) getId(R.id.iv_back);
        iv_back.setImageResource(R.mipmap.icon_back);
        iv_back.setVisibility(View.VISIBLE);

        home_scroll_view = (ScrollView) getId(R.id.home_scroll_view);
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);

        banner = (Banner) getId(R.id.banner);
        tv_recommended_by_the_famous_teacher = (TextView) getId(R.id.tv_recommended_by_the_famous_teacher);
        tv_organization = (TextView) getId(R.id.tv_organization);
        tv_doctors_library_more = (TextView) getId(R.id.tv_doctors_library_more);
        gv_recommended_by_the_famous_teacher = (GridView) getId(R.id.gv_recommended_by_the_famous_teacher);
        gv_organization = (GridView) getId(R.id.gv_organization);
        lv_doctors_library = (CustomListViewHeight) getId(R.id.lv_doctors_library);
    }

    @Override
    public void initEvent() {
        onlineInquiryListener = new OnlineInquiryClickListener(this);
        iv_back.setOnClickListener(new BackClickListener(this));
        // Only the refresh callback is registered, with no cast, because the activity implements
        // OnRefreshListener but not OnLoadmoreListener. This screen has no paging.
        mRefreshLayout.b(this);
        tv_recommended_by_the_famous_teacher.setOnClickListener(onlineInquiryListener);
        tv_organization.setOnClickListener(onlineInquiryListener);
        tv_doctors_library_more.setOnClickListener(onlineInquiryListener);
        gv_recommended_by_the_famous_teacher.setOnItemClickListener(onlineInquiryListener);
        gv_organization.setOnItemClickListener(onlineInquiryListener);
        lv_doctors_library.setOnItemClickListener(onlineInquiryListener);
        // 设置 ListView 滑动监听
        lv_doctors_library.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The idle state calls c() on the object returned by e_2.a, while touch-scroll and
                // fling share the call to b(). Other states are ignored.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 开启滑动时加载即时图片
                        e_2.a(getActivity()).c();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 是否停止滑动来加载图片
                        e_2.a(getActivity()).b();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    public void initData() {
        // When selectDoctorFlag equals "", the online-visits title is used; otherwise the
        // select-doctor title is used. The flag must not be null, since equals is called on it.
        // p() on the refresh layout follows.
        setCenterTitle(getString(AssessmentApplication.getInstance().selectDoctorFlag.equals("") ? R.string.text_online_visits : R.string.select_doctor));
        mRefreshLayout.p();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 在线问诊界面
        isNetwork();
        // s() and u() run right after isNetwork returns, whether or not a request was posted.
        refreshLayout.s();
        refreshLayout.u();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the screen is returned to, p() is called again only while home_scroll_view is still
        // GONE, meaning no response has been handled since creation. A screen that has already
        // received a response is left as is.
        if (mRefreshLayout != null) {
            // 记录为空，请求数据
            if (home_scroll_view != null && home_scroll_view.getVisibility() == View.GONE) {
                // 列表没有内容，刷新
                mRefreshLayout.p();
            }
        }
    }

    // 判断是否联网
    private void isNetwork() {
        // When offline, only a toast is shown. Unlike the paged screens, no placeholder is
        // switched, and the scroll view keeps its current visibility.
        if (StringUtil.IsConnected(getActivity())) {
            //已联网
            getOnlineInquiry();
        } else {
            // 没有联网，显示暂无网络
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    /**
     * 在线问诊首页数据（医生列表、banner、机构）
     */
    private void getOnlineInquiry() {
        try {
            // The name and value arrays are empty, so the request carries no fields of its own
            // beyond whatever getRequestParams adds.
            RequestParams params = StringUtil.getRequestParams(new String[]{}, new Object[]{}, true);
            NetUtil.postdefault(ApiEndpoints.loadOnlineAskFirstDataUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // The scroll view is shown on error too. After a failed first load, onRestart therefore no
        // longer calls p() again.
        home_scroll_view.setVisibility(View.VISIBLE);
        mRefreshLayout.s();
        mRefreshLayout.u();
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, "在线问诊: " + object.toString());
        // u() is called here, while s() is called only in httpRequestError and in onRefresh.
        home_scroll_view.setVisibility(View.VISIBLE);
        mRefreshLayout.u();
        // banerList is cleared before the success check, so a failure response also empties it.
        // The banner keeps the images it was last started with.
        banerList.clear();
        BaseBean bean = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            // 请求成功
            try {
                // The response data becomes a throwaway instance of this activity. Its four lists
                // are then copied into the current fields, which the adapters already hold.
                OnlineInquiryActivity onlineInquiryActivity = JsonUtils.fromDataObject(object.toString(), OnlineInquiryActivity.class);
                // banerList was cleared above, so this replaces its content rather than appending
                // to it.
                banerList.addAll(onlineInquiryActivity.banerList);
                top10ReDoctorList.clear();
                top10ReDoctorList.addAll(onlineInquiryActivity.top10ReDoctorList);
                top10NotReDoctorList.clear();
                top10NotReDoctorList.addAll(onlineInquiryActivity.top10NotReDoctorList);
                top10OrgList.clear();
                top10OrgList.addAll(onlineInquiryActivity.top10OrgList);
                /******** 设置 banner 数据 ********/
                if (banerList.size() != 0) {
                    setBanner();
                }
                /******** 展示数据 ********/
                setDoctorRecommendAdapter();          // 名师推荐
                // The sections are rebound only after all four lists have been replaced, so each
                // adapter sees the new data.
                setOrganizationAdapter();             // 机构
                setCommonDoctorLibraryAdapter();      // 普通人用户医生库
            } catch (Exception e) {
                // A parse failure is only printed. The lists may then be partly replaced, and no
                // adapter is notified.
                e.printStackTrace();
            }
        } else {
            showToastMsg(bean.getErr());
        }
    }

    /******** 设置Banner图片 ********/
    private void setBanner() {
        // The banner is given banerList, this activity as click listener, style 1 and a new
        // BannerHomeImageLoader, then started. This happens on every successful response that has
        // images.
        banner.setImages(banerList)
                .setOnBannerListener(this)
                .setBannerStyle(1)
                .setImageLoader(new BannerHomeImageLoader())
                .start();
    }


    /**
     * 名师推荐
     */
    private void setDoctorRecommendAdapter() {
        // On first bind the grid gets one column per item, and its height is then set from its
        // children. For example, 10 recommended doctors give 10 columns in one row. Later
        // responses only notify the adapter, so the column count and height stay as set for the
        // first response even if the list size changes.
        if (doctorRecommendAdapter == null) {
            doctorRecommendAdapter = new DoctorSimpleAdapter(getActivity(), top10ReDoctorList, R.layout.item_doctor_recommend);
            gv_recommended_by_the_famous_teacher.setAdapter(doctorRecommendAdapter);
            gv_recommended_by_the_famous_teacher.setNumColumns(top10ReDoctorList.size());
            //设置gridview高度根据子项
            DpUtil.setGridViewHeightBasedOnChildren(gv_recommended_by_the_famous_teacher);
        } else {
            doctorRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 机构
     */
    private void setOrganizationAdapter() {
        // Follows the same first-bind rule as the doctor grid: one column per organization and a
        // height taken from the children. Both stay as set for the first response.
        if (organizationAdapter == null) {
            organizationAdapter = new OrganizationAdapter(getActivity(), top10OrgList, R.layout.item_organization);
            gv_organization.setAdapter(organizationAdapter);
            gv_organization.setNumColumns(top10OrgList.size());
            //设置gridview高度根据子项
            DpUtil.setGridViewHeightBasedOnChildren(gv_organization);
        } else {
            organizationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 医生库
     */
    private void setCommonDoctorLibraryAdapter() {
        // The doctor list is created once around top10NotReDoctorList and afterwards only
        // notified. It therefore relies on that list being refilled in place.
        if (commonDoctorLibraryAdapter == null) {
            commonDoctorLibraryAdapter = new DoctorDetailAdapter(getActivity(), top10NotReDoctorList, R.layout.item_doctor_library);
            lv_doctors_library.setAdapter(commonDoctorLibraryAdapter);
        } else {
            commonDoctorLibraryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Banner clicks arrive here with the item position but do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        // banner轮播图
    }
}
