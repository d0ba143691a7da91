/*
 * Runs a home-environment assessment screen: it loads the assessment's papers from the server,
 * shows one tab and one pager fragment per paper, and lets the user finish once every paper is
 * done. initUI must run before initData, because it reads the AssessID and state extras that
 * initData and getData use. A successful list reply fills paperlist and builds tabs and pages
 * through initView. Fragments report a saved paper through notifyDataSetChangedDot, which may
 * enable the finish text. Confirming the finish dialog sends the finish request, whose reply opens
 * the report screen and closes this one.
 */
package com.brivetec.family.ui.home.environment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FragmentListPagerAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ViewPagerActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.model.address.ScaleTableModel;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @see 量表页面
 */
public class HomeEnvironmentAssessmentActivity extends ViewPagerActivity {
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private ViewPager pager = null;
	private FragmentListPagerAdapter adapter;
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> list = null;
	private RemindDialog mRemindDialog;
	private RemindDialog mShowExit;
	private TextView mTvRight;
	private ImageView iv_back;
	private TextView mTvLeft;
	public ImageView shade_left;
	public ImageView shade_right;
	private int mScreenWidth = 0;
	/**
	 * Papers in tab order. A paper counts as done when its AssState equals "2".
	 */
	private List<ScaleTableModel> paperlist = new ArrayList<>();
	private boolean isAccomplish = true;// 是否全部评估完成
	/**
	 * Static, so every instance of this activity shares it. initUI sets it from the extras,
	 * getData and succeed send it, and onDestroy resets it to an empty string.
	 */
	public static String mAssessID = "";// 居家养老评估ID
	/**
	 * A value of 1 makes initData swap the back arrow for the left text. Bundle.getInt gives 0
	 * when the key is absent, so -1 remains only when there are no extras at all.
	 */
	private int state= -1;
	
	/**
	 * 退出
	 */
	private void exit() {
		mShowExit = new RemindDialog(this);
		mShowExit.setCancelable(false);
		mShowExit.setMessage("您确定要退出评估吗？");
		// Only the right button is wired; confirming closes the activity with a slide-out
		// animation.
		mShowExit.setOnRightListener(new RemindDialog.OnRightClickListener() {
			
			@Override
			public void onRightListener() {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		mShowExit.show();
	}
	
	/**
	 * 完成弹窗
	 */
	private void initDialog() {
		mRemindDialog = new RemindDialog(getActivity());
		mRemindDialog.setCancelable(false);
		mRemindDialog.setMessage("完成评估后将不可修改，请确认量表是否已全部保存？");
		mRemindDialog.getLeftButton().setVisibility(View.VISIBLE);
		// The dialog is only built here; the right text's click handler shows it, and confirming
		// sends the finish request through succeed.
		mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
			@Override
			public void onRightListener() {
				succeed();
			}
		});
	}
	
	/**
	 * 初始化Viewpager内容
	 */
	private void initPagerViewer(){
		initImage( mColumnHorizontalScrollView, mScreenWidth, mRadioGroup_content, shade_left, shade_right);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams paramsLast = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Every tab gets a 60px left margin, and the last also gets a 60px right margin. With
		// three papers, tabs 0 and 1 use params and tab 2 uses paramsLast.
		paramsLast.leftMargin = 60;
		paramsLast.rightMargin = 60;
		params.leftMargin = 60;
		list = new ArrayList<>();
		for (int i = 0; i < paperlist.size(); i++) {
			View itemView = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_addassess_title, null);
			TextView titleText = (TextView)itemView.findViewById(R.id.item_title_text);
			View titleBackgroundView = (View)itemView.findViewById(R.id.item_title_view);
			titleText.setText(paperlist.get(i).getQPShortTitle());
			titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
			titleBackgroundView.setBackgroundResource(R.drawable.selector_title_textbg);

			itemView.setPadding(0, 0, 0, 0);
			ImageView dotImage = (ImageView)itemView.findViewById(R.id.item_title_image_dot);
			// One undone paper leaves isAccomplish false, since nothing sets it back to true.
			if(paperlist.get(i).getAssState().equals("2")){
				dotImage.setVisibility(View.VISIBLE);
			}else{
				isAccomplish = false;
				dotImage.setVisibility(View.GONE);
			}

			if(i == paperlist.size()-1){
				// Each tab is inserted at its paper's index, the index notifyDataSetChangedDot
				// later passes to getChildAt.
				mRadioGroup_content.addView(itemView, i, paramsLast);
			}else{
				mRadioGroup_content.addView(itemView, i, params);
			}
			itemView.setOnClickListener(new ActivityTabClickListener(i));

			// Each page learns its paper ID, the paper count, its own position and its state
			// through arguments.
			AddAssessFragmentItem item = new AddAssessFragmentItem();
			Bundle bundle = new Bundle();
			bundle.putString("paperId", paperlist.get(i).getOnCustTestPaperID());
			bundle.putInt("size", paperlist.size());
			bundle.putInt("position", i);
			bundle.putString("state", paperlist.get(i).getAssState());
			item.setArguments(bundle);
			list.add(item);
		}
		setAdapter();
		// Enables the finish text right away when every loaded paper was already done.
		if (isAccomplish){
			setRightColor();
		}
	}

