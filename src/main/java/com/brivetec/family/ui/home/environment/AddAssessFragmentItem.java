/*
 * Loads one home-environment questionnaire page from the server, shows its questions in a list,
 * and posts the chosen answers back. initData reads paperId, position, size and state from the
 * arguments and starts the load, and pull-to-refresh repeats it. The untagged reply lands in
 * httpSucceed(Object), which refills questionlist and binds or notifies SubjectAdapter. The save
 * button calls save, which rebuilds uploadModel from questionlist and posts it tagged with the
 * save URL; that reply goes to httpSucceed(Object, String), which passes this page's position to
 * the host activity. questionlist is shared by the adapter, the reply parser and the upload
 * builder.
 */
package com.brivetec.family.ui.home.environment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.SubjectAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.model.assess.AnswerQuestionBean;
import com.brivetec.family.model.assess.SubjectInfo;
import com.brivetec.family.model.assess.UploadModel;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description：居家环境基本信息 自评表 fragmentItem
 */
public class AddAssessFragmentItem extends BaseFragment implements c {

    private CustomListViewHeight fragment_addassess_item_listView;
    private SubjectAdapter adapter;
    private String onCustTestPaperID = "";//问卷ID
    /**
     * Same list instance handed to SubjectAdapter, so it is refilled in place (clear then addAll)
     * rather than replaced. getUploadModel reads the answers from it in this order.
     */
    private List<SubjectInfo> questionlist = new ArrayList<>();
    /**
     * Replaced by a fresh instance on every save before it is sent.
     */
    private UploadModel uploadModel = new UploadModel();
    private TextView mTvSave;
    private HomeEnvironmentAssessmentActivity homeEnvironmentAssessmentActivity;
    /**
     * This page's index among size pages, both read from the arguments. It is the value handed to
     * the host activity after a successful save.
     */
    private int position = 0;
    private int size = 0;
    /**
     * Only the value "2" unlocks the save button once questions arrive; any other value leaves the
     * button visible but disabled.
     */
    private String mState = "";
    /**
     * True only on the last page. With size 5, position 4 gives true and positions 0 to 3 give
     * false. It gates the notify in the finish-save branch.
     */
    private boolean isSucceed = false;
    private h mRefreshLayout;//刷新

    @Override
    public void onRefresh(h refreshlayout) {
        // Starts a reload only when connected. The two layout calls below run at once, before any
        // reply arrives, and the reply handlers call the layout again when the request ends.
        isNetwork();
        refreshlayout.s();
        refreshlayout.u();
    }

    /**
     * 判断是否有网络
     */
    private void isNetwork() {
        if (StringUtil.IsConnected(getActivity())) {
            getData();
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_addassess_item, null);
    }

