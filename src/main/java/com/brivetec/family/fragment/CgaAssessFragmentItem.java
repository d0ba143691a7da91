/*
 * Shows the questions of one scale as a ViewPager of CgaAssessFragmentItemChild pages and submits
 * the answers. The parent CgaAssessFragment supplies the arguments and a DataSetChangedListener;
 * initData reads them, and getData posts the question request tagged with its URL. Tagged
 * responses arrive in httpSucceed(Object, String) and httpRequestError(String), which branch on
 * that tag: a load fills questionlist and builds the pages, while a save reports this scale's
 * position back to the parent. A "n/total" counter tracks the page, and the save button appears
 * only on the last one. Saving checks that every question is answered, assembles uploadModel and
 * posts it.
 */
package com.brivetec.family.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FragmentListPagerAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.callback.DataSetChangedListener;
import com.brivetec.family.callback.PageNavigator;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.model.address.ScaleTableModel;
import com.brivetec.family.model.assess.AnswerQuestionBean;
import com.brivetec.family.model.assess.QuestionBean;
import com.brivetec.family.model.assess.UploadModel;
import com.brivetec.family.ui.home.environment.HomeEnvironmentAssessmentActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 量表中的问题
 */
public class CgaAssessFragmentItem extends BaseFragment implements PageNavigator {
    /**
     * Pager holding one child page per question; its current index drives the counter and next().
     */
    private ViewPager viewPager;
    private FragmentListPagerAdapter mViewPagerAdapter;// 页卡视图集合
    /**
     * Child pages in question order; page i shows questionlist item i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();// 实例化页卡
    /**
     * Counter showing the current page over the question count, as in "3/10".
     */
    private TextView fragment_cga_assess_item_textview;
    /**
     * Save button, visible only while the last question page is shown.
     */
    private ImageView fragment_cga_assess_item_imageView_save;
    // 上传model
    private UploadModel uploadModel = new UploadModel();
    /**
     * Questions of this scale; each bean also carries the selection state and the options that
     * getUploadModel reads.
     */
    private List<QuestionBean> questionlist = new ArrayList<>();
    /**
     * Parent to notify with position after a successful save; it may be null, which the save
     * branch checks.
     */
    private DataSetChangedListener notifyDataSetChangedView;
    // 当前量表ID
    private String onCustTestPaperID = "";
    /**
     * Assessment ID from the arguments, sent in the load request and in the saved paper data.
     */
    private String AssessID = "";
    // 单多选
    private List<AnswerQuestionBean> QADetailList = new ArrayList<>();
    /**
     * Scale model passed by the parent under "Mobile"; its IDs and names fill the uploaded paper
     * data.
     */
    private ScaleTableModel scaleTableModel = new ScaleTableModel();
    // 当前量表的位置
    private int position = 0;
    // 总页数
    private int size = 0;
    /**
     * Error panel shown when loading fails or returns no questions; it is hidden once questions
     * arrive.
     */
    private LinearLayout fragment_cga_assess_item_layout_error_bg;
    /**
     * Text inside the error panel; clicking it retries getData.
     */
    private TextView fragment_cga_assess_item_textview_error;

    @Override
    public void initUI() {
        viewPager = (ViewPager) getId(R.id.fragment_cga_assess_item_viewPager);
        fragment_cga_assess_item_textview = (TextView) getId(R.id.fragment_cga_assess_item_textview);
        fragment_cga_assess_item_imageView_save = (ImageView) getId(R.id.fragment_cga_assess_item_imageView_save);
        fragment_cga_assess_item_layout_error_bg = (LinearLayout) getId(R.id.fragment_cga_assess_item_layout_error_bg);
        // Hidden at first, so the panel appears only after a failed or empty load.
        fragment_cga_assess_item_layout_error_bg.setVisibility(View.GONE);
        fragment_cga_assess_item_textview_error = (TextView) getId(R.id.fragment_cga_assess_item_textview_error);

    }

    @Override
    public void initData() {
        // These keys match what CgaAssessFragment puts in the bundle; here "ArticleID" is the
        // scale's OnCustTestPaperID.
        Bundle bundle = getArguments();
        onCustTestPaperID = bundle.getString("ArticleID");
        AssessID = bundle.getString("AssessID");
        position = bundle.getInt("position");
        size = bundle.getInt("size");
        scaleTableModel = (ScaleTableModel) bundle.getSerializable("Mobile");
        // The load starts once both IDs are read.
        getData();
    }