	private void setAdapter() {
		// The manager and adapter are created once and reused on later calls.
		if (fragmentManager == null)
			fragmentManager = getSupportFragmentManager();
		if (adapter == null)
			adapter = new FragmentListPagerAdapter(fragmentManager, list);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ActivityPageChangeListener());
		pager.setCurrentItem(0);
	}
	
	
	/**
	 * 完成
	 */
	private void succeed() {
		try{
			LoadingDialog.getInstance().showLoading(this,"",true);
			// The finish URL is also passed as the last argument, and httpSucceed(Object, String)
			// checks the URL against it.
			RequestParams requestParams = StringUtil.getRequestParams(new String[]{"AssessID"} ,new String[]{mAssessID},true);
			NetUtil.postdefault(ApiEndpoints.saveHomeFinishAssessUrl, requestParams,this,ApiEndpoints.saveHomeFinishAssessUrl);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取量表列表
	 */
	public void getData(){
		LoadingDialog.getInstance().showLoading(this,"",true);
		try{
			RequestParams requestParams = StringUtil.getRequestParams(new String[]{"AssessID"} ,new String[]{mAssessID},true);
			// Unlike succeed, no URL is passed as an extra argument here.
			NetUtil.postdefault(ApiEndpoints.loadPopularPaperListUrl, requestParams,this);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public List<ScaleTableModel> getPaperlist() {
		return paperlist;
	}

	@Override
	public void httpRequestError() {
		super.httpRequestError();
		LoadingDialog.getInstance().dismissLoading();
	}
	
		
	@Override
	public void httpSucceed(Object response) {
		super.httpSucceed(response);
		LoadingDialog.getInstance().dismissLoading();
		DBLog.e(TAG,"居家养老环境评估： " + response.toString());
		BaseBean bean = GSonUtil.jsonBean(response.toString(), BaseBean.class);
		if (bean.isSucceed()){
			try {
				// The reply is parsed into a new instance of this class only to read its paperlist
				// field, whose papers are appended to this list. If parsing throws JSONException,
				// the list stays as it was and initView still builds from it.
				HomeEnvironmentAssessmentActivity environmentAssessmentActivity = GSonUtil.jsonBean2(response,HomeEnvironmentAssessmentActivity.class);
				DBLog.e(TAG,"size11" + environmentAssessmentActivity.paperlist.size());
				paperlist.addAll(environmentAssessmentActivity.getPaperlist());
				DBLog.e(TAG,"size" + paperlist.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initView();
		}else {
			showToastMsg(bean.getErr());
		}
	}
	
	@Override
	public void httpSucceed(Object response, String url) {
		super.httpSucceed(response, url);
		DBLog.e(TAG,"完成居家养老环境评估： " + response.toString());
		Bundle bundle = new Bundle();
		LoadingDialog.getInstance().dismissLoading();
		BaseBean bean = GSonUtil.jsonBean(response.toString(), BaseBean.class);
		// Only the finish request's reply is acted on here; failures show the server's error text.
		if (url.equals(ApiEndpoints.saveHomeFinishAssessUrl)) {
			if (bean.isSucceed()) {
				UIMessage message = new UIMessage();
				// Posts this message code over EventBus for any subscriber.
				message.whatI = 37657;
				EventBus.getDefault().post(message);
				bundle.putString("AssessID",mAssessID);
				ActivityLauncher.startActivityWithBundle(this,AssessmentReportActivity.class,bundle);
				// Closes this screen half a second after starting the report screen.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 500);
			} else {
				showToastMsg(bean.getErr());
			}
		}
	}
	
	@Override
	public void initData() {
		// Opened with state 1, the screen offers the left text instead of the back arrow; both
		// paths lead to the exit dialog.
		if (state == 1) {
			iv_back.setVisibility(View.GONE);
			iv_back.setEnabled(false);
			mTvLeft.setVisibility(View.VISIBLE);
			mTvLeft.setText(R.string.addassess_left);
			mTvLeft.setEnabled(true);
		}else {
			iv_back.setVisibility(View.VISIBLE);
			iv_back.setEnabled(true);
			mTvLeft.setVisibility(View.GONE);
			mTvLeft.setEnabled(false);
		}
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText(getString(R.string.addassess_right));
		getData();
	}
	
	@Override
	public void initEvent() {
		iv_back.setOnClickListener(new BaseListener(this) {
			@Override
			public void process(Object data) {
				exit();
			}
		});

		mTvLeft.setOnClickListener(new BaseListener(this) {
			@Override
			public void process(Object data) {
				exit();
			}
		});

		mTvRight.setOnClickListener(new BaseListener(this) {
			@Override
			public void process(Object data) {
				// The text stays disabled until setRightColor finds every paper done.
				if (mRemindDialog != null) {
					mRemindDialog.show();
				}
			}
		});
	}
	
	@Override
	public void initUI() {
		getId(R.id.navigation_bar).setBackgroundColor(getActivity().getResources().getColor(R.color.login_bottom_text_selected));
		iv_back = getId(R.id.iv_back);
		iv_back.setVisibility(View.VISIBLE);
		pager = getId(R.id.home_below_view_page);
		mColumnHorizontalScrollView = getId(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = getId(R.id.mRadioGroup_content);
		shade_left = getId(R.id.shade_left);
		shade_right = getId(R.id.shade_right);
		mTvLeft = getId(R.id.tv_left);
		mTvRight = getId(R.id.tv_right_text);
		mTvRight.setTextColor(getResources().getColor(R.color.white));
		// Starts dimmed and disabled; setRightColor raises alpha to 1 and enables it.
		mTvRight.setAlpha(0.3f);
		mTvRight.setEnabled(false);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The ID is read before initDialog and before initData's getData call, which sends it.
			mAssessID = extras.getString("AssessID");
            state = extras.getInt("state");
		}
		initDialog();
		setViewPager(pager);
	}

	protected void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored before initPagerViewer, which passes the width to initImage.
		mScreenWidth = dm.widthPixels;
		initPagerViewer();
	}

	/**
	 * 设置下一页
	 */
	public void next() {
		int currentItemTemp = pager.getCurrentItem();
		// With three papers and page 2 showing, 2 is not below 2, so the pager stays put.
		// setRightColor still runs either way.
		if(currentItemTemp < paperlist.size()-1){
			pager.setCurrentItem(currentItemTemp+1);
		}
		setRightColor();
	}

	/**
	 * 显示量表完成标记点
	 */
	public void notifyDataSetChangedDot(int position){
		// The index must be valid in paperlist and in the tab row. Marking the paper done before
		// next() lets setRightColor count it.
		paperlist.get(position).setAssState("2");
		if (mRadioGroup_content != null) {
			ImageView dotImage = (ImageView)mRadioGroup_content.getChildAt(position).findViewById(R.id.item_title_image_dot);
			dotImage.setVisibility(View.VISIBLE);
		}
		next();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static ID keeps the next opening from reusing it when no extras are given.
		mAssessID = "";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted: the exit dialog opens and super is skipped, so the screen stays
		// until the user confirms.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_addassess);
	}
	
	/**
	 * 右上完成字体颜色
	 */
	public void setRightColor(){
		// Returns at the first paper not marked "2". With an empty list the loop never runs, so
		// the text is enabled. Nothing here disables it again.
		for(int i = 0 ; i <paperlist.size(); i++ ){
			if(!paperlist.get(i).getAssState().equals("2")){
				return;
			}
		}
		mTvRight.setAlpha(1.0f);
		mTvRight.setEnabled(true);
	}
	
	@Override
	protected void setStatusBar() {
		super.setStatusBar();
		mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
	}

}
