/*
 * Runs a short screening questionnaire. It loads the current test paper for the AssessID and
 * jyscId extras, then builds one CgaAssessFragmentItemChild page per question in a ViewPager.
 * Pages move forward through the PageNavigator next callback. On the last page, traversal checks
 * that every question has a selection, and only then enables the title-bar next button. Saving
 * builds an UploadModel on an executor thread and hands the request params to FiltrateHandler. The
 * handler posts them to the save endpoint, and the two-argument httpSucceed then broadcasts the
 * 0x9419 UIMessage, opens CgaComprehensiveAssessActivity and finishes. Back asks for confirmation
 * before leaving.
 */
package com.brivetec.family.ui.home.cga;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FragmentListPagerAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.callback.PageNavigator;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.fragment.CgaAssessFragmentItemChild;
import com.brivetec.family.model.address.ScaleTableModel;
import com.brivetec.family.model.assess.AnswerQuestionBean;
import com.brivetec.family.model.assess.QuestionBean;
import com.brivetec.family.model.assess.UploadModel;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 简易筛选
 */
public class FiltrateActivity extends BaseActivity implements PageNavigator {
    private TextView textViewTitle, fragment_filtrate_textview_number;
    private ViewPager viewPager;
    private ImageView imageViewBreak;
    private Handler mHandler;
    private RemindDialog mRemindDialog, mShowBack;
    private FragmentListPagerAdapter mViewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private TextView layout_title_text_right;
    private String AssessID = "";
    private List<QuestionBean> questionlist = new ArrayList<>();
    private List<ScaleTableModel> paperlist = new ArrayList<>();
    /**
     * Reused for every save and cleared each time getUploadModel builds the upload.
     */
    private List<AnswerQuestionBean> QADetailList = new ArrayList<>();
    /**
     * Starts empty and is replaced in initData and again in addFragment; its ids and codes fill
     * the upload in getUploadModel.
     */
    private ScaleTableModel filtrateScaleTableModel = new ScaleTableModel();

