/*
 * Drives the article search screen. Clicks cancel the screen, search a hot item, open a result, or
 * edit search history through SearchArticleActivity. The keyboard's search action records a
 * non-blank query as history and hides the keyboard. Load-more on the result list asks for more
 * data from the article list endpoint, and the inner text watcher clears results when the query
 * box becomes empty. The touch handler consumes every event it receives.
 */
package com.brivetec.family.listener.article;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.CustomListViewLoading;
import assess.brivetec.com.library.util.DpUtil;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.ui.learn.SearchArticleActivity;

public class SearchArticleClickListener extends BaseBrivetecListener implements View.OnTouchListener, TextView.OnEditorActionListener, CustomListViewLoading.LoadingMoreListener {
    private SearchArticleActivity searchActivity;
    public SearchArticleClickListener(Activity activity) {
        super(activity);
        searchActivity = (SearchArticleActivity) activity;
    }

    @Override
    public void process(Object v) {
        View view = (View) v;
        switch (view.getId()) {
            case R.id.search_artocle_cancel:
                activity.finish();
                break;
            case R.id.item_search_article_hot_rl:
                //开始搜索
                searchActivity.search(getPosition());
                break;
            case R.id.item_articlelist_ll:
                ArticleDetailInfo info = (ArticleDetailInfo) getItem();
                PageNavigator.openReadWpsOrPdf(activity,info.getWordArticleID(),info.getArticleExtensionType());
                break;
            case R.id.search_image_delete_history:
                // Stored history is deleted through the data layer first, and then the activity
                // clears its shown list, so what is stored and what is displayed stay in step.
                getBrivetecRealize().deleteHistrySearchArticle();
                searchActivity.clearHistory();
                break;
            case R.id.item_search_history_iv_delete://删除单条历史记录
                searchActivity.deleteHistory(getPosition());
                break;
            case R.id.item_search_history_ll://搜索当前的记录列表
                searchActivity.searchHistory(getPosition());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {//拦截所有触摸事件
        // Returning true consumes the event, so the view this is attached to never gets to handle
        // touches itself.
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {//edit完成监听,搜索按钮监听
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming first turns a query of only spaces into "", which is skipped. For example,
            // "  cat " is stored as "cat".
            String img_title = v.getText().toString().trim();
            if (!img_title.equals("")) {
                searchActivity.addHistory(img_title);
                DpUtil.hideSoftKeyboard(activity, v);
            }
        }
        // Returns false even when the search was handled, so the event is reported as not
        // consumed.
        return false;
    }

    @Override
    public void onLoadMore() {//加载更多
        // Each load-more passes the word article list endpoint to getElseMoreData; no page count
        // is tracked in this listener.
        getBrivetecRealize().getElseMoreData(ApiEndpoints.wordArticleListUrl);
    }

    /**
     * Non-static inner class, so it reaches the enclosing listener's searchActivity and must be
     * created from a listener instance.
     */
    public class SearchTextWatcher implements TextWatcher {//EditText监听
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only an empty box has an effect; typing text does not search. For example, deleting
            // the last character clears the result list.
            if (s.length() == 0) {
                searchActivity.clearSearchList();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
