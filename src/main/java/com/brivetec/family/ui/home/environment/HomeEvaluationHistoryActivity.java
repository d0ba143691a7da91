/*
 * Shows the user's home assessment history in a list, loaded by a POST with no parameters whose
 * URL also serves as the request tag, so httpSucceed can tell responses apart. initData shows the
 * loading dialog and starts the first load. onResume reloads each time the page returns to the
 * front. Every response refills one list that the adapter was built on, so the adapter only needs
 * notifying. A successful remove response shows its message and triggers a reload.
 */
package com.brivetec.family.ui.home.environment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.HomeAssessHistoryAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.HomeEvaluationHistoryListener;
import com.brivetec.family.model.assess.HomeAssessHistory;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeEvaluationHistoryActivity extends BaseActivity {


	private ImageView mIvBack, mIvRight;
	/**
	 * 新增居家评估
	 */
	private TextView mTvNewAddHomeEvaluation;
	private ListView mLvHomeEvaluationHistory;
	private HomeAssessHistoryAdapter mHomeAssessHistoryAdapter;
	private HomeEvaluationHistoryListener mHomeEvaluationHistoryListener;
	/**
	 * Public list instance handed once to the adapter; it is cleared and refilled in place rather
	 * than replaced, so the adapter always sees the current rows.
	 */
	public List<HomeAssessHistory.HomeAssessHistoryData.HomeAssessHistoryList> mHomeAssessHistoryList;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_home_evaluation_history);
	}

	@Override
	protected void setStatusBar() {
		super.setStatusBar();
		//修改背景颜色
		mSystemBarTintManager.setStatusBarTintColor(this.getColors(R.color.navigation_center_text_color));
	}

	@Override
	public void initUI() {
		mIvBack = getId(R.id.iv_back);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setImageResource(R.mipmap.icon_back);
		mIvRight = getId(R.id.iv_right_one);
		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setImageResource(R.mipmap.icon_detail_information);
		mTvNewAddHomeEvaluation = getId(R.id.tv_new_add_home_evaluation);
		mLvHomeEvaluationHistory = getId(R.id.lv_home_evaluation_history);
	}

	@Override
	public void initData() {
		setCenterTitle(getString(R.string.text_home_assessment));
		// Created before the first request so httpSucceed has a list to refill.
		mHomeAssessHistoryList = new ArrayList<>();
		LoadingDialog.getInstance().showLoading(this, "", true);
		getHomeAssess();
	}

	@Override
	public void initEvent() {
		mHomeEvaluationHistoryListener = new HomeEvaluationHistoryListener(this);
		mIvBack.setOnClickListener(new BackClickListener(this));
		mIvRight.setOnClickListener(mHomeEvaluationHistoryListener);
		mTvNewAddHomeEvaluation.setOnClickListener(mHomeEvaluationHistoryListener);
		mLvHomeEvaluationHistory.setOnItemClickListener(mHomeEvaluationHistoryListener);
		mLvHomeEvaluationHistory.setOnItemLongClickListener(mHomeEvaluationHistoryListener);
	}

	/**
	 * 检测网络
	 */
	private void getHomeAssess() {
		if (StringUtil.IsConnected(getActivity())) {
			getHomeAssessHistoryList();
		} else {
			// The offline branch must dismiss the dialog itself, because no response or error
			// callback will arrive to do it.
			LoadingDialog.getInstance().dismissLoading();
			showToastMsg(getString(R.string.text_no_network));
		}
	}

	/**
	 * 拉取居家评估列表数据
	 */
	private void getHomeAssessHistoryList() {
		try {
			// Empty name and value arrays: the list is requested without parameters.
			String[] paramsName = {};
			Object[] params = {};
			RequestParams requestParams = StringUtil.getRequestParams(paramsName, params, true);
			NetUtil.postdefault(ApiEndpoints.loadHomeAssessHistoryListUrl, requestParams, this, ApiEndpoints.loadHomeAssessHistoryListUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestError() {
		super.httpRequestError();
		LoadingDialog.getInstance().dismissLoading();
	}

	@Override
	public void httpSucceed(Object result, String url) {
		DBLog.e(TAG, result.toString());
		// Dismissed before parsing and for every URL, so an unexpected or failed response never
		// leaves the dialog up.
		LoadingDialog.getInstance().dismissLoading();
		BaseBean baseBean = GSonUtil.jsonBean(result.toString(), BaseBean.class);
		if (url.equals(ApiEndpoints.loadHomeAssessHistoryListUrl)) {
			if (baseBean.isSucceed()) {
				HomeAssessHistory homeAssessHistory = GSonUtil.jsonBean(result.toString(), HomeAssessHistory.class);
				// Clearing first makes a reload replace the rows; without it each onResume would
				// append duplicates.
				mHomeAssessHistoryList.clear();
				mHomeAssessHistoryList.addAll(homeAssessHistory.getData().getList());
				// The adapter is built on the first successful load only; later loads reuse it
				// over the same list.
				if (mHomeAssessHistoryAdapter == null) {
					mHomeAssessHistoryAdapter = new HomeAssessHistoryAdapter(this, mHomeAssessHistoryList);
					mLvHomeEvaluationHistory.setAdapter(mHomeAssessHistoryAdapter);
				}
				mHomeAssessHistoryAdapter.notifyDataSetChanged();
			} else {
				showToastMsg(baseBean.getErr());
			}
		} else if (url.equals(ApiEndpoints.removeHomeAssessInfoUrl)) {
			// A successful removal is followed by a full reload through the network check rather
			// than removing the row locally.
			if (baseBean.isSucceed()) {
				showToastMsg(baseBean.getMsg());
				getHomeAssess();
			} else {
				showToastMsg(baseBean.getErr());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads whenever the page comes back to the front, so rows changed on other pages show
		// up.
		getHomeAssess();
	}
}
