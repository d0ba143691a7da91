/*
 * Activity for searching articles by keyword. initData installs a SearchArticleRealize and a
 * SearchArticleClickListener, loads the saved history through the realize, and requests the hot
 * search words behind a loading dialog. Answers arrive as UIMessage events in onEventMainThread:
 * the hot-word answer fills the label layout, and "SearchArticle" answers replace or extend the
 * result list. Picking a hot word or a history entry goes through addHistory. addHistory sends the
 * keyword request, moves the keyword to the front of the history list and persists that list. The
 * shared listener object handles clicks, item clicks, load-more and the keyboard search action.
 */
package com.brivetec.family.ui.learn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.CustomListViewLoading;
import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.util.DpUtil;

import com.brivetec.family.R;
import com.brivetec.family.adapter2.ArticleFileAdapter;
import com.brivetec.family.adapter2.HotSearchAdapter;
import com.brivetec.family.adapter2.SearchHistoryAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.article.SearchArticleClickListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.model.learn.HotSeatchInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.learn.SearchArticleRealize;
import com.brivetec.family.view.ClearEditText;
import com.brivetec.family.view.LabelLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 文章搜索页面
 */
public class SearchArticleActivity extends BaseActivity {

    private ClearEditText editTextSearch;
    private TextView search_cancel;
    private TextView search_text_no_data;
    private LinearLayout history_ll;
    private LabelLayout search_labellayout;
    private ListView seatch_history_listview;
    private CustomListViewLoading seatch_listview;
    private ImageView search_image_delete_history;
    private LinearLayout seatch_ll_listview;

    /**
     * Filled only when the hot-search answer arrives; search(index) reads words from it by
     * position.
     */
    private List<HotSeatchInfo> hotSeatchInfoList = new ArrayList<>();
    /**
     * Most recent keyword first. addHistory drops the last entry when the list holds exactly ten.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Shared with the ArticleFileAdapter, so it is changed in place and then followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<ArticleDetailInfo> searchList = new ArrayList<>();

    private HotSearchAdapter searchArticleHotAdapter;

    private SearchHistoryAdapter searchHistoryAdatper;
    private ArticleFileAdapter adapter;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_search_article);
    }

    /**
     * Must run before clearSearchList or any search-result event, because both call
     * notifyDataSetChanged on this adapter.
     */
    protected void setAdapter() {
        adapter = new ArticleFileAdapter(getActivity(), searchList, R.layout.item_articlelist);
        seatch_listview.setAdapter(adapter);
    }

