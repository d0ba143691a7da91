/*
 * Overrides only the balance-payment request of PayRealize, so the MD5 of the password is posted
 * to findDoctorOrderBalancePayUrl instead of the hospital endpoint; the inherited response handler
 * routes that URL to the same balance-result handling, so dialogs and success navigation stay the
 * same.
 */
package com.brivetec.family.realize.pay;

import android.app.Activity;

import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

public class FamilyCgaPayRealize extends PayRealize{

    public FamilyCgaPayRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected void balancePay(String pwd) {
        try {
            LoadingManager.getInstance().showLoading(activity);
            RequestParams params = StringUtil.getRequestParams(
                    new String[]{"OrderID", "Paypwd"},
                    new Object[]{orderID, StringUtil.getMD5(pwd)},
                    true);
            // Passing the URL again as the tag is what lets the inherited handler recognise this
            // reply.
            NetUtil.postdefault(ApiEndpoints.findDoctorOrderBalancePayUrl, params, getmRequestResponse(), ApiEndpoints.findDoctorOrderBalancePayUrl);
            mInputPasswordDialog.getPasswordInput().clearPassword();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
