/*
 * Runs a comprehensive assessment screen for the AssessID passed in the intent. It loads that
 * assessment's categories and builds a row of title columns. Each category with a workflow ID also
 * gets a CgaAssessFragment, which FragmentTabAdapter swaps in when its column is tapped. Fragments
 * report a finished category back through notifyDataSetChangedView, and once every column's state
 * icon is visible the top-right finish button appears. Finishing posts AssessID to the finish
 * endpoint. Exiting asks for confirmation when categories exist, then closes CGAPayActivity,
 * HealthInfoActivity and FiltrateActivity along with this screen.
 */
package com.brivetec.family.ui.home.cga;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.callback.DataSetChangedListener;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.fragment.CgaAssessFragment;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.assess.AssessCategoryInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.FragmentTabAdapter;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
 * 综合评估
 * */
public class CgaComprehensiveAssessActivity extends BaseActivity implements DataSetChangedListener {
	private TextView cga_comp_assess_text_ok,layout_title_text_right, layout_title_text;
	private FragmentTabAdapter fragmentTabAdapter;
	private LinearLayout cga_comp_assess_layout_title,cga_comp_assess_layout_health_bg;
	private FrameLayout cga_comp_assess_frameLyout;
	/**
	 * One entry per title column, padded with blank entries up to four after loading; an empty
	 * list makes exit close without asking.
	 */
	private List<AssessCategoryInfo> categorylist = new ArrayList<AssessCategoryInfo>();
	/**
	 * Selection indicators only for columns with a workflow ID, indexed by the positions passed to
	 * TitleListener.
	 */
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	private ImageView imageViewBreak;
	/**
	 * Fragments in column order, again only for columns with a workflow ID.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private String AssessID = "";
	/**
	 * One state icon per column, padding included, so indexes match column positions; a visible
	 * icon marks that category as finished.
	 */
	private List<ImageView> imageViewListState = new ArrayList<ImageView>();
	/**
	 * Stays true only if every loaded category reports zero unfinished items.
	 */
	private boolean isAccomplish = true;
	/**
	 * mRemindDialog confirms exiting; dialog confirms finishing the assessment.
	 */
	private RemindDialog mRemindDialog,dialog;
	/**
	 * Column whose indicator is shown; starts at 0 because addView shows the first column's
	 * indicator.
	 */
	private int imagePostions = 0;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_cga_comp_assess);
	}

	@Override
	public void initData() {
		// getExtras() must be non-null here; the ID is sent with both the category and finish
		// requests.
		AssessID = getIntent().getExtras().getString("AssessID");
		getTitleData();
	}

	@Override
	public void initUI() {
		cga_comp_assess_layout_health_bg = (LinearLayout) getId(R.id.cga_comp_assess_layout_health_bg);
		cga_comp_assess_text_ok = (TextView) getId(R.id.cga_comp_assess_text_ok);
		layout_title_text_right = (TextView) getId(R.id.layout_title_text_right);
		layout_title_text = (TextView) getId(R.id.layout_title_text);
		imageViewBreak = (ImageView) getId(R.id.layout_title_image_left);
		imageViewBreak.setImageResource(R.mipmap.icon_exit);
		cga_comp_assess_layout_title = (LinearLayout) getId(R.id.cga_comp_assess_layout_title);
		cga_comp_assess_frameLyout = (FrameLayout) getId(R.id.cga_comp_assess_frameLyout);
		layout_title_text.setText("评估");
		layout_title_text_right.setText("完成评估");
		layout_title_text_right.setBackgroundResource(R.drawable.green_bg);
		layout_title_text_right.setTextSize(13);
		// Stays hidden until setRightText or examineImageView finds every category complete.
		layout_title_text_right.setVisibility(View.GONE);

		// Empty-state background, shown only when the category list comes back empty.
		cga_comp_assess_layout_health_bg.setVisibility(View.GONE);
		initDialog();
	}

	@Override
	public void initEvent() {
		imageViewBreak.setOnClickListener(new BaseListener(this) {
			@Override
			public void process(Object view) {
				exit();
			}
		});

		// This button calls succeed directly, skipping the confirm dialog and the connectivity
		// check used by the title button.
		cga_comp_assess_text_ok.setOnClickListener(new BaseListener(this) {
			@Override
			public void process(Object view) {
				succeed();
			}
		});


		layout_title_text_right.setOnClickListener(new BaseListener(this) {
			@Override
			public void process(Object view) {
				// dialog is built by initDialog, which initUI calls.
				if(dialog != null){
					dialog.show();
				}
			}
		});

	}

	private void initDialog(){
		dialog = new RemindDialog(getActivity());
		dialog.setCancelable(false);
		dialog.setMessage("完成评估后将不可修改，请确认量表是否已全部保存？");
		dialog.getLeftButton().setVisibility(View.VISIBLE);
		dialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
			@Override
			public void onRightListener() {
				// When offline, a toast is shown and no request is sent.
				if(StringUtil.IsConnected(getActivity())){
					succeed();
				}else{
					showToastMsg(getString(R.string.text_no_network));
				}
			}
		});
	}

	/**
	 * Click handler for one title column; it keeps the shown indicator and the displayed fragment
	 * in step with the tapped position.
	 */
	class TitleListener extends BaseListener {
		public TitleListener(Activity activity,int position) {
			super(activity);
			setPosition(position);
		}
		@Override
		public void process(Object view) {
			if(((View)view).getId() == R.id.layout_cga_comp_title_layout){
				// Hides the previous column's indicator before showing the tapped one, so only one
				// indicator is visible at a time.
				imageViewList.get(imagePostions).setVisibility(View.GONE);
				imageViewList.get(getPosition()).setVisibility(View.VISIBLE);
				imagePostions = getPosition();
				fragmentTabAdapter.onCheckedChanged(getPosition());
			}
		}
	}

	private void addView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		for (int i = 0; i < categorylist.size(); ++i) {
			View view = LayoutInflater.from(this).inflate(R.layout.layout_cga_comp_title, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_cga_comp_title_layout);
			TextView textView = (TextView) view.findViewById(R.id.layout_cga_comp_title_textview);
			ImageView imageView = (ImageView) view.findViewById(R.id.layout_cga_comp_title_image);
			ImageView imageState = (ImageView) view.findViewById(R.id.layout_cga_comp_title_image_state);
			// Zero unfinished items shows the completed icon; any nonzero count clears
			// isAccomplish, so a single unfinished category keeps the finish button hidden.
			if (categorylist.get(i).getiNotfinishCatogrycount() == 0) {
				imageState.setVisibility(View.VISIBLE);
			} else {
				imageState.setVisibility(View.GONE);
				isAccomplish = false;//完成评估按钮不显示
			}
			imageViewListState.add(imageState);
			if(i == 0){
				imageView.setVisibility(View.VISIBLE);
			}else {
				imageView.setVisibility(View.GONE);
			}
			// A column with an empty workflow ID still fills a weighted slot, made INVISIBLE so
			// the four columns keep equal widths, but it gets no fragment, indicator or listener.
			if(categorylist.get(i).getCustWorkFlowID().equals("")){
				layout.setVisibility(View.INVISIBLE);
				cga_comp_assess_layout_title.addView(view, i, params);
			}else{
				layout.setVisibility(View.VISIBLE);
				textView.setText(categorylist.get(i).getWorkFlowName());
				imageViewList.add(imageView);
				layout.setOnClickListener(new TitleListener(this, i));//添加监听器
				cga_comp_assess_layout_title.addView(view, i, params);
				CgaAssessFragment fragment = new CgaAssessFragment();
				fragment.setNotifyDataSetChangedView(this);
				Bundle bundle = new Bundle();
				// The position lets the fragment tell notifyDataSetChangedView which column
				// finished.
				bundle.putInt("position", i);
				bundle.putString("AssessID", AssessID);
				bundle.putString("ArticleID", categorylist.get(i).getCustWorkFlowID());
				fragment.setArguments(bundle);
				fragmentList.add(fragment);
			}
		}
		// The adapter is created only after every fragment has been collected.
		setFragmentAdapter();
		setRightText();
	}

	/**
	 * 给Fragment添加数据
	 */
	private void setFragmentAdapter() {
		fragmentTabAdapter = new FragmentTabAdapter(getActivity(), fragmentList, R.id.cga_comp_assess_frameLyout);
	}

	/**
	 * 设置右上角完成评估按钮是否显示
	 */
	private void setRightText() {
		if(isAccomplish){
			layout_title_text_right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 完成评估
	 */
	private void succeed() {
		try {
			// The loading dialog is dismissed in httpSucceed or httpRequestError.
			LoadingDialog.getInstance().showLoading(this, "", true);
			RequestParams params = StringUtil.getRequestParams(
					new String[] { "AssessID" }, new String[] { AssessID }, true);
			// The request carries its URL as a tag, and the two-argument httpSucceed treats a
			// success as the assessment being finished.
			NetUtil.postdefault(ApiEndpoints.saveCgaFinishAssessUrl, params, this,
					ApiEndpoints.saveCgaFinishAssessUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpSucceed(Object t) {
		super.httpSucceed(t);
		LoadingDialog.getInstance().dismissLoading();
		DBLog.e(TAG, "最顶部的菜单: " + t.toString());
		BaseBean bean = GSonUtil.jsonBean(t.toString(), BaseBean.class);
		if (bean.isSucceed()) {
			try {
				// Deserializes the response into an instance of this class just to read its
				// categorylist field.
				CgaComprehensiveAssessActivity activity = GSonUtil.jsonBean2(t,
						CgaComprehensiveAssessActivity.class);
				categorylist.addAll(activity.categorylist);
				if(categorylist != null && categorylist.size() != 0){
					// Pads the row to four columns; with 3 categories, padding is 4 - 3 = 1 blank
					// entry, and with 4 categories none is added.
					if (categorylist.size() != 4) {
						// pad the title row up to four columns
						int padding = 4 - categorylist.size();
						for (int i = 0; i < padding; i++) {
							categorylist.add(new AssessCategoryInfo());
						}
					}
					addView();
				}else {
					// No categories: shows the empty state, and the left icon switches to a back
					// arrow.
					cga_comp_assess_layout_health_bg.setVisibility(View.VISIBLE);
					imageViewBreak.setImageResource(R.mipmap.icon_back_white);
					// Replaces the exit listener, so the left button goes back without the exit
					// dialog.
					imageViewBreak.setOnClickListener(new BackClickListener(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			showToastMsg(bean.getMsg());
		}
	}

	@Override
	public void httpSucceed(Object t, String url) {
		super.httpSucceed(t, url);
		DBLog.e(TAG, "完成评估: " + t.toString());
		LoadingDialog.getInstance().dismissLoading();
		BaseBean bean = GSonUtil.jsonBean(t.toString(), BaseBean.class);
		if (bean.isSucceed()) {
			// The same whatI value is posted on every exit path as well.
			UIMessage message=new UIMessage();
			message.whatI=37913;
			EventBus.getDefault().post(message);
			// Removes these earlier screens from the stack before this one finishes, so none of
			// them is shown afterwards.
			ActivityStackManager.getInstance(this).finishActivitiesOfClass(CGAPayActivity.class);
			ActivityStackManager.getInstance(this).finishActivitiesOfClass(HealthInfoActivity.class);
			ActivityStackManager.getInstance(this).finishActivitiesOfClass(FiltrateActivity.class);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			showToastMsg(bean.getMsg());
		}
	}

	private void getTitleData() {
		LoadingDialog.getInstance().showLoading(this, "", true);
		try {
			RequestParams params = StringUtil.getRequestParams(new String[] { "AssessID" }, new String[] { AssessID },
					true);
			NetUtil.postdefault(ApiEndpoints.loadCategoryListUrl, params, this);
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
	protected void setStatusBar() {
		super.setStatusBar();
		mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.app_bg));
	}

	/**
	 * Called by a fragment with its column position once that category is done.
	 */
	@Override
	public void notifyDataSetChangedView(int postions) {
		try {
			// An out-of-range position throws; the exception is caught and printed, and the
			// completeness check still runs.
			imageViewListState.get(postions).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		examineImageView();
	}

	/**
	 * 判断是否每一项都完成了
	 */
	private void examineImageView(){
		// Any state icon still GONE stops the check; this method only ever reveals the button,
		// never hides it.
		for (int i = 0; i< imageViewListState.size();i++){
			if(imageViewListState.get(i).getVisibility() == View.GONE){
				return;
			}
		}
		layout_title_text_right.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
			case KeyEvent.KEYCODE_BACK:
				exit();
				// super.onKeyDown is skipped so the default back handling does not close the
				// screen; exit decides instead.
				return false;
		}
		return super.onKeyDown(keycode, event);
	}

	private void exit(){
		UIMessage message=new UIMessage();
		message.whatI=37913;
		EventBus.getDefault().post(message);
		// Nothing was loaded, so there is no progress to confirm and the screen closes at once.
		if(categorylist == null || categorylist.size() == 0){
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}else{
			mRemindDialog = new RemindDialog(getActivity());
			mRemindDialog.setMessage("是否确认退出评估？");
			mRemindDialog.setCancelable(false);
			mRemindDialog.getLeftButton().setVisibility(View.VISIBLE);
			mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
				@Override
				public void onRightListener() {
					// On confirmation, posts the message again, closes the related screens, and
					// finishes this one with the same slide-out animation as a successful finish.
					UIMessage message=new UIMessage();
					message.whatI=37913;
					EventBus.getDefault().post(message);
					ActivityStackManager.getInstance(CgaComprehensiveAssessActivity.this).finishActivitiesOfClass(CGAPayActivity.class);
					ActivityStackManager.getInstance(CgaComprehensiveAssessActivity.this).finishActivitiesOfClass(HealthInfoActivity.class);
					ActivityStackManager.getInstance(CgaComprehensiveAssessActivity.this).finishActivitiesOfClass(FiltrateActivity.class);
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}
			});
			mRemindDialog.show();
		}
	}
}
