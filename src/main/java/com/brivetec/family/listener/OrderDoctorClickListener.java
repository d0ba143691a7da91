/*
 * A tap on tv_doctor_result shows the activity's mOrderTime object. When it has not been created
 * yet the tap does nothing.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.ui.doctor.OrderDoctorActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class OrderDoctorClickListener extends BaseListener {

	private OrderDoctorActivity activity;

	public OrderDoctorClickListener(Activity activity) {
		super(activity);
		this.activity = (OrderDoctorActivity) activity;
	}

	@Override
	public void process(Object view) {
		switch (((View) view).getId()) {
		case R.id.tv_doctor_result:
			if (activity.mOrderTime != null) {
				activity.mOrderTime.show();
			}
			break;
		default:
			break;
		}
	}
}
