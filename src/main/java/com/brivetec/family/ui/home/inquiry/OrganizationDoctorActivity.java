/*
 * Shows one medical organization's header (logo, name, level, remark) above a paged list of its
 * doctors, both loaded from the server using the WorkOrganID passed in the intent extras. The
 * refresh and load-more callbacks set mPageNumber and call getData, which posts the page number,
 * page size and WorkOrganID; replies arrive later in httpSucceed or httpRequestError. On success
 * the header is refilled, page 1 replaces the list contents and later pages are appended, and then
 * the adapter, the empty or failure view and the load-more switch are updated. Each failure path
 * steps mPageNumber back by one, but not below 1, so the next load-more asks for the same page
 * again.
 */
package com.brivetec.family.ui.home.inquiry;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.bumptech.glide.e_2;
import com.brivetec.family.R;
import com.brivetec.family.adapter.DoctorAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.OrganizationDoctorClickListener;
import com.brivetec.family.model.home.inquiry.Organization;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.hyphenate.easeui.widget.EaseImageView;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构医生列表页
 */

public class OrganizationDoctorActivity extends BaseActivity implements
		c, a {
	/**
	 * Drives both pull-to-refresh and load-more; initEvent registers this activity as both of its
	 * listeners.
	 */
	private h mRefreshLayout;
    /**
     * 1-based page to request next: onRefresh resets it to 1, onLoadmore increments it, and
     * failures roll it back.
     */
    private int mPageNumber = 1;
	/**
	 * Sent as pageSize and also used by isLoadMore as the full-page threshold.
	 */
	private int mPageSize = 20;
	private ImageView iv_back;
	private TextView tv_info,tv_organization_name,tv_rank,tv_be_doctor_good_at;
	private EaseImageView iv_organization_doctor_image;
	private LinearLayout ll_organization_doctor_info;
	private CustomListViewHeight lv_organization_doctor;
	private DoctorAdapter organizationDoctorAdapter;
	private OrganizationDoctorClickListener organizationDoctorListener;
	/**
	 * Stays "" if there are no extras; becomes null if extras exist without the WorkOrganID key.
	 * It is sent unchanged with every list request.
	 */
	private String workOrganID = "";
	/**
	 * httpSucceed parses the response into a separate instance of this class and reads only its
	 * list and orgmodel fields. This list is changed in place with clear and addAll and is never
	 * reassigned.
	 */
	public List<RecommendDoctor> list = new ArrayList<>();
	public Organization orgmodel;
	@Override
	public void setContent() {
		setContentView(R.layout.activity_organization_doctor);
	}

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

		mRefreshLayout = (h) getId(R.id.smart_refresh_layout);

		// 机构信息
		ll_organization_doctor_info = (LinearLayout) getId(R.id.ll_organization_doctor_info);
		iv_organization_doctor_image = (EaseImageView) getId(R.id.iv_organization_doctor_image);
		tv_organization_name = (TextView) getId(R.id.tv_organization_name);
		tv_rank = (TextView) getId(R.id.tv_rank);
		tv_be_doctor_good_at = (TextView) getId(R.id.tv_be_doctor_good_at);

		// 医生列表
		lv_organization_doctor = (CustomListViewHeight) getId(R.id.lv_organization_doctor);
		lv_organization_doctor.setFocusable(false);

		tv_info = (TextView) getId(R.id.tv_info);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			workOrganID = bundle.getString("WorkOrganID");
		}

	}

	/**
	 * 设置机构基本信息
	 */
	private void setOrganizationDoctorInfo(Organization orgmodel){
		// Runs on every successful page, load-more pages included, so the header is refilled each
		// time; a null orgmodel throws here and ends up in httpSucceed's catch.
		GlideImageLoader.displayCircleInstitutionImageHead(this,orgmodel.getsOrgLogo(),iv_organization_doctor_image);

		tv_organization_name.setText(orgmodel.getsOrgName());
		tv_rank.setText(orgmodel.getOrgLevel());
		tv_be_doctor_good_at.setText(orgmodel.getsOrgRemark());
	}

	/**
	 * 获取机构医生列表数据
	 */
	private void getOrganizationDoctorData(int pageNumber, int pageSize, String workOrganID) {
		try {
			// Names and values are paired by position, so both arrays must keep the same order.
			RequestParams requestParams = StringUtil.getRequestParams(new String[]{"pageNumber", "pageSize",
			"WorkOrganID"}, new Object[]{pageNumber, pageSize, workOrganID}, true);
			NetUtil.postdefault(ApiEndpoints.loadOrgDoctorListUrl, requestParams, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本页返回的数据不足pageSize个说明服务端已经没有更多数据，
	 * 据此设置是否还能加载更多
	 */
	private void isLoadMore(int sum) {
		// Example with mPageSize 20: a page of 20 gives true and a page of 7 gives false; an
		// exactly full last page of 20 still gives true, so one more request returns 0 and then
		// gives false.
		mRefreshLayout.j(sum >= mPageSize);
	}

	public void setmPageNumber(int mPageNumber) {
		this.mPageNumber = mPageNumber;
	}

	private void setOrganizationDoctorAdapter(int newSum) {
		// The adapter is built once over list; later calls only notify it, which is why list must
		// stay the same object.
		if (organizationDoctorAdapter == null) {
			organizationDoctorAdapter = new DoctorAdapter(getActivity(), list,
					R.layout.item_organization_doctor);
			lv_organization_doctor.setAdapter(organizationDoctorAdapter);
		} else {
			organizationDoctorAdapter.notifyDataSetChanged();
		}
		
		// The empty state is only decided for the first page, so an empty later page leaves the
		// list shown.
		if (mPageNumber == 1) {
			if (list.size() == 0) {
				noRecord(1);
			} else {
				noRecord(0);
			}
		}
		
		isLoadMore(newSum);
	}
	
	//列表、暂无数据、网络失败页面切换
	private void noRecord(int code){
		// 0 shows the list, 1 the no-doctor message, 2 the network-failure message; any other code
		// changes nothing.
		if (code == 0) {
			lv_organization_doctor.setVisibility(View.VISIBLE);
			tv_info.setVisibility(View.GONE);
		}else if (code == 1) {
			lv_organization_doctor.setVisibility(View.GONE);
			tv_info.setVisibility(View.VISIBLE);
			tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_data, 0, 0);
			tv_info.setText(getResources().getString(R.string.text_no_consult_doctor));
		}else if (code == 2) {
			lv_organization_doctor.setVisibility(View.GONE);
			tv_info.setVisibility(View.VISIBLE);
			tv_info.setText(getResources().getString(R.string.text_network_fail));
			tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
		}
	}


	@Override
	public void initData() {
		setCenterTitle(getString(R.string.text_organization_doctor));
		mRefreshLayout.p();
	}

	@Override
	public void initEvent() {
		organizationDoctorListener = new OrganizationDoctorClickListener(this);
		iv_back.setOnClickListener(new BackClickListener(this));
		// Registered under both interfaces so the layout calls onRefresh and onLoadmore here.
		mRefreshLayout.b((c) this);
		mRefreshLayout.b((a) this);

		// tv_info can be tapped in both the empty and the failure state; it shares one listener
		// with the header and the list items.
		tv_info.setOnClickListener(organizationDoctorListener);
		ll_organization_doctor_info.setOnClickListener(organizationDoctorListener);
		lv_organization_doctor.setOnItemClickListener(organizationDoctorListener);
		lv_organization_doctor.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Touch scrolling and fling share one branch; no other scroll state is handled.
				switch (scrollState) {
					// 当不滚动时
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						e_2.a(getActivity()).c();
						break;
					// 滑动中
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						e_2.a(getActivity()).b();
						break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				
			}
		});
	}

	@Override
	public void onRefresh(h refreshlayout) {
		// Page 1 makes httpSucceed clear list before adding, so a refresh replaces the rows
		// instead of appending.
		mPageNumber = 1;
		//获取数据
		getData();
		refreshlayout.s();
		refreshlayout.u();
	}

	@Override
	public void onLoadmore(h refreshlayout) {
		// Incremented before the request; every failure path undoes it.
		mPageNumber++;
		getData();
	}
	
	public void getData() {
		if (StringUtil.IsConnected(getActivity())) {
			if (mRefreshLayout != null) {
				getOrganizationDoctorData(mPageNumber,mPageSize,workOrganID);
			}
		} else {
			// When offline, rows already loaded stay visible, and the failure view appears only if
			// there are none. Example: load-more from page 2 sets 3, which rolls back to 2, so the
			// next load-more asks for 3 again; on a refresh, 1 stays 1.
			noRecord(list.size() == 0 ? 2 : 0);
			mPageNumber = Math.max(1, mPageNumber - 1);
			mRefreshLayout.t();
			showToastMsg(getActivity().getString(R.string.text_no_network));
		}
	}

	@Override
	public void httpRequestError() {
		super.httpRequestError();

		mRefreshLayout.u();
		mRefreshLayout.t();
		// Same rule as the offline branch of getData: keep existing rows, show the failure view
		// only when empty, and undo the page step.
		noRecord(list.size() == 0 ? 2 : 0);
		mPageNumber = Math.max(1, mPageNumber - 1);
	}

	@Override
	public void httpSucceed(Object response) {
		super.httpSucceed(response);
		DBLog.e(TAG,"机构医生列表: " + response.toString());

		mRefreshLayout.u();
		mRefreshLayout.t();

		// Only the status and the error text are read from this first parse.
		BaseBean baseBean = JsonUtils.fromJson(response.toString(),BaseBean.class);
		if(baseBean.isSucceed()){
			try {
				// The response is parsed into a new instance of this activity class, so the JSON
				// keys must match the field names list and orgmodel.
				OrganizationDoctorActivity organizationDoctorActivity = JsonUtils.fromDataObject(response.toString(), OrganizationDoctorActivity.class);
				orgmodel = organizationDoctorActivity.orgmodel;
				setOrganizationDoctorInfo(orgmodel);
				if (mPageNumber == 1) {
					list.clear();
				}
				// Only this page's count is passed on, so the load-more decision rests on the
				// newest page alone.
				list.addAll(organizationDoctorActivity.list);
				
				setOrganizationDoctorAdapter(organizationDoctorActivity.list.size());
			}catch (Exception e){
				e.printStackTrace();
				// On a parse or display failure, rows added earlier are still redrawn before the
				// failure view is chosen.
				if (organizationDoctorAdapter != null) {
					organizationDoctorAdapter.notifyDataSetChanged();
				}
				noRecord(list.size() == 0 ? 2 : 0);
				mPageNumber = Math.max(1, mPageNumber - 1);
			}
		}else{
			// A server-reported failure rolls back the page and shows the server's message, but
			// leaves the list and the empty view unchanged.
			mPageNumber = Math.max(1, mPageNumber - 1);
			showToastMsg(baseBean.getErr());
		}
	}

}
