/*
 * Handles the collection folder list. The info view retries loading from page one, and a row tap
 * opens the document reader for that row's article.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.ui.mine.collection.CollectionFolderActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class CollectionFolderListener extends BaseListener {
    private CollectionFolderActivity folderActivity;

    public CollectionFolderListener(Activity activity) {
        super(activity);
        folderActivity = (CollectionFolderActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.tv_info:
                // The page number is set to 1 before isNetwork is called, so the retry starts
                // again from the first page.
                folderActivity.setmPageNumber(1);
                folderActivity.isNetwork();
                break;
            default:
                break;
        }
    }

    // 跳转阅读文档列表点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Both the article ID and its extension type come from folderActivity.list at the clicked
        // position, so that list must still line up with the adapter's rows.
        PageNavigator.openReadWpsOrPdf(folderActivity, folderActivity.list.get(position).getWordArticleID(), folderActivity.list.get(position).getArticleExtensionType());
    }
}
