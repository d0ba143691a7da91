/*
 * Binds a list of answer options to rows that show the answer text and a checked or unchecked
 * icon, and turns row taps into selection changes. In "MultSelect" mode a tap toggles its own
 * answer, and the enclosing fragment's select state then follows whether any answer is still
 * selected. In any other mode a tap clears the previously selected answer, selects the tapped one
 * and hands control to the navigator. The selection lives in the answer beans, so each change is
 * followed by notifyDataSetChanged, which redraws the icons from that state.
 */
package com.brivetec.family.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.brivetec.family.R;
import com.brivetec.family.callback.PageNavigator;
import com.brivetec.family.fragment.CgaAssessFragmentItemChild;
import com.brivetec.family.model.assess.AnswerQuestionBean;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.List;

public class AnswerQuestionAdapter extends BaseListAdapter<AnswerQuestionBean> {

    /**
     * Compared against "MultSelect"; any other value, including this default, is handled as single
     * choice.
     */
    private String selectType = "SingleRadio";
    /**
     * In single-choice mode, the answer that the next tap must deselect; it stays null until a
     * selected answer is bound or tapped.
     */
    private AnswerQuestionBean currentAnswerSelected;
    private Activity activity;
    private PageNavigator nextListener;

    public AnswerQuestionAdapter(Activity activity, List<AnswerQuestionBean> list, int layoutId, String selectType, PageNavigator nextListener, CgaAssessFragmentItemChild cgaAssessFragmentItemChild) {
        super(activity, list, layoutId);
        this.selectType = selectType;
        this.activity = activity;
        this.nextListener = nextListener;
        this.cgaAssessFragmentItemChild = cgaAssessFragmentItemChild;
    }

    private CgaAssessFragmentItemChild cgaAssessFragmentItemChild;
    /**
     * Cleared once in bindData and never set back to true, so later binds of selected answers do
     * not replace the current answer.
     */
    private boolean flag = true;

    @Override
    public void bindData(BaseListAdapter<AnswerQuestionBean>.ViewHolder holder, AnswerQuestionBean item, int position) {
        holder.setText3(R.id.item_checkbox_textview, item.getAnswerName());
        int image = 0;

        ImageView imageView = holder.findView(R.id.item_checkbox_imageview);
        if (selectType.equals("MultSelect")) {//多选
            if (item.getSelected()) {
                // Binding a selected answer marks the question as answered on the fragment;
                // unselected rows never clear that state here, only the click handler does.
                cgaAssessFragmentItemChild.setSelect(true);
                image = R.mipmap.icon_radio_checked;
            } else {
                image = R.mipmap.icon_radio;
            }
        } else {//单选
            if (item.getSelected()) {
                if (flag) {//只处理默认选中的最上那个
                    flag = false;
                    currentAnswerSelected = item;
                }
                cgaAssessFragmentItemChild.setSelect(true);
                image = R.mipmap.icon_pay_selected;
            } else {
                image = R.mipmap.icon_pay_select;
            }
        }


        imageView.setImageResource(image);

        View linearLayout = holder.findView(R.id.item_checkbox_linearlayout);
        // A new listener is attached on every bind, so a recycled row always acts on the answer it
        // currently shows.
        linearLayout.setOnClickListener(new AnswerClickListener(activity, item));
    }

    class AnswerClickListener extends BaseListener {
        private AnswerQuestionBean answer;

        public AnswerClickListener(Activity activity, AnswerQuestionBean item) {
            super(activity);
            answer = item;
        }

        @Override
        public void process(Object o) {
            if (selectType.equals("MultSelect")) {
                if (answer.getSelected()) {
                    // Selection is stored as 1 or 0 and read back as a boolean through
                    // getSelected.
                    answer.setSelected(0);
                } else {
                    answer.setSelected(1);
                }
                answer.setMultiSelect(true);

                notifyDataSetChanged();

                // After the toggle, the question counts as answered only while at least one answer
                // is still selected; unselecting the last one reports false.
                cgaAssessFragmentItemChild.setSelect(hasSelected());

            } else {//单选
                cgaAssessFragmentItemChild.setSelect(true);
                // Clearing the previous answer before marking the new one keeps at most one answer
                // selected; tapping the current answer again clears it and then re-selects it.
                if (currentAnswerSelected != null) {
                    currentAnswerSelected.setSelected(0);
                    currentAnswerSelected.setMultiSelect(false);
                }
                answer.setSelected(1);
                answer.setMultiSelect(true);
                currentAnswerSelected = answer;

                notifyDataSetChanged();

                // Single choice has no confirm step: each tap hands control to the navigator right
                // after the redraw.
                nextListener.next(0);
            }
        }
    }

    /**
     * Linear scan over the adapter's items; an empty list returns false.
     */
    private boolean hasSelected() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSelected()) {
                return true;
            }
        }
        return false;
    }

}
