/*
 * Forwards taps on the customer service telephone row to ContactUsActivity.checkPermissions; every
 * other view id is ignored.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.ui.mine.about.ContactUsActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class ContactUsListener extends BaseListener {
    private ContactUsActivity contactUsActivity;

    public ContactUsListener(Activity activity) {
        super(activity);
        // This cast ties the listener to ContactUsActivity; any other activity fails at
        // construction with ClassCastException.
        contactUsActivity = (ContactUsActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.rl_customer_service_telephone_number:
                contactUsActivity.checkPermissions();
                break;
            default:
                break;
        }
    }
}