    /**
     * Taken from the jyscId extra and sent as OnCustTestPaperID when loading the paper.
     */
    private String onCustTestPaperID = "";
    private UploadModel uploadModel = new UploadModel();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_filtrate);
    }

    @Override
    public void initData() {
        // The handler is created here, in the activity lifecycle, so it runs on this thread's
        // looper; getUploadModel relies on it to get back from the executor thread.
        mHandler = new FiltrateHandler(this);
        filtrateScaleTableModel = AssessmentApplication.getInstance().getScreeningScale();
        Bundle bundle = getIntent().getExtras();
        // Both extras are read without a default, so the intent is expected to carry AssessID and
        // jyscId.
        AssessID = bundle.getString("AssessID");
        onCustTestPaperID = bundle.getString("jyscId");
        getData(onCustTestPaperID);
    }

    @Override
    public void initEvent() {
        imageViewBreak.setOnClickListener(new BaseListener(FiltrateActivity.this) {
            @Override
            public void process(Object o) {
                backHistoryList();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Pages are indexed from 0 and the counter from 1, so selecting index 2 of 5 shows
                // "3/5".
                setText(arg0 + 1);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        //下一步
        layout_title_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the confirmation dialog, so nothing is saved
                // while offline; the user only gets a toast.
                if (StringUtil.IsConnected(getActivity())) {
                    mRemindDialog = new RemindDialog(FiltrateActivity.this);
                    mRemindDialog.setCancelable(false);
                    mRemindDialog.setMessage(getActivity().getString(R.string.text_remind_next));
                    mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                        @Override
                        public void onRightListener() {
                            save();
                        }
                    });
                    mRemindDialog.show();
                } else {
                    showToastMsg(getString(R.string.text_no_network));
                }
            }
        });
    }

    @Override
    public void initUI() {
        textViewTitle = (TextView) getId(R.id.layout_title_text);
        fragment_filtrate_textview_number = (TextView) getId(R.id.fragment_filtrate_textview_number);
        viewPager = (ViewPager) getId(R.id.fragment_cga_filtrate_item_viewPager);
        imageViewBreak = (ImageView) getId(R.id.layout_title_image_left);
        imageViewBreak.setImageResource(R.mipmap.icon_back_white);
        layout_title_text_right = (TextView) getId(R.id.layout_title_text_right);
        layout_title_text_right.setText("下一步");
        // Dimmed and disabled until traversal finds every question answered.
        layout_title_text_right.setAlpha(0.5f);
        layout_title_text_right.setEnabled(false);
        textViewTitle.setText("简易筛选");
    }

    private void getData(String idscCode) {
        // Dismissed again in httpRequestError or in either httpSucceed overload.
        LoadingDialog.getInstance().showLoading(this, "", true);
        try {
            // Keys and values are matched by position, so the idscCode argument is sent as
            // OnCustTestPaperID.
            RequestParams params = StringUtil.getRequestParams(
                    new String[]{"AssessID", "OnCustTestPaperID"},
                    new String[]{AssessID, idscCode}, true);
            NetUtil.postdefault(ApiEndpoints.loadCurrentTestPaperInfoUrl, params, this);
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
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, "建议筛查： " + object.toString());
        LoadingDialog.getInstance().dismissLoading();
        BaseBean data = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        if (data.isSucceed()) {//加载成功
            try {
                // The parsed FiltrateActivity is only a data holder; its two lists are copied into
                // this instance after clearing, so a repeated load does not duplicate questions.
                FiltrateActivity filtrateActivity = GSonUtil.jsonBean2(object, FiltrateActivity.class);
                questionlist.clear();
                questionlist.addAll(filtrateActivity.questionlist);
                paperlist.clear();
                paperlist.addAll(filtrateActivity.paperlist);
                addFragment();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A failed load reports getErr, while a failed save reports getMsg.
            showToastMsg(data.getErr());
        }
    }

    @Override
    public void httpSucceed(Object object, String tag) {
        super.httpSucceed(object, tag);
        DBLog.e(TAG, "保存： " + object.toString());
        LoadingDialog.getInstance().dismissLoading();
        BaseBean data = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        if (data.isSucceed()) {//保存成功
            UIMessage uiMessage = new UIMessage();
            uiMessage.whatI = 0x9419;
            EventBus.getDefault().post(uiMessage);
            Bundle bundle = new Bundle();
            bundle.putString("AssessID", AssessID);
            // Any HealthInfoActivity left in the stack is closed before the comprehensive
            // assessment screen opens.
            ActivityStackManager.getInstance(FiltrateActivity.this).finishActivitiesOfClass(HealthInfoActivity.class);
            ActivityLauncher.startActivityWithBundle(FiltrateActivity.this,
                    CgaComprehensiveAssessActivity.class, bundle);
            // The finish is delayed 500 ms through mHandler; onDestroy clears the handler so the
            // callback cannot outlive the activity.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            showToastMsg(data.getMsg());
        }
    }

    @Override
    public boolean next(final int cureentPager) {
        final int item = viewPager.getCurrentItem();
        if (item < questionlist.size() - 1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(item + 1);
                }
            }, 200);
        } else {
            traversal();
        }
        return false;
    }

    /**
     * 保存之前遍历所有数据
     */
    private boolean traversal() {
        // Stops at the first question without a selection and names its 1-based page; for example,
        // an unanswered index 2 shows page 3. In that case the button is left as it was.
        for (int i = 0; i < questionlist.size(); i++) {
            if (!questionlist.get(i).isSelected()) {
                showToastMsg("第" + (i + 1) + "页没有选择");
                return false;
            }
        }
        layout_title_text_right.setAlpha(1);
        layout_title_text_right.setEnabled(true);
        return true;
    }

    public void save(int type) {

    }

    private void save() {
        LoadingDialog.getInstance().showLoading(FiltrateActivity.this, "保存中...", true);
        // getUploadModel runs off the main thread and does not touch views; it passes its result
        // back through mHandler.
        ExecutorManage.allTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getUploadModel();
            }
        });
    }

    private void getUploadModel() {
        uploadModel.setTestPaperUniqueCode(filtrateScaleTableModel.getTestPaperUniqueCode());
        // OnCustPaperData is an inner class, so a new UploadModel is built only to act as the
        // enclosing instance; the object is then set on uploadModel.
        UploadModel.OnCustPaperData onCustPaperData = new UploadModel().new OnCustPaperData();
        onCustPaperData.setAssessID(AssessID);
        onCustPaperData.setCustWorkFlowID(filtrateScaleTableModel.getCustWorkFlowID());
        onCustPaperData.setTestPaperID(filtrateScaleTableModel.getQuestionPaperID());
        onCustPaperData.setOnCustTestPaperName(filtrateScaleTableModel.getOnCustTestPaperName());
        onCustPaperData.setOnCustTestPaperID(filtrateScaleTableModel.getOnCustTestPaperID());
        onCustPaperData.setAssState(2);
        uploadModel.setOnCustPaper(onCustPaperData);
        QADetailList.clear();
        uploadModel.setQADetailList(new ArrayList<AnswerQuestionBean>());
        for (int i = 0; i < questionlist.size(); i++) {
            List<AnswerQuestionBean> answerQuestionBean = questionlist.get(i).getAnswerQuestion();
            for (int j = 0; j < answerQuestionBean.size(); j++) {
                // An answer is kept if it is flagged multi-select or is selected. A question with
                // three multi-select options therefore adds all three, while a single-choice
                // question adds only the chosen option.
                if (answerQuestionBean.get(j).isMultiSelect() ||
                        answerQuestionBean.get(j).getSelected()) {
                    QADetailList.add(answerQuestionBean.get(j));
                }
            }
        }
        uploadModel.setQADetailList(QADetailList);
        try {
            RequestParams params = StringUtil.getRequestParams(uploadModel, true);
            Message message = new Message();
            message.obj = params;
            // 1001 is the only case FiltrateHandler handles.
            message.what = 1001;
            mHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to the exit dialog, so the key cannot close the screen
        // without confirmation.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            backHistoryList();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backHistoryList() {
        mShowBack = new RemindDialog(this);
        mShowBack.setCancelable(false);
        mShowBack.setMessage(getActivity().getString(R.string.text_remind_exit));
        mShowBack.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                // Leaving also broadcasts 0x9419, which makes the history screen reload, and
                // closes any CGAPayActivity and HealthInfoActivity as well.
                UIMessage uiMessage = new UIMessage();
                uiMessage.whatI = 0x9419;
                EventBus.getDefault().post(uiMessage);
                ActivityStackManager.getInstance(FiltrateActivity.this).finishActivitiesOfClass(CGAPayActivity.class);
                ActivityStackManager.getInstance(FiltrateActivity.this).finishActivitiesOfClass(HealthInfoActivity.class);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        mShowBack.show();
    }

    private void addFragment() {
        // The scale tables are stored and the screening scale read again only when at least one
        // question was loaded, so the upload uses ids from the loaded papers.
        if (questionlist.size() > 0) {
            AssessmentApplication.getInstance().setScaleTables(paperlist);
            filtrateScaleTableModel = AssessmentApplication.getInstance().getScreeningScale();
        }
        for (int i = 0; i < questionlist.size(); i++) {
            CgaAssessFragmentItemChild cgaAssessFragmentItemChild = new CgaAssessFragmentItemChild(questionlist.get(i), this);
            mFragmentList.add(cgaAssessFragmentItemChild);
        }
        setAdapter();
        // Starts the counter at "1/n"; if there is only one question and it is already selected,
        // setText runs traversal straight away.
        setText(1);
    }

    /**
     * 动态添加适配器内容
     */
    private void setAdapter() {
        mViewPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        // The offscreen limit equals the page count, so every question page stays attached instead
        // of being rebuilt when swiped away.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
    }

    private void setText(int position) {
        fragment_filtrate_textview_number.setText(position + "/" + questionlist.size());
        // Checks only when the last page is shown and the last question is answered; with no
        // questions the counter reads "1/0" and nothing is checked.
        if (position == questionlist.size()) {
            if (questionlist.get(questionlist.size() - 1).isSelected()) {
                traversal();
            }
        }
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages do not keep the
     * activity alive; get() can return null once the activity is gone.
     */
    static class FiltrateHandler extends Handler {
        WeakReference<FiltrateActivity> filtrateActivityWeakReference;

        public FiltrateHandler(FiltrateActivity activity) {
            filtrateActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://保存问题
                    try {
                        RequestParams params = (RequestParams) msg.obj;
                        // The endpoint is also passed as the last argument, a tag, which routes
                        // the response to the two-argument httpSucceed.
                        NetUtil.postdefault(ApiEndpoints.saveTestPaperQaUrl, params,
                                filtrateActivityWeakReference.get(), ApiEndpoints.saveTestPaperQaUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending page moves, the delayed finish and any queued save message.
        mHandler.removeCallbacksAndMessages(null);
    }
}
