/*
 * Routes clicks on the online learning child screen. The right icon opens article search. The
 * title, the type-dialog item and the dialog edit button drive the type chooser through the owning
 * OnlineLearningChildActivity. Banner clicks are accepted but do nothing.
 */
package com.brivetec.family.listener.article;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.ui.learn.OnlineLearningChildActivity;
import com.brivetec.family.view.banner.listener.OnBannerListener;

public class OnlineLearningChildClickListener extends BaseBrivetecListener implements OnBannerListener {
    OnlineLearningChildActivity childActivity;

    public OnlineLearningChildClickListener(Activity activity) {
        super(activity);
        // The cast ties this listener to OnlineLearningChildActivity, and any other Activity
        // throws ClassCastException here.
        childActivity = (OnlineLearningChildActivity) activity;
    }

    @Override
    public void process(Object v) {
        View view = (View) v;
        switch (view.getId()) {
            case R.id.iv_right_one:
                PageNavigator.openSearchArticle(activity);
                break;
            case R.id.title_ll:
                childActivity.showMoreType();
                break;
            case R.id.item_dialog_add_type_ll:
                // The position recorded for the clicked dialog item is passed straight to
                // selectType as the chosen type index.
                childActivity.selectType(getPosition());
                break;
            case R.id.dialog_add_type_edit:
                childActivity.closeMoreType();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }
}
