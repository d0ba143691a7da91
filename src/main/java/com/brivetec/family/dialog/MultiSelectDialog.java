/*
 * Bottom-anchored, animated dialog that lists the answers of one subject and reports that subject
 * on confirm. setSubjectIndex picks the subject, builds a fresh MultiSelectAdapter for its answers
 * and sizes the ListView to at most six rows. Confirm dismisses the dialog and passes the subject
 * at the current index, with that index, to an optional listener; cancel only dismisses. The width
 * starts as screen width minus a margin and becomes the full display width in show.
 */
package com.brivetec.family.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.adapter.MultiSelectAdapter;
import com.brivetec.family.model.assess.AnswerInfo;
import com.brivetec.family.model.assess.SubjectInfo;
import com.brivetec.family.util.BaseUtil;
import com.brivetec.family.util.ViewUtils;

import java.util.List;

public class MultiSelectDialog extends Dialog{
    private Context context;
    private View view;
    private RelativeLayout layout;

    private int margin = 22;//边距
    private TextView cancelView;
    private TextView confirmView;
    private ListView listView;
    private MultiSelectAdapter adapter;

    private List<SubjectInfo> subjects;
    /**
     * This stays 0 until setSubjectIndex runs, so confirming before that reports the first
     * subject.
     */
    private int currentIndex = 0;

    private ConfirmListener confirmListener;

    public MultiSelectDialog(Context context, List<SubjectInfo> subjects) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.subjects = subjects;
        setContentView(initView());
    }

    private View initView() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_multiselect_status,null);
        layout = (RelativeLayout)view.findViewById(R.id.layout_multiselect_status_rl);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        listView = (ListView) view.findViewById(R.id.lv_multi_select);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (confirmListener != null) {
                    // The subject is looked up when the button is tapped, using the index stored
                    // by the most recent setSubjectIndex call.
                    confirmListener.onConfirmListener(subjects.get(currentIndex), currentIndex);
                }
            }
        });

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = BaseUtil.getWidth(context) - ViewUtils.dip2px(context, margin);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setAttributes(lp);

        return view;
    }

    public int getScreenWidth(Context contex) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)contex).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Returns null until setSubjectIndex or bindAnswers has run; each of those calls replaces it
     * with a new adapter.
     */
    public MultiSelectAdapter getAdapter() {
        return adapter;
    }

    public void setSubjectIndex(int subjectIndex) {
        currentIndex = subjectIndex;
        // This must be called for the list to show anything, because the constructor sets no
        // adapter. subjectIndex must be a valid index into subjects.
        bindAnswers(subjects.get(subjectIndex).getAnswerInfoList(), listView, subjectIndex);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirmListener(SubjectInfo subjectInfo, int currentIndex);
    }

    public void bindAnswers(List<AnswerInfo> answers, ListView listView, int position) {
        adapter = new MultiSelectAdapter(context, answers, position);
        listView.setAdapter(adapter);
        // The height is the row count times the measured first row plus one divider per row,
        // capped at six rows so longer lists scroll. With a 48 px row and a 1 px divider, ten
        // answers give 6 × 49 = 294 px and three answers give 3 × 49 = 147 px.
        if (answers.size() > 6) {//大于6行
            View itemView = adapter.getView(0, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so the row reports its natural
            // height. Every row is assumed to be as tall as row 0, which both branches build even
            // when answers is empty.
            itemView.measure(0, 0);
            ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams)listView.getLayoutParams();
            lp.height = 6 * itemView.getMeasuredHeight() + 6 * listView.getDividerHeight();
            listView.setLayoutParams(lp);
        } else {
            View itemView = adapter.getView(0, null, listView);
            itemView.measure(0, 0);
            ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams)listView.getLayoutParams();
            lp.height = itemView.getMeasuredHeight() * answers.size() + listView.getDividerHeight() * answers.size();
            listView.setLayoutParams(lp);
        }
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void show() {
        super.show();
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getScreenWidth(context);
        getWindow().setAttributes(params);
    }
}
