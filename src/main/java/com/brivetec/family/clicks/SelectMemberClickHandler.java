/*
 * Handles clicks on the family member selection screen. Tapping a member row sends that member's
 * CustomerId in a bundle to the family statement page and then finishes this screen after a delay.
 * The add button opens card input.
 */
package com.brivetec.family.clicks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.ui.home.cga.SelectMemberActivity;

/**
 * 选择家庭成员点击监听
 */
public class SelectMemberClickHandler extends BaseBrivetecListener {
    
    private SelectMemberActivity activity;
    
    public SelectMemberClickHandler(Activity activity) {
        super(activity);
        this.activity = (SelectMemberActivity) activity;
    }
    
    @Override
    public void process(Object v) {
        View view = (View) v;
        // A new bundle is created on every click, though only the member row case fills it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.item_make_fragment_ll:
                // The row is looked up in the activity's list by the position from getPosition, so
                // the list must still hold that index.
                bundle.putString("CustomerId", activity.list.get(getPosition()).getCustomerID());
                PageNavigator.openFamilyCgaStatement(activity, bundle);
                // Finishing is posted 500 ms later on the activity's static handler rather than
                // done at once, so it runs only after the next page has been asked to open.
                SelectMemberActivity.mHandler.postDelayed(() -> activity.finish(), 500L);
                break;
            case R.id.tv_add_family:
                PageNavigator.openInputCard(activity);
                break;
            default:
                break;
        }
    }
    
}
