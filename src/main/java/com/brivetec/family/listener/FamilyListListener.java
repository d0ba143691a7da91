/*
 * Retries loading the family list through FamilyListActivity.getFamily when the no-network view is
 * tapped; other view ids are ignored.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.ui.family.FamilyListActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class FamilyListListener extends BaseListener {
    private FamilyListActivity familyListActivity;

    public FamilyListListener(Activity activity) {
        super(activity);
        // The cast binds this listener to FamilyListActivity and throws ClassCastException for any
        // other activity.
        familyListActivity = (FamilyListActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.rl_no_network:
                familyListActivity.getFamily();
                break;
            default:
                break;
        }
    }
}
