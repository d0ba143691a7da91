/*
 * Builds the home tab: it binds the views, sends every click to one shared HomeListener, and loads
 * home data on each pull-to-refresh. The response reaches httpSucceed. It is parsed once as a
 * BaseBean to check success and again as a HomeBean for the payload. setHomeData then fills the
 * unread badge, the banner and a list of at most five articles. The scroll view stays hidden until
 * data is filled or the request fails, and onRestart refreshes again only while it is still
 * hidden.
 */
package com.brivetec.family.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.brivetec.family.adapter.ArticleListAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.HomeListener;
import com.brivetec.family.model.home.BannerInfo;
import com.brivetec.family.model.home.HomeBean;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.util.BannerHomeImageLoader;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomGridViewHeight;
import com.brivetec.family.view.CustomListViewHeight;
import com.brivetec.family.view.banner.Banner;
import com.brivetec.family.view.banner.listener.OnBannerListener;
import com.hyphenate.easeui.widget.EaseImageView;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnBannerListener, OnRefreshListener {
	// 首页数据
	public HomeBean mHomeBean;
	// 分类导航：互联网医院
	private LinearLayout ll_online_visits;
	// 分类导航：自助问诊
	private LinearLayout ll_self_assessment;
	// 分类导航：健康知识
	private LinearLayout ll_health_knowledge;
	// 分类导航：疾病查询
	private LinearLayout ll_condition_query;
	// 首页侦听器
	private HomeListener mHomeFragmentListener;
	// 消息数量
	public TextView mTvMessageNumber;
	// 医师推荐
	private CustomGridViewHeight mGvDoctorRecommend;
	// 已评估数量
	public String mAssessedCount = "";
	// 点击更多
	public TextView mTvMore;
	// 轮播图
	private Banner mBanner;
	// 刷新控件
	private RefreshLayout mRefreshLayout;
	// 左侧消息入口
	private RelativeLayout mRlLeftMessage;
	// 所属Activity
	public MainActivity mMainActivity;
	// 图片集合
	private List<BannerInfo> piclist = new ArrayList<>();
	// 首页滚动布局
	private ScrollView mScrollView;
	// 健康资讯更多
	private TextView mTvMoreHealth;
	/**
	 * 健康资讯
	 */
	private LinearLayout mLlHealthInformation;
	/**
	 * 互联网医院
	 */
	private EaseImageView iv_online_visits;
	/**
	 * 自助问诊
	 */
	private EaseImageView iv_self_assessment;
	/**
	 * 健康知识
	 */
	private EaseImageView iv_health_knowledge;
	/**
	 * 疾病查询
	 */
	private EaseImageView iv_condition_query;
	private LinearLayout mLlDoctorRecommend;
	/**
	 * 健康资讯
	 */
	private CustomListViewHeight mLvHealthInformation;
	/**
	 * 健康列表适配器
	 */
	private ArticleListAdapter mHealthInformationAdapter;
	/**
	 * 展示列表 健康咨询
	 */
	private List<HomeBean.HomeData.articlelist> showHealthList = new ArrayList<>();

	/**
	 * Reads mRefreshLayout, so initUI must already have run. It also creates the listener that
	 * initEvent hands to the views; if initEvent ran first, those views would get a null listener.
	 * autoRefresh calls onRefresh, which starts the first load.
	 */
	@Override
	public void initData() {
		setCenterTitle(getString(R.string.text_home));
		mHomeFragmentListener = new HomeListener(this, getActivity());
		mRefreshLayout.autoRefresh();
	}


	@Override
	public void initUI() {
		mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
		mRlLeftMessage = (RelativeLayout) getId(R.id.rl_left_message);
		mRlLeftMessage.setVisibility(View.VISIBLE);
		mTvMessageNumber = (TextView) getId(R.id.tv_number);
		mScrollView = (ScrollView) getId(R.id.home_scroll_view);
		mBanner = (Banner) getId(R.id.banner);
		ll_online_visits = (LinearLayout) getId(R.id.ll_online_visits);
		ll_self_assessment = (LinearLayout) getId(R.id.ll_self_assessment);
		ll_health_knowledge = (LinearLayout) getId(R.id.ll_health_knowledge);
		ll_condition_query = (LinearLayout) getId(R.id.ll_condition_query);

		iv_online_visits = (EaseImageView) getId(R.id.iv_online_visits);
		iv_self_assessment = (EaseImageView) getId(R.id.iv_self_assessment);
		iv_health_knowledge = (EaseImageView) getId(R.id.iv_health_knowledge);
		iv_condition_query = (EaseImageView) getId(R.id.iv_condition_query);
		mTvMore = (TextView) getId(R.id.tv_more);
		mGvDoctorRecommend = (CustomGridViewHeight) getId(R.id.gv_doctor_recommend);
		// Stops the nested grid from taking focus, which could otherwise make the enclosing
		// ScrollView jump to it.
		mGvDoctorRecommend.setFocusable(false);
		mLvHealthInformation = (CustomListViewHeight) getId(R.id.lv_health_information);
		mLlDoctorRecommend = (LinearLayout) getId(R.id.ll_doctor_recommend);
		mLvHealthInformation.setFocusable(false);
		mLlHealthInformation = (LinearLayout) getId(R.id.ll_health_information);
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		mMainActivity = (MainActivity) getActivity();
		mTvMoreHealth = (TextView) getId(R.id.tv_more_health);
	}


	@Override
	public void initEvent() {
		mRefreshLayout.setOnRefreshListener(this);
		// The single HomeListener receives clicks from every entry, so it must tell the views
		// apart by which view was clicked.
		mRlLeftMessage.setOnClickListener(mHomeFragmentListener);
		iv_online_visits.setOnClickListener(mHomeFragmentListener);
		iv_self_assessment.setOnClickListener(mHomeFragmentListener);
		iv_health_knowledge.setOnClickListener(mHomeFragmentListener);
		iv_condition_query.setOnClickListener(mHomeFragmentListener);

		mTvMore.setOnClickListener(mHomeFragmentListener);
		mGvDoctorRecommend.setOnItemClickListener(mHomeFragmentListener);
		mLvHealthInformation.setOnItemClickListener(mHomeFragmentListener);
		mTvMoreHealth.setOnClickListener(mHomeFragmentListener);

		// Pauses Glide image loading while the article list is dragged or flung and resumes it
		// when scrolling stops. The cases 0, 1 and 2 are AbsListView's SCROLL_STATE_IDLE,
		// SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING.
		mLvHealthInformation.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				//这里是当状态改变的时候触发
				switch(i){
					case 0://停止滚动，恢复图片加载
						Glide.with(getActivity()).resumeRequests();
						break;

					case 1://手指拖动滚动
					case 2://惯性滚动，暂停图片加载
						Glide.with(getActivity()).pauseRequests();
						break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
			}
		});
	}


	@Override
	public void setContent() {
		// The layout is inflated with a null root, so the root element's layout params are not
		// applied against a parent here.
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
	}

	@Override
	public void onRestart() {
		// setHomeData and httpRequestError both make the scroll view VISIBLE, so once either has
		// run, a restart no longer refreshes automatically.
		if (mRefreshLayout != null && mScrollView != null && mScrollView.getVisibility() == View.GONE) {
			mRefreshLayout.autoRefresh();
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// getHome only starts an asynchronous request, so the refresh indicator is closed right
		// away, before any response arrives.
		getHome();
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	/**
	 * Get the Parameters of the Sending Request
	 */
	private void getHome() {
		// 没有网络提示
		if (StringUtil.IsConnected(getActivity())) {
			getHomeData();
		} else {
			showToastMsg(getString(R.string.text_no_network));
		}
	}

	@Override
	public void OnBannerClick(int position) {

	}

	/**
	 * 请求网络首页数据
	 */
	public void getHomeData() {
		// The request carries no extra key/value pairs. If building or posting it throws, the
		// exception is only printed, and neither httpSucceed nor httpRequestError is called.
		try {
			RequestParams params = StringUtil.getRequestParams(new String[] {}, new Object[] {}, true);
			NetUtil.postdefault(ApiEndpoints.loadPopularHomeDataUrl, params, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestError() {
		super.httpRequestError();
		// The scroll view is shown even on failure, which also stops onRestart from refreshing
		// again.
		mRefreshLayout.finishLoadMore();
		mScrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void httpSucceed(Object response) {
		super.httpSucceed(response);
		//获取首页数据
		DBLog.e(TAG, "首页:" + response.toString());
		mRefreshLayout.finishLoadMore();

		BaseBean bean = GSonUtil.jsonBean(response.toString(), BaseBean.class);
		if (bean.isSucceed()) {
			mHomeBean = GSonUtil.jsonBean(response.toString(), HomeBean.class);
			// When the views are not bound yet, the parsed data is still kept in mHomeBean but
			// nothing is drawn.
			if (mRlLeftMessage != null) {
				setHomeData();
			}
		} else {
			showToastMsg(bean.getErr());
		}
	}

	/**
	 * 填充首页
	 */
	private void setHomeData() {
		//设置消息数
		if (mRlLeftMessage != null && mHomeBean.getData() != null) {
			// The unread count is a string: "0" hides the badge and any other value shows it. For
			// example, "3" shows a badge with the text 3.
			if (!mHomeBean.getData().getiNotRead().equals("0")) {
				mTvMessageNumber.setVisibility(View.VISIBLE);
			} else {
				mTvMessageNumber.setVisibility(View.GONE);
			}
			mTvMessageNumber.setText(mHomeBean.getData().getiNotRead());
			mAssessedCount = mHomeBean.getData().getiAssessedCount();
			//banner
			piclist.clear();
			// The list is cleared first so that repeated refreshes replace the banner images
			// instead of appending duplicates.
			piclist.addAll(mHomeBean.getData().getSystem().getPiclist());
			if (piclist != null) {
				setBanner();
			}
			//显示健康资讯列表，最多5条，不足5条，则只显示已有的数据
			setHealthInformationAdapter();
		}
		//填充完数据，显示布局
		mScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置Banner 图片 不能为空
	 */
	private void setBanner() {
		// The banner is set up again and restarted on every successful load, using the current
		// contents of piclist.
		mBanner.setImages(piclist).setOnBannerListener(this)
				// 设置banner样式
				.setBannerStyle(1)
				// 设置加载图片的图片加载器
				.setImageLoader(new BannerHomeImageLoader())
				.start();
	}

	/**
	 * 设置健康资讯表
	 */
	private void setHealthInformationAdapter() {
		showHealth();
		// Because showHealth keeps at most five items, 0 items hide the whole section, 1 to 4 hide
		// "more", and exactly 5 show it.
		if (showHealthList.size() > 0) {
			mLlHealthInformation.setVisibility(View.VISIBLE);
			if(showHealthList.size()<5){
				mTvMoreHealth.setVisibility(View.GONE);
			}else{
				mTvMoreHealth.setVisibility(View.VISIBLE);
			}
		} else {
			mLlHealthInformation.setVisibility(View.GONE);
		}
		// The adapter is built once around showHealthList. Later loads change that same list in
		// place and only notify, so the list must never be replaced by a new instance.
		if (mHealthInformationAdapter == null) {
			mHealthInformationAdapter = new ArticleListAdapter(getActivity(), showHealthList);
			mLvHealthInformation.setAdapter(mHealthInformationAdapter);
		} else {
			mHealthInformationAdapter.notifyDataSetChanged();
		}
	}

	//获取指定数目的文章。
	private void showHealth() {
		// Copies the first five articles. With 8 articles, indices 0 to 4 are added and the loop
		// returns at i = 5; with 3 articles, all three are added.
		if(showHealthList.size()>0){
			showHealthList.clear();
		}
		int max = 5;
		for (int i = 00; i < mHomeBean.getData().getArticlelist().size(); i++) {
			if(i<max){
				showHealthList.add(mHomeBean.getData().getArticlelist().get(i));
			}else{
				return;
			}
		}
	}

	private void setDoctorRecommendAdapter() {
	}
}
