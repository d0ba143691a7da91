package com.brivetec.family.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.adapter.AnswerQuestionAdapter;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.callback.PageNavigator;
import com.brivetec.family.model.assess.QuestionBean;
import com.brivetec.family.view.CustomLinearLayout;
import com.brivetec.family.view.CustomListViewHeight;

public class CgaAssessFragmentItemChild extends BaseFragment {

    private AnswerQuestionAdapter cgaAssessItemChildAdapter;
    private TextView mTvName;
    private ImageView mIvMultiSelected;
    private TextView mTvRemind;
    private CustomLinearLayout fragment_topic_customLayout;
    private ImageView cga_item_child_zhpg_image;

    @Override
    public void initUI() {
        mIvMultiSelected = (ImageView) getId(R.id.iv_multi_selected);
        mTvName = (TextView) getId(R.id.cga_item_child_text_textName);
        mTvRemind = (TextView) getId(R.id.cga_item_child_textview_remind);
        mListViewHeight = (CustomListViewHeight) getId(R.id.cga_item_child_customListView);
        cga_item_child_zhpg_image = (ImageView) getId(R.id.cga_item_child_zhpg_image);
        cga_item_child_zhpg_image.setVisibility(View.GONE);
        fragment_topic_customLayout = (CustomLinearLayout) getId(R.id.cga_item_child_customLayout);
    }

    @Override
    public void initEvent() {

    }

    private CustomListViewHeight mListViewHeight;


    public CgaAssessFragmentItemChild() {
    }

    private PageNavigator iAddAssessmentListener;
    private QuestionBean questionBean;

    @SuppressLint("ValidFragment")
    public CgaAssessFragmentItemChild(QuestionBean questionBean, PageNavigator iAddAssessmentListener) {
        this.questionBean = questionBean;
        this.iAddAssessmentListener = iAddAssessmentListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy the system restored has no question: the host builds its pages anew from the
        // questions it loads again, so this copy is taken out.
        if (questionBean == null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void initData() {
        if (questionBean == null) return;
        if (questionBean.getQuestionInputType().equals("MultSelect")) {
            mIvMultiSelected.setVisibility(View.VISIBLE);
        } else {
            mIvMultiSelected.setVisibility(View.GONE);
        }
        mTvName.setText(questionBean.getQuestionName());

        if (!questionBean.getQuestionTips().equals("")) {
            mTvRemind.setText(questionBean.getQuestionTips());
        } else {
            mTvRemind.setVisibility(View.GONE);
        }

        // 根据题目显示对应的示意图
        if (questionBean.getQuestionName().contains("请您画出时针和分针")) {
            cga_item_child_zhpg_image.setVisibility(View.VISIBLE);
            cga_item_child_zhpg_image.setImageResource(R.mipmap.image002_);
        }
        else if (questionBean.getQuestionName().contains("哪个图形是最大的")){
            cga_item_child_zhpg_image.setVisibility(View.VISIBLE);
            cga_item_child_zhpg_image.setImageResource(R.mipmap.image001);
        }
        else if (questionBean.getQuestionName().contains("数字疼痛评定量表")){
            cga_item_child_zhpg_image.setVisibility(View.VISIBLE);
            cga_item_child_zhpg_image.setImageResource(R.mipmap.image003);
        }
        else if (questionBean.getQuestionName().contains("面部表情量表")){
            cga_item_child_zhpg_image.setVisibility(View.VISIBLE);
            cga_item_child_zhpg_image.setImageResource(R.mipmap.image004);
        }
        else{
            cga_item_child_zhpg_image.setVisibility(View.GONE);
        }

        if ((questionBean.getIsQuestionGroup().trim().equals("true")) || (questionBean.getAnswerQuestion() == null) || (questionBean.getAnswerQuestion().size() == 0)) {

            questionBean.setSelected(true);
        }

        setAdapter();
    }

    private void setAdapter() {
        cgaAssessItemChildAdapter = new AnswerQuestionAdapter(getActivity(), questionBean.getAnswerQuestion(), R.layout.item_checkbox, questionBean.getQuestionInputType(), iAddAssessmentListener, this);
        mListViewHeight.setAdapter(cgaAssessItemChildAdapter);
    }

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cga_assess_item_child, null);
    }

    public void setSelect(boolean isSelect) {
        questionBean.setSelected(isSelect);
    }

}
