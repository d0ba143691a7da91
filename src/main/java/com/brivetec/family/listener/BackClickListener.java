/*
 * Closes the host activity with a left-to-right slide when any of three back-style views is
 * tapped; every other view id is ignored.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class BackClickListener extends BaseListener {
    private Activity hostActivity;

    public BackClickListener(Activity activity) {
        super(activity);
        hostActivity = activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.layout_title_image_left:
            case R.id.layout_title_text_lift:
                hostActivity.finish();
                // overridePendingTransition is called right after finish so that this close uses
                // the given animations instead of the default exit.
                hostActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }
}
