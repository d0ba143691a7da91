/*
 * Serves the consult doctor list fragment: the info view retries loading from page one, and a row
 * tap opens that doctor's home page. The fragment is kept for its data and paging, while the
 * activity is passed only to the base listener.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.fragment.consult.DoctorFragment;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class DoctorFragmentListener extends BaseListener {
    private DoctorFragment doctorFragment;

    public DoctorFragmentListener(DoctorFragment fragment, Activity activity) {
        super(activity);
        doctorFragment = fragment;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {

            case R.id.tv_info:
                doctorFragment.setmPageNumber(1);
                doctorFragment.getDoctorData();
                break;
            default:
                break;
        }
    }

    //点击跳转医生个人首页
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The row is looked up with the base listener's getPosition() rather than the position
        // argument. The home page opens with an empty third argument.
        PageNavigator.openDoctorHomePage(doctorFragment.getActivity(), doctorFragment.list.get(getPosition()).getUserID(), "");
    }
}