    /**
     * 获取当前量表数据
     */
    private void getData() {
        try {
            // Pairs AssessID and OnCustTestPaperID by index.
            RequestParams params = StringUtil.getRequestParams(new String[]{"AssessID", "OnCustTestPaperID"},
                    new String[]{AssessID, onCustTestPaperID}, true);
            // The URL is also passed as a tag, so the tagged callbacks can tell this load apart
            // from a save.
            NetUtil.postdefault(ApiEndpoints.loadCurrentTestPaperInfoUrl, params, this, ApiEndpoints.loadCurrentTestPaperInfoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {
        // A retry reuses getData, and the new response replaces the questions because questionlist
        // is cleared first.
        fragment_cga_assess_item_textview_error.setOnClickListener(new BaseListener(getActivity()) {
            @Override
            public void process(Object v) {
                getData();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager index is 0-based and the counter is 1-based, so selecting page 2 shows
                // "3/total".
                setText(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fragment_cga_assess_item_imageView_save.setOnClickListener(new BaseListener(getActivity()) {
            @Override
            public void process(Object v) {
                // Without a connection nothing is checked or sent; only a toast is shown.
                if (StringUtil.IsConnected(getActivity())) {
                    save();//提交网络申请
                } else {
                    showToastMsg(getString(R.string.text_no_network));
                }
            }
        });
    }


    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cga_assess_item, null);
    }

    /**
     * An untagged success is parsed and handled the same way as the tagged load branch below.
     */
    @Override
    public void httpSucceed(Object json) {
        super.httpSucceed(json);
        DBLog.d(TAG, "httpSucceed" + json.toString());
        BaseBean bean = GSonUtil.jsonBean(json.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            try {
                CgaAssessFragmentItem cben = GSonUtil.jsonBean2(json, CgaAssessFragmentItem.class);
                // Clearing first keeps a repeated load from duplicating questions in the list.
                questionlist.clear();
                questionlist.addAll(cben.questionlist);
                if (questionlist.size() > 0) {
                    fragment_cga_assess_item_layout_error_bg.setVisibility(View.GONE);
                    addFragment();
                } else {
                    // An empty question list counts as an error and shows the retry panel.
                    fragment_cga_assess_item_layout_error_bg.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fragment_cga_assess_item_layout_error_bg.setVisibility(View.VISIBLE);
            showToastMsg(bean.getErr());
        }
    }

    /**
     * url holds the response body; APIURL is the tag given to postdefault, and it picks the save
     * or the load branch.
     */
    @Override
    public void httpSucceed(Object url, String APIURL) {
        super.httpSucceed(url, APIURL);
        // Closes the dialog that save() opens.
        LoadingDialog.getInstance().dismissLoading();
        DBLog.d(TAG, url.toString());
        BaseBean bean = GSonUtil.jsonBean(url.toString(), BaseBean.class);
        if (APIURL.equals(ApiEndpoints.saveCgaTestPaperQaUrl)) {
            if (bean.isSucceed()) {
                showToastMsg("已保存");
                // The parent receives this scale's index, shows its dot and moves on to the next
                // scale.
                if (notifyDataSetChangedView != null)
                    notifyDataSetChangedView.notifyDataSetChangedView(position);
            } else {
                // Save failures show getMsg, while load failures below show getErr.
                showToastMsg(bean.getMsg());
            }
        } else if (APIURL.equals(ApiEndpoints.loadCurrentTestPaperInfoUrl)) {
            if (bean.isSucceed()) {
                try {
                    CgaAssessFragmentItem cben = GSonUtil.jsonBean2(url, CgaAssessFragmentItem.class);
                    questionlist.clear();
                    questionlist.addAll(cben.questionlist);
                    if (questionlist.size() > 0) {
                        fragment_cga_assess_item_layout_error_bg.setVisibility(View.GONE);
                        addFragment();
                    } else {
                        fragment_cga_assess_item_layout_error_bg.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                fragment_cga_assess_item_layout_error_bg.setVisibility(View.VISIBLE);
                showToastMsg(bean.getErr());
            }
        }
    }

    @Override
    public void httpRequestError(String APIURL) {
        super.httpRequestError(APIURL);
        LoadingDialog.getInstance().dismissLoading();
        // A failed save only closes the dialog and leaves the answers in place for another try; a
        // failed load shows the retry panel.
        if (APIURL.equals(ApiEndpoints.saveCgaTestPaperQaUrl)) {
        } else if (APIURL.equals(ApiEndpoints.loadCurrentTestPaperInfoUrl)) {
            fragment_cga_assess_item_layout_error_bg.setVisibility(View.VISIBLE);
        }
    }

    private void addFragment() {
        // Builds one child page per question, each given its QuestionBean and this fragment, and
        // appends the pages to mFragmentList.
        for (int i = 0; i < questionlist.size(); i++) {
            QuestionBean questionid = questionlist.get(i);
            CgaAssessFragmentItemChild cga = new CgaAssessFragmentItemChild(questionid, this);
            mFragmentList.add(cga);
        }
        setAdapter();
        // The pager begins on the first question, so the counter starts at "1/total".
        setText(1);
    }

    /**
     * 最后一步更改适配器
     */
    private void setAdapter() {
        // A new adapter on the child fragment manager is created each time, because the question
        // pages are nested fragments.
        mViewPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        // Keeping as many offscreen pages as there are questions means no question page is
        // destroyed while swiping; with 10 questions, all 10 stay alive.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
    }

    public void setNotifyDataSetChangedView(DataSetChangedListener notifyDataSetChangedView) {
        this.notifyDataSetChangedView = notifyDataSetChangedView;
    }

    private void setText(int postions) {
        // With 5 questions, setText(3) shows "3/5" and hides save, while setText(5) shows "5/5"
        // and the save button; with one question, save appears at once.
        fragment_cga_assess_item_textview.setText(postions + "/" + questionlist.size());
        if (postions == questionlist.size()) {
            fragment_cga_assess_item_imageView_save.setVisibility(View.VISIBLE);
        } else {
            fragment_cga_assess_item_imageView_save.setVisibility(View.GONE);
        }
    }


    public void save(int position) {

    }

    private boolean getUploadModel() {
        // The check runs first: the first unanswered question stops the save with a toast naming
        // its 1-based number (index 2 gives item 3), and uploadModel is left unchanged.
        for (int i = 0; i < questionlist.size(); i++) {
            QuestionBean bean = questionlist.get(i);
            if (!bean.isSelected()) {
                // InputText questions get the "nothing entered" message, and other types get the
                // "nothing chosen" one.
                if (bean.getQuestionInputType().equals("InputText")) {
                    showToastMsg("第" + (i + 1) + "项没有输入无法保存");
                } else {
                    showToastMsg("第" + (i + 1) + "项没有选择无法保存");
                }
                return false;
            }
        }
        uploadModel.setTestPaperUniqueCode(scaleTableModel.getTestPaperUniqueCode());
        // OnCustPaperData is a non-static inner class, so a separate UploadModel instance is
        // created just to construct it; uploadModel itself receives the data below.
        UploadModel.OnCustPaperData data = new UploadModel().new OnCustPaperData();
        data.setAssessID(AssessID);
        data.setCustWorkFlowID(scaleTableModel.getCustWorkFlowID());
        data.setTestPaperID(scaleTableModel.getTestPaperID());
        data.setOnCustTestPaperName(scaleTableModel.getOnCustTestPaperName());
        data.setOnCustTestPaperID(scaleTableModel.getOnCustTestPaperID());
        // The parent checks for state 2, as "2", to show this scale's completion dot.
        data.setAssState(2);
        this.uploadModel
                .setOnCustPaper(data);
        // Clearing the reused list keeps a second save from sending the earlier answers again.
        QADetailList.clear();
        uploadModel.setQADetailList(new ArrayList<AnswerQuestionBean>());
        for (int i = 0; i < questionlist.size(); i++) {
            QuestionBean bean = questionlist.get(i);
            List<AnswerQuestionBean> answerQuestion = bean.getAnswerQuestion();
            for (int j = 0; j < answerQuestion.size(); j++) {
                AnswerQuestionBean cloudquestionBean = answerQuestion.get(j);
                // Answers flagged multi-select are always sent, others only when selected; a
                // single-choice question with one of four options chosen adds one entry.
                if (cloudquestionBean.isMultiSelect() || cloudquestionBean.getSelected())
                    QADetailList.add(answerQuestion.get(j));
            }
        }
        uploadModel.setQADetailList(QADetailList);
        // true means uploadModel is ready for save() to send.
        return true;
    }

    /*
         下一页监听
     */
    @Override
    public boolean next(final int position) {
        // The page index is read now and captured, so the delayed move goes exactly one page past
        // where next() was called.
        final int item = viewPager.getCurrentItem();
        if (item < questionlist.size() - 1) {
            // The move happens 200 ms later on mHandler; onDestroy clears it if it is still
            // pending.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(item + 1);
                }
            }, 200);
        } else {
            // On the last question, only the first scale reminds the user to save; this.position
            // is the scale index, not the argument.
            if (this.position == 0) showToastMsg("填写量表后请记得保存！");
        }
        // Returns false whichever branch ran.
        return false;
    }

    private void getUploadModel1() {
        uploadModel = new UploadModel();
        UploadModel.OnCustPaperData data = new UploadModel().new OnCustPaperData();
        data.setAssessID(HomeEnvironmentAssessmentActivity.mAssessID);
        data.setOnCustTestPaperID(onCustTestPaperID);
        this.uploadModel
                .setOnCustPaper(data);
        List<AnswerQuestionBean> QADetailList = new ArrayList<>();
        for (int i = 0; i < questionlist.size(); i++) {
            QuestionBean bean = questionlist.get(i);
            AnswerQuestionBean aqb = new AnswerQuestionBean();
            aqb.setAnswerID(bean.getAnswerID());
            aqb.setAnswerName(bean.getAnswerName());
            QADetailList.add(aqb);
        }
        uploadModel.setQADetailList(QADetailList);
    }

    private void save() {
        // No request is sent when the check fails; getUploadModel has already shown why.
        if (getUploadModel()) {
            try {
                // The dialog is closed in the tagged success or error callback.
                LoadingDialog.getInstance().showLoading(getActivity(), "", true);
                RequestParams params = StringUtil.getRequestParams(uploadModel, true);
                // Tagged with the save URL so the response takes the save branch.
                NetUtil.postdefault(ApiEndpoints.saveCgaTestPaperQaUrl, params, this, ApiEndpoints.saveCgaTestPaperQaUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending page move from next() so it cannot run against the pager of this
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }
}
