/*
 * Binds each answer bean to a row with a question label, a required-field marker and an editable
 * answer field, and copies every edit straight back into that bean. bindData first removes the
 * watcher left on a reused EditText. It then loads the bean's stored value and attaches a fresh
 * AnswerTextWatcher. That watcher is kept in the EditText's tag so the next bind can find and
 * remove it.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.AnswerQuestionBean;

import java.util.List;

/**
 * 输入框题型答题Adapter
 */

public class AnswerQuestionAdapter2 extends BaseListAdapter<AnswerQuestionBean> {

    public AnswerQuestionAdapter2(Context context, List<AnswerQuestionBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(BaseListAdapter<AnswerQuestionBean>.ViewHolder helper, AnswerQuestionBean item,int position) {
        TextView textView=(TextView) helper.findView(R.id.item_healthinfo_textName);
        TextView textView2=(TextView) helper.findView(R.id.item_healthinfo_x);
        textView.setText(item.getQuestionName());
        EditText editText = (EditText) helper.findView(R.id.item_healthinfo_clearEdittext);
        // The current watcher is kept in the EditText's tag under that view's own id. Without
        // removing it first, the setText call below would fire the previous row's watcher and
        // overwrite that other bean's answer.
        Object oldWatcher = editText.getTag(R.id.item_healthinfo_clearEdittext);
        if (oldWatcher instanceof AnswerTextWatcher) {
            editText.removeTextChangedListener((AnswerTextWatcher) oldWatcher);
        }
        editText.setText(item.getsInuptValue());
        AnswerTextWatcher watcher = new AnswerTextWatcher(item);
        // The watcher is added only after setText, so loading the stored value does not write it
        // back into the bean.
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.item_healthinfo_clearEdittext, watcher);
        // 设置文本框是否为必填
        if (item.ismust()){
            // INVISIBLE rather than GONE keeps the marker's space in the layout whether or not the
            // field is required.
            textView2.setVisibility(View.VISIBLE);
        }else {
            textView2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds one bean and writes the whole current text into it on every change; the other two
     * callbacks do nothing.
     */
    class AnswerTextWatcher implements TextWatcher{

        private AnswerQuestionBean bean;

        public AnswerTextWatcher(AnswerQuestionBean bean) {
            this.bean = bean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            bean.setsInuptValue(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
