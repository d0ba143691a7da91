/*
 * Loads the health-information questions for one assessment test paper, keeps only the ones it
 * needs, and uploads the user's answers. initData reads the ids from the intent extras and, when a
 * network is available, getData posts the load request. Both requests report back through
 * httpSucceed, which uses the request URL as a tag to tell them apart. disposeData fills
 * questionlist and binds the adapter, next checks the required answers, and getUploadModel builds
 * the payload that save posts. A successful save posts a UIMessage and opens FiltrateActivity, and
 * both back paths go through a confirmation dialog.
 */
package com.brivetec.family.ui.home.cga;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.AnswerQuestionAdapter2;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.HealthInfoListener;
import com.brivetec.family.model.assess.AnswerQuestionBean;
import com.brivetec.family.model.assess.UploadModel;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HealthInfoActivity extends BaseActivity {
    private ImageView imageViewBreak;
    private LinearLayout healthinfo_ll_error;
    private TextView healthinfo_tv_error, layout_title_text, layout_title_text_right;
    private RemindDialog mRemindDialog;
    private UploadModel uploadModel;
    private ListView listView;
    private AnswerQuestionAdapter2 adapter;
    /**
     * Public and sent as OnCustTestPaperID in both the load and the save requests.
     */
    public String onCustTestPaperID = "";
    private String jyscId = "";
    private String AssessID = "";
    /**
     * Empty until disposeData copies it from the first returned question, and then sent as
     * TestPaperID in the upload.
     */
    private String QuestionPaperID = "";

    private HealthInfoListener healthListener;
    /**
     * Holds only the questions disposeData keeps, and the adapter shows this same list, so the
     * answers typed into it are what next checks and what gets uploaded.
     */
    private List<AnswerQuestionBean> questionlist = new ArrayList<AnswerQuestionBean>();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_healthinfo);
    }

    @Override
    public void initUI() {
        listView = (ListView) getId(R.id.healthinfo_listview);
        imageViewBreak = (ImageView) getId(R.id.layout_title_image_left);
        layout_title_text = (TextView) getId(R.id.layout_title_text);

        imageViewBreak.setImageResource(R.mipmap.icon_back_white);
        layout_title_text_right = (TextView) getId(R.id.layout_title_text_right);

        healthinfo_ll_error = (LinearLayout) getId(R.id.healthinfo_ll_error);
        healthinfo_tv_error = (TextView) getId(R.id.healthinfo_tv_error);
        layout_title_text_right.setText(getString(R.string.next));
    }

    @Override
    public void initEvent() {
        // One listener handles both the "next" title button and taps on the error panel.
        healthListener = new HealthInfoListener(this);
        imageViewBreak.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object o) {
                backHistoryList();

            }
        });
        layout_title_text_right.setOnClickListener(healthListener);
        healthinfo_ll_error.setOnClickListener(healthListener);
    }

    @Override
    public void initData() {
        layout_title_text.setText(getString(R.string.healthinfo));
        // Each key missing from the bundle gives null, while a missing bundle leaves the ids as
        // empty strings; either way the request is still sent.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            AssessID = bundle.getString("AssessID");
            onCustTestPaperID = bundle.getString("paperId");
            jyscId = bundle.getString("jyscId");
        }
        if (StringUtil.isNetworkAvailable(this)) {
            LoadingDialog.getInstance().showLoading(this, "", true);
            getData(onCustTestPaperID);
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            listView.setVisibility(View.GONE);
            healthinfo_ll_error.setVisibility(View.VISIBLE);
            healthinfo_tv_error.setText(R.string.text_network_fail);

        }

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }

    public void getData(String paperId) {
        try {
            RequestParams params = StringUtil.getRequestParams(new String[]{"AssessID", "OnCustTestPaperID"}, new String[]{AssessID, paperId}, true);
            // The URL is also passed as the request tag, and httpSucceed compares against that
            // tag.
            NetUtil.postdefault(ApiEndpoints.loadCurrentTestPaperInfoUrl, params, this, ApiEndpoints.loadCurrentTestPaperInfoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getUploadModel(String paperId, String AssessID) {
        uploadModel = new UploadModel();
        // model exists only because OnCustPaperData is an inner class, and creating it with
        // model.new needs an enclosing instance; it is not sent itself.
        UploadModel model = new UploadModel();
        UploadModel.OnCustPaperData onCustPaper = model.new OnCustPaperData();
        onCustPaper.setAssessID(AssessID);
        onCustPaper.setOnCustTestPaperID(paperId);
        onCustPaper.setTestPaperID(QuestionPaperID);
        uploadModel.setOnCustPaper(onCustPaper);
        // The bean list itself is attached, so the answers typed into the adapter rows are
        // uploaded as they stand.
        uploadModel.setQADetailList(questionlist);
        save();
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // The loading dialog is shown by both initData and next, and it is dismissed here or in
        // httpSucceed.
        LoadingDialog.getInstance().dismissLoading();
        listView.setVisibility(View.GONE);
        healthinfo_ll_error.setVisibility(View.VISIBLE);
        healthinfo_tv_error.setText(R.string.text_network_fail);
    }

    @Override
    public void httpSucceed(Object result, String whatS) {
        super.httpSucceed(result, whatS);
        DBLog.e(TAG, "健康信息: " + result.toString());
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(result.toString(), BaseBean.class);
        // Any reply that arrives, from either request, hides the error panel before the tag is
        // checked.
        listView.setVisibility(View.VISIBLE);
        healthinfo_ll_error.setVisibility(View.GONE);
        if (whatS.equals(ApiEndpoints.loadCurrentTestPaperInfoUrl)) {
            if (baseBean.isSucceed()) {
                healthinfo_ll_error.setVisibility(View.GONE);
                HealthInfoActivity bean;
                try {
                    // The reply is mapped onto this class's shape, so the returned questions land
                    // in the new object's questionlist field.
                    bean = GSonUtil.jsonBean2(result, HealthInfoActivity.class);
                    // The list is cleared first so that a repeated load replaces the rows instead
                    // of adding to them.
                    questionlist.clear();
                    disposeData(bean.questionlist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToastMsg(baseBean.getErr());
            }

        } else if (whatS.equals(ApiEndpoints.saveTestPaperQaUrl)) {
            if (baseBean.isSucceed()) {
                UIMessage uiMessage = new UIMessage();
                // This is the same message code that the exit path in backHistoryList posts.
                uiMessage.whatI = 37913;
                EventBus.getDefault().post(uiMessage);
                Bundle bundle = new Bundle();
                bundle.putString("AssessID", AssessID);
                bundle.putString("jyscId", jyscId);
                ActivityLauncher.startActivityWithBundle(this, FiltrateActivity.class, bundle);
            } else {
                showToastMsg(baseBean.getMsg());
            }

        }
    }

    private void save() {
        try {
            RequestParams params = StringUtil.getRequestParams(uploadModel, true);
            NetUtil.postdefault(ApiEndpoints.saveTestPaperQaUrl, params, this, ApiEndpoints.saveTestPaperQaUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disposeData(List<AnswerQuestionBean> list) {
        // An empty reply skips the filtering and leaves QuestionPaperID unchanged, but an empty
        // adapter is still bound.
        if (list.size() > 0) {
            QuestionPaperID = list.get(0).getQuestionPaperID();
            for (int i = 0; i < list.size(); i++) {
                AnswerQuestionBean bean = list.get(i);
                // Weight and height are required; blood pressure is shown but optional
                if (bean.getQuestionName().contains("体重") || bean.getQuestionName().contains("身高")) {
                    bean.setIsmust(true);
                } else if (!bean.getQuestionName().contains("收缩压") && !bean.getQuestionName().contains("舒张压")) {
                    continue;
                }
                questionlist.add(bean);
            }
        }
        // A new adapter is built on each load and bound to the shared questionlist.
        adapter = new AnswerQuestionAdapter2(this, questionlist, R.layout.item_healthinfo);
        listView.setAdapter(adapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backHistoryList();
            // super.onKeyDown is skipped, so the default back handling never closes the page and
            // only the dialog's confirm button can close it.
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    // Asks for confirmation, then closes this page and the payment page
    private void backHistoryList() {
        mRemindDialog = new RemindDialog(HealthInfoActivity.this);
        mRemindDialog.setCancelable(false);
        mRemindDialog.setMessage(getActivity().getString(R.string.text_remind_exit));
        mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                UIMessage uiMessage = new UIMessage();
                uiMessage.whatI = 37913;
                EventBus.getDefault().post(uiMessage);
                // CGAPayActivity instances further down the stack are also closed, so going back
                // does not return to that page.
                ActivityStackManager.getInstance((Context) HealthInfoActivity.this).finishActivitiesOfClass(CGAPayActivity.class);
                HealthInfoActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        mRemindDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending callbacks on the base class's handler so they cannot run after the
        // page is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    public void next() {
        if (StringUtil.IsConnected(getActivity())) {
            // Questions are checked in list order, and the first required one with an empty answer
            // stops the upload and shows a toast with its name.
            for (int i = 0; i < questionlist.size(); i++) {
                AnswerQuestionBean bean = questionlist.get(i);
                if (bean.ismust() && bean.getsInuptValue().equals("")) {
                    showToastMsg("请输入" + bean.getQuestionName());
                    return;

                }
            }
            // The loading dialog stays up until save's reply reaches httpSucceed or
            // httpRequestError.
            LoadingDialog.getInstance().showLoading(HealthInfoActivity.this, "", true);
            getUploadModel(onCustTestPaperID, AssessID);
        } else {
            showToastMsg(getString(R.string.text_no_network));

        }
    }
}
