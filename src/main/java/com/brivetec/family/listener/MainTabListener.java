/*
 * Switches the main screen between its three tabs. Each tab tap marks only its own label selected,
 * asks mFragmentTabAdapter to show the child at index 0, 1 or 2, and recolors the status bar. Home
 * and order use the navigation color, while mine uses the app background color.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.util.StatusBarUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class MainTabListener extends BaseListener {
    private MainActivity mainActivity;

    public MainTabListener(Activity activity) {
        super(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.tv_home:
                mainActivity.mTvHome.setSelected(true);
                mainActivity.rl_order.setSelected(false);
                mainActivity.mTvMine.setSelected(false);
                mainActivity.mFragmentTabAdapter.onCheckedChanged(0);
                StatusBarUtil.setColor(mainActivity, mainActivity.getResources().getColor(R.color.navigation_center_text_color), 0);
                break;
            case R.id.rl_order:
                mainActivity.mTvHome.setSelected(false);
                mainActivity.rl_order.setSelected(true);
                mainActivity.mTvMine.setSelected(false);
                mainActivity.mFragmentTabAdapter.onCheckedChanged(1);
                StatusBarUtil.setColor(mainActivity, mainActivity.getResources().getColor(R.color.navigation_center_text_color), 0);
                // Only the order tab also calls consult on the activity, after the tab has been
                // switched.
                mainActivity.consult();
                break;
            case R.id.tv_mine:
                mainActivity.mTvHome.setSelected(false);
                mainActivity.rl_order.setSelected(false);
                mainActivity.mTvMine.setSelected(true);
                mainActivity.mFragmentTabAdapter.onCheckedChanged(2);
                StatusBarUtil.setColor(mainActivity, mainActivity.getResources().getColor(R.color.app_bg), 0);
                break;
            default:
                break;
        }
    }
}
