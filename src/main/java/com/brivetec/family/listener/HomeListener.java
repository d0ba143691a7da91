/*
 * Routes taps on the home screen. Single views either open another screen, directly or through
 * PageNavigator, or show a not-yet-available notice. List item taps are told apart by the id of
 * the row view and pass the chosen article or doctor from homeFragment.mHomeBean to the next
 * activity in a Bundle.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.fragment.HomeFragment;
import com.brivetec.family.model.home.HomeBean;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.ui.doctor.OrderDoctorActivity;
import com.brivetec.family.ui.home.ArticleDetailActivity;
import com.brivetec.family.ui.home.HealthInformationActivity;
import com.brivetec.family.ui.home.MessageActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class HomeListener extends BaseListener {
    private HomeFragment homeFragment;

    public HomeListener(HomeFragment homeFragment, Activity activity) {
        super(activity);
        this.homeFragment = homeFragment;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.rl_left_message:
                // The unread count is hidden as soon as the message entry is tapped, and
                // MessageActivity is started for a result with request code 1 and no extras.
                homeFragment.mTvMessageNumber.setVisibility(View.GONE);
                ActivityLauncher.startActivityForResult(homeFragment.getActivity(), MessageActivity.class, null, 1);
                break;
            case R.id.iv_self_assessment:
                PageNavigator.openSelectAssess(activity);
                break;
            case R.id.iv_online_visits:
                PageNavigator.openOnlineInquiry(activity);
                break;
            case R.id.iv_health_knowledge:
                PageNavigator.openOnlineLearning(activity);
                break;
            case R.id.iv_condition_query:
                // This entry only shows a notice that the feature is not open yet and navigates
                // nowhere.
                homeFragment.showToastMsg(" 该功能暂未开放，敬请期待");
                break;
            case R.id.tv_more_health:
                ActivityLauncher.startActivity(homeFragment.getActivity(), HealthInformationActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转页面
     *
     * @param parent 适配器
     * @param view   布局
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row layout's id, not the parent list, tells which list was tapped, so each item
        // layout must keep its own id.
        switch (view.getId()) {
            case R.id.ll_item_health_information:
                // Assumes mHomeBean and its data are already loaded; a missing article list makes
                // the tap do nothing, otherwise position indexes the list directly.
                if (homeFragment.mHomeBean.getData().getArticlelist() == null) {
                    return;
                }
                bundle.putString("ArticleID", ((HomeBean.HomeData.articlelist) homeFragment.mHomeBean.getData().getArticlelist().get(position)).getArticleID());
                ActivityLauncher.startActivityWithBundle(homeFragment.getActivity(), ArticleDetailActivity.class, bundle);
                break;
            case R.id.ll_item_doctor_recommend:
                if (homeFragment.mHomeBean.getData().getDoctorlist() == null) {
                    return;
                }
                // The doctor's id and name go under the keys UserID and userName.
                bundle.putString("UserID", ((HomeBean.HomeData.doctorlist) homeFragment.mHomeBean.getData().getDoctorlist().get(position)).getUserID());
                bundle.putString("userName", ((HomeBean.HomeData.doctorlist) homeFragment.mHomeBean.getData().getDoctorlist().get(position)).getUserName());
                ActivityLauncher.startActivityWithBundle(homeFragment.getActivity(), OrderDoctorActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