    @Override
    public void initUI() {
        fragment_addassess_item_listView = (CustomListViewHeight) getId(R.id.fragment_addassess_item_listView);
        mTvSave = (TextView) getId(R.id.fragment_addassess_item_text_save);
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);

    }

    @Override
    public void initEvent() {
        mRefreshLayout.b(AddAssessFragmentItem.this);
        // Save starts disabled. setAdapter enables it through setSaveTextViewState only when state
        // is "2".
        mTvSave.setEnabled(false);
        mTvSave.setOnClickListener(new MyListener(getActivity()));
    }

    @Override
    public void initData() {
        // Relies on mTvSave already being bound by initUI and on the arguments carrying paperId,
        // position, size and state. The cast requires the host to be
        // HomeEnvironmentAssessmentActivity.
        homeEnvironmentAssessmentActivity = (HomeEnvironmentAssessmentActivity) getActivity();
        onCustTestPaperID = getArguments().getString("paperId");
        position = getArguments().getInt("position");
        size = getArguments().getInt("size");
        mState = getArguments().getString("state");
        mTvSave.setText(getString(R.string.text_save));
        if (position == size - 1) {
            isSucceed = true;
        } else {
            isSucceed = false;
        }
        isNetwork();
    }


    /**
     * Routes save clicks through BaseListener.process to save().
     */
    class MyListener extends BaseListener {
        public MyListener(Activity activity) {
            super(activity);
        }

        @Override
        public void process(Object v) {
            save();
        }
    }


    /**
     * 加载居家宜老量表数据
     */
    private void getData() {
        LoadingDialog.getInstance().showLoading(getActivity(), "", true);
        try {
            // Posts the assessment ID held statically on the host activity together with this
            // page's paper ID. The reply arrives untagged at httpSucceed(Object).
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"AssessID", "OnCustTestPaperID"},
                    new String[]{HomeEnvironmentAssessmentActivity.mAssessID, onCustTestPaperID},
                    true);
            NetUtil.postdefault(ApiEndpoints.loadPopularTestPaperInfoUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存数据
     */
    private void save() {
        // Answers are copied out of questionlist first, so the request carries the AnswerID and
        // AnswerName each question holds at the moment of the click.
        getUploadModel();
        try {
            LoadingDialog.getInstance().showLoading(homeEnvironmentAssessmentActivity, "", true);
            RequestParams requestParams = StringUtil.getRequestParams(uploadModel, true);
            // The save URL is passed again as the tag, which is how httpSucceed(Object, String)
            // tells this reply apart.
            NetUtil.postdefault(ApiEndpoints.saveHomeAssessUrl, requestParams, this, ApiEndpoints.saveHomeAssessUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上传的对象
     */
    private void getUploadModel() {
        uploadModel = new UploadModel();
        // The inner OnCustPaperData is bound to a separate throwaway UploadModel, not to
        // uploadModel. It is attached to uploadModel only by the setter below.
        UploadModel. OnCustPaperData onCustPaper = new UploadModel(). new  OnCustPaperData();
        onCustPaper.setAssessID(HomeEnvironmentAssessmentActivity.mAssessID);
        onCustPaper.setOnCustTestPaperID(onCustTestPaperID);
        uploadModel.setOnCustPaper(onCustPaper);
        List<AnswerQuestionBean> answerlist = new ArrayList<>();
        // Builds one AnswerQuestionBean per question, in the same order. An empty questionlist
        // uploads an empty detail list.
        for (int i = 0; i < questionlist.size(); i++) {
            AnswerQuestionBean answerQuestionBean = new AnswerQuestionBean();
            answerQuestionBean.setAnswerID(questionlist.get(i).getAnswerID());
            answerQuestionBean.setAnswerName(questionlist.get(i).getAnswerName());
            answerlist.add(answerQuestionBean);
        }
        uploadModel.setQADetailList(answerlist);
    }

    @Override
    public void httpSucceed(Object message) {
        super.httpSucceed(message);
        DBLog.e(TAG, "居家环境评估量表： " + message.toString());
        mRefreshLayout.u();
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(message.toString(), BaseBean.class);
        // A reply that is not a success only shows its error text and leaves the current questions
        // unchanged.
        if (baseBean.isSucceed()) {
            try {
                // The Data object is parsed into a new instance of this fragment class only to
                // read its questionlist field. The parsed instance is otherwise unused.
                AddAssessFragmentItem addAssessFragmentItem = GSonUtil.jsonBean(
                        GSonUtil.getJSONObjectValue(message.toString(), "Data").toString(), AddAssessFragmentItem.class);
                questionlist.clear();
                questionlist.addAll(addAssessFragmentItem.questionlist);
                setAdapter();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            showToastMsg(baseBean.getErr());
        }
    }

    @Override
    public void httpSucceed(Object message, String WhatS) {
        super.httpSucceed(message, WhatS);
        DBLog.d(TAG, "httpSucceed o s"+message.toString());
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(message.toString(), BaseBean.class);
        // Save replies are sorted by tag. A plain save notifies the host with this page's position
        // on success. A finish save notifies only on the last page. Any other tag is ignored. A
        // failure of either save falls through to the error toast at the end.
        if (WhatS.equals(ApiEndpoints.saveHomeAssessUrl)) {
            if (baseBean.isSucceed()) {
                showToastMsg(getString(R.string.save_toast_succeed));
                if (homeEnvironmentAssessmentActivity != null) {
                    // notifyDataSetChangedDot marks the dot and moves the pager on itself.
                    homeEnvironmentAssessmentActivity.notifyDataSetChangedDot(position);
                }
                return;
            }
        } else if (WhatS.equals(ApiEndpoints.saveHomeFinishAssessUrl)) {
            if (baseBean.isSucceed()) {
                showToastMsg(getString(R.string.save_toast_succeed));
                if (isSucceed) {
                    if (homeEnvironmentAssessmentActivity != null) {
                        homeEnvironmentAssessmentActivity.notifyDataSetChangedDot(position);
                        return;
                    }
                }
                return;
            }
        } else {
            return;
        }
        showToastMsg(baseBean.getErr());
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
        mRefreshLayout.s();
        mRefreshLayout.u();
    }

    private void setAdapter() {
        // The adapter is created once, on the first successful load, with this fragment as its
        // last argument. Later reloads only notify it, because the list it holds was refilled in
        // place.
        if (adapter == null) {
            adapter = new SubjectAdapter(getActivity(), questionlist, R.layout.item_subject_answer, this);
            fragment_addassess_item_listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (mState.equals("2")) {
            setSaveTextViewState();
        }
        // The button is shown after every load, but it stays disabled unless state was "2".
        mTvSave.setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否可以点击保存按钮
     */
    public void setSaveTextViewState() {
        mTvSave.setBackgroundResource(R.drawable.save_subject_textview_bg);
        mTvSave.setEnabled(true);
    }


}
