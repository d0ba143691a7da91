/*
 * Drives the payment choice and the pay button on AssessmentResultActivity. Tapping the WeChat row
 * toggles a single method between none and WeChat and swaps its icon. Tapping pay checks that a
 * method is chosen and that aboutWX() returns false, then shows a loading dialog. It then posts
 * the assessment ID with fixed order fields to the pay endpoint, adding DoctorID when the activity
 * holds a user ID.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.family.AssessmentResultActivity;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class PayMethodListener extends BaseListener {
    private AssessmentResultActivity assessResultActivity;
    /**
     * payChecked and payMethod change together: payChecked is true exactly when payMethod is 1.
     */
    private boolean payChecked;
    private int payMethod = 0; //0：未选择 1：微信

    public PayMethodListener(Activity activity) {
        super(activity);
        assessResultActivity = (AssessmentResultActivity) activity;
    }

    private boolean checkPayMethodSelected() {
        if (payMethod == 0) {
            assessResultActivity.showToastMsg("请选择付款方式");
            return true;
        }
        return false;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.rl_we_chat_pay://选择微信直接支付办法
                // For example, the first tap sets payMethod to 1 and shows the selected icon, and
                // a second tap returns it to 0 with the unselected icon.
                if (payChecked) {
                    payChecked = false;
                    payMethod = 0;
                    assessResultActivity.mIvWeChat.setBackgroundResource(R.mipmap.icon_pay_select);
                } else {
                    payChecked = true;
                    payMethod = 1;
                    assessResultActivity.mIvWeChat.setBackgroundResource(R.mipmap.icon_pay_selected);
                }
                break;
            case R.id.tv_pay_go:  //点击支付
                // checkPayMethodSelected returns true, after a toast, while payMethod is still 0,
                // so true aborts the payment; a true result from aboutWX() aborts it the same way.
                if (checkPayMethodSelected()) return;
                if (assessResultActivity.aboutWX()) return;
                LoadingDialog.getInstance().showLoading(assessResultActivity, "支付中...", true);
                try {
                    RequestParams params;
                    // An empty mUserID sends four fields; otherwise the same four plus DoctorID
                    // set to mUserID. Both variants post to androidIosPayUrl with the activity and
                    // no further argument.
                    if (StringUtil.isEmpty(assessResultActivity.mUserID)) {
                        params = StringUtil.getRequestParams(new String[]{"AssessID", "iMethodType", "iPayMedthod", "iOrderType"},
                                new String[]{assessResultActivity.mAssessID, "2", "2", "1"}, true);
                        NetUtil.postdefault(ApiEndpoints.androidIosPayUrl, params, assessResultActivity);
                    } else {
                        params = StringUtil.getRequestParams(new String[]{"AssessID", "iMethodType", "iPayMedthod", "iOrderType", "DoctorID"},
                                new String[]{assessResultActivity.mAssessID, "2", "2", "1", assessResultActivity.mUserID}, true);
                        NetUtil.postdefault(ApiEndpoints.androidIosPayUrl, params, assessResultActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
