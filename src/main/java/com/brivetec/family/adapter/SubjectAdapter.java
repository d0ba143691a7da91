/*
 * Shows yes/no questions, each with two check boxes labelled from the question's first two
 * answers, and records the chosen answer on the question. Binding also copies any answer already
 * marked selected onto the question's answer ID and name. A change on either box selects that
 * answer and deselects the other. It also marks the question checked, records its position in
 * checkedStates and redraws the list. Once as many positions are recorded as there are questions,
 * the fragment's save state is updated.
 */
package com.brivetec.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.AnswerInfo;
import com.brivetec.family.model.assess.SubjectInfo;
import com.brivetec.family.ui.home.environment.AddAssessFragmentItem;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectAdapter extends BaseListAdapter<SubjectInfo> {
    private AddAssessFragmentItem assessFragment;
    /**
     * Same list the base adapter displays; the listener writes into it by position.
     */
    private List<SubjectInfo> subjects;

    public SubjectAdapter(Context context, List<SubjectInfo> list, int layoutId, AddAssessFragmentItem addAssessFragmentItem) {
        super(context, list, layoutId);
        subjects = list;
        assessFragment = addAssessFragmentItem;
    }

    @Override
    public void bindData(ViewHolder holder, SubjectInfo item, int position) {
        CheckBox cb_yes = holder.findView(R.id.item_subject_answer_cb_yes);
        CheckBox cb_no = holder.findView(R.id.item_subject_answer_cb_no);
        TextView tv_title = holder.findView(R.id.item_subject_answer_text_title);
        tv_title.setText(item.getQuestionName());

        List<AnswerInfo> answerInfos = item.getAnswerInfoList();

        // Listeners are replaced on each bind, so a recycled row reports the question and position
        // it now shows.
        cb_yes.setOnCheckedChangeListener(new SubjectCheckListener(null, item, position));
        cb_no.setOnCheckedChangeListener(new SubjectCheckListener(null, item, position));

        if (answerInfos.size() > 0) {
            for (int i = 0; i < answerInfos.size(); i++) {
                // Answers are checked up to index 2 before the loop breaks, so a later selected
                // answer among those overrides an earlier one on the question.
                if (answerInfos.get(i).isSelect()) {
                    item.setAnswerID(answerInfos.get(i).getAnswerID());
                    item.setAnswerName(answerInfos.get(i).getAnswerName());
                }
                // The first answer feeds the yes box and the second feeds the no box.
                if (i == 0) {
                    cb_yes.setText("\t" + answerInfos.get(i).getAnswerName());
                    // setSelected sets the view's selected state, not its checked state, so
                    // restoring it here does not fire the change listener.
                    cb_yes.setSelected(answerInfos.get(i).isSelect());
                } else if (i == 1) {
                    cb_no.setText("\t" + answerInfos.get(i).getAnswerName());
                    cb_no.setSelected(answerInfos.get(i).isSelect());
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 当前选中的项
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<>();

    class SubjectCheckListener extends BaseListener {
        private int position;
        private SubjectInfo subject;
        private List<AnswerInfo> answers;
        private AnswerInfo selectedAnswer;

        public SubjectCheckListener(Activity activity, SubjectInfo item, int position) {
            super(activity);
            this.subject = item;
            this.position = position;
            this.answers = item.getAnswerInfoList();

        }

        @Override
        public void process(Object o) {
            // The view ID decides yes or no; an ID that matches neither case skips both, but the
            // position is still recorded below.
            switch (((View) o).getId()) {
                case R.id.item_subject_answer_cb_yes:
                    subjects.get(position).setChecked(true);
                    selectAnswer(true);
                    subjects.get(position).setSelect(true);
                    break;
                case R.id.item_subject_answer_cb_no:
                    subjects.get(position).setChecked(true);
                    selectAnswer(false);
                    subjects.get(position).setSelect(false);
                    break;
            }
            checkedStates.put(position, true);
            SubjectAdapter.this.notifyDataSetChanged();

            notifyIfAllAnswered();
        }


        /**
         * Needs at least two answers: true selects answer 0 and deselects answer 1, false does the
         * reverse, and the question's answer ID and name are copied from the chosen one.
         */
        private void selectAnswer(boolean first) {
            selectedAnswer = answers.get(0);
            selectedAnswer.setSelect(first);
            subjects.get(position).getAnswerInfoList().set(0, selectedAnswer);
            selectedAnswer = answers.get(1);
            selectedAnswer.setSelect(!first);
            subjects.get(position).getAnswerInfoList().set(1, selectedAnswer);

            if (first) {
                subjects.get(position).setAnswerID(answers.get(0).getAnswerID());
                subjects.get(position).setAnswerName(answers.get(0).getAnswerName());
            } else {
                subjects.get(position).setAnswerID(answers.get(1).getAnswerID());
                subjects.get(position).setAnswerName(answers.get(1).getAnswerName());
            }
        }
    }

    private void notifyIfAllAnswered() {
        // With three questions, the save state is set when the third distinct position is
        // answered, and again on every later answer because the size stays equal.
        if (checkedStates.size() == subjects.size()) {
            assessFragment.setSaveTextViewState();
        }
    }

}