    /**
     * Hides the result panel and the no-data text together and empties the results, leaving the
     * screen in its pre-search state.
     */
    public void clearSearchList() {
        search_text_no_data.setVisibility(View.GONE);
        seatch_ll_listview.setVisibility(View.GONE);
        searchList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The realize and listener are set first because the following lines read them back. The
     * history is read before setHistory and setHistoryAdapter so both see the saved entries. The
     * loading dialog opened here is closed by the hot-search answer in onEventMainThread.
     */
    @Override
    public void initData() {
        setBrivetecRealize(new SearchArticleRealize(this));
        setBrivetecListener(new SearchArticleClickListener(this));
        historyList.addAll(getBrivetecRealize().readHistrySearchArticle());
        setHistory();
        setHistoryAdapter();
        LoadingManager.getInstance().showLoadingWithMessage(this, "");
        getBrivetecRealize().getData();
        setAdapter();
    }

    /**
     * Shows the history block only while there is at least one entry.
     */
    private void setHistory() {
        history_ll.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setHistoryAdapter() {
        searchHistoryAdatper = new SearchHistoryAdapter(this, historyList, R.layout.item_search_history);
        seatch_history_listview.setAdapter(searchHistoryAdatper);
    }

    /**
     * Called each time a hot-search answer arrives, building a new adapter over the shared list.
     */
    private void setSearchArticleHotAdapter() {
        searchArticleHotAdapter = new HotSearchAdapter(this, hotSeatchInfoList, R.layout.item_search_article_hot);
        search_labellayout.setAdapter(searchArticleHotAdapter);
    }

    @Override
    public void initUI() {
        editTextSearch = getId(R.id.search_et);
        search_cancel = getId(R.id.search_artocle_cancel);
        search_text_no_data = getId(R.id.search_text_no_data);
        search_labellayout = getId(R.id.search_labellayout);
        seatch_history_listview = getId(R.id.seatch_history_listview);
        seatch_listview = getId(R.id.seatch_listview);
        search_image_delete_history = getId(R.id.search_image_delete_history);
        history_ll = getId(R.id.history_ll);
        seatch_ll_listview = getId(R.id.seatch_ll_listview);
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        super.onEventMainThread(message);
        // Hot words are appended without clearing, so a second answer adds to the words already
        // shown.
        if (message.whatS.equals(ApiEndpoints.searchDataUrl)) {//热门搜索
            LoadingManager.getInstance().dismissLoading();
            hotSeatchInfoList.addAll((Collection) message.object);
            setSearchArticleHotAdapter();
        } else if (message.whatS == "SearchArticle") {//搜索结果
            if (message.isSucceed) {
                if (!message.isMore) {
                    searchList.clear();
                }
                searchList.addAll((Collection) message.object);
                adapter.notifyDataSetChanged();
                search_text_no_data.setVisibility(searchList.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                seatch_listview.finishLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the soft keyboard from staying open after the screen closes.
        DpUtil.hideSoftKeyboard(this, editTextSearch);
    }

    /**
     * Puts the chosen hot word in the search box, then searches and records it through addHistory.
     */
    public void search(int index) {
        editTextSearch.setText(hotSeatchInfoList.get(index).getWord());
        addHistory(hotSeatchInfoList.get(index).getWord());
        seatch_ll_listview.setVisibility(View.VISIBLE);
    }

    /**
     * The keyword is stored as the KeyWord value on the realize before getElseData sends the
     * word-article request. History trace: if the list is [a…j] with ten entries and k is new, j
     * at position 9 is dropped and k goes first, keeping ten. If the keyword is already present,
     * say c, c is removed and reinserted at the front, so the size stays the same. The new list is
     * saved after each change.
     */
    public void addHistory(String keyword) {
        DpUtil.hideSoftKeyboard(this, editTextSearch);
        getBrivetecRealize().addElseValue(ApiEndpoints.wordArticleListUrl, "KeyWord", keyword);
        getBrivetecRealize().getElseData(ApiEndpoints.wordArticleListUrl);
        seatch_ll_listview.setVisibility(View.VISIBLE);
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
        } else if (historyList.size() == 10) {
            historyList.remove(9);
        }
        historyList.add(0, keyword);
        searchHistoryAdatper.notifyDataSetChanged();
        setHistory();
        getBrivetecRealize().saveHistrySearchArticle(historyList);
    }

    /**
     * The keyword is read before addHistory reorders the list, so the entry at index is the one
     * the user picked.
     */
    public void searchHistory(int index) {
        editTextSearch.setText(historyList.get(index));
        addHistory(historyList.get(index));
        seatch_ll_listview.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the in-memory history and hides its block.
     */
    public void clearHistory() {
        historyList.clear();
        setHistory();
        searchHistoryAdatper.notifyDataSetChanged();
    }

    /**
     * Removes by position, refreshes the block and saves the shorter list through the realize.
     */
    public void deleteHistory(int index) {
        historyList.remove(index);
        setHistory();
        searchHistoryAdatper.notifyDataSetChanged();
        getBrivetecRealize().saveHistrySearchArticle(historyList);
    }

    /**
     * The shared listener is cast to SearchArticleClickListener where the load-more and
     * editor-action interfaces are needed; that cast fails if another listener type is set. The
     * text watcher and the touch listener come from separate new SearchArticleClickListener
     * instances, not the shared one.
     */
    @Override
    public void initEvent() {
        seatch_listview.setOnLoadingMoreListener((SearchArticleClickListener) getBrivetecListener());
        seatch_listview.setOnItemClickListener(getBrivetecListener());
        search_cancel.setOnClickListener(getBrivetecListener());
        search_image_delete_history.setOnClickListener(getBrivetecListener());
        seatch_history_listview.setOnItemClickListener(getBrivetecListener());
        search_labellayout.setOnItemClickListener(getBrivetecListener());
        editTextSearch.addTextChangedListener(new SearchArticleClickListener(this).new SearchTextWatcher());
        editTextSearch.setOnEditorActionListener((SearchArticleClickListener) getBrivetecListener());
        search_text_no_data.setOnTouchListener(new SearchArticleClickListener(this));
    }
}
