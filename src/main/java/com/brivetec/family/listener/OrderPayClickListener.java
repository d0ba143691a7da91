/*
 * Handles the payment screen. The WeChat row toggles the chosen payment method, and the pay button
 * checks the choice and the activity's aboutWX check before posting a payment request. The
 * activity itself is passed as the response handler.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.doctor.OrderPayResultActivity;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class OrderPayClickListener extends BaseListener {

	private OrderPayResultActivity activity;
	/**
	 * payMethod 0 means no method is chosen and 1 means WeChat. checked mirrors whether it is 1.
	 */
	private int payMethod = 0;
	private boolean checked;

	public OrderPayClickListener(Activity activity) {
		super(activity);
		this.activity = (OrderPayResultActivity) activity;
	}

	/**
	 * Returns true when no method is chosen, after showing a toast asking the user to pick one, so
	 * the caller stops.
	 */
	private boolean checkPaymentSelected() {
		if (payMethod == 0) {
			activity.showToastMsg("请选择付款方式");
			return true;
		}
		return false;
	}

	@Override
	public void process(Object view) {
		switch (((View) view).getId()) {

		case R.id.rl_we_chat_pay:
			// Each tap flips the state: the first tap selects WeChat (payMethod 1) and the next
			// clears it back to 0.
			if (checked) {
				checked = false;
				payMethod = 0;
				activity.mIvWeChat.setBackgroundResource(R.mipmap.icon_pay_select);
			} else {
				checked = true;
				payMethod = 1;
				activity.mIvWeChat.setBackgroundResource(R.mipmap.icon_pay_selected);
			}
			break;
		case R.id.tv_pay_go:
			if (checkPaymentSelected()) return;
			// When aboutWX returns true, the request is abandoned before the loading dialog
			// appears.
			if (activity.aboutWX()) return;
			LoadingDialog.getInstance().showLoading(activity, "", true);
			try {
				String[] keys = new String[]{"iMethodType", "iOrderType",
						"iPayMedthod", "DoctorID", "dReservationStartTime"};
				// Values pair with keys by position, so the three fixed codes, doctor ID and order
				// time must stay in the same order as the keys.
				String[] values = new String[]{"2", "4", "2",
						activity.mUserID, activity.mOrderTime};
				RequestParams params = StringUtil.getRequestParams(keys, values, true);
				NetUtil.postdefault(ApiEndpoints.androidIosPayUrl, params, activity);
			} catch (Exception e) {
				// If building or posting fails, the trace is printed and no request is sent.
				e.printStackTrace();
			}

			break;
		}
	}
}
