/*
 * Handles the home-environment assessment history page. The right icon opens a cancelable info
 * dialog, and a tap either continues a row whose AssessState is "1" or opens its report. A long
 * press on a state "1" row asks before deleting it on the server. Any state other than "1" goes to
 * the report. Rows are always read from the activity's mHomeAssessHistoryList, and the latest
 * dialogs are kept in fields.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.dialog.EvaluationRemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.ui.home.environment.AssessmentReportActivity;
import com.brivetec.family.ui.home.environment.HomeEnvironmentAssessmentActivity;
import com.brivetec.family.ui.home.environment.HomeEvaluationHistoryActivity;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 居家评估页内的listener处理类
 */
public class HomeEvaluationHistoryListener extends BaseListener {
    private HomeEvaluationHistoryActivity historyActivity;
    private RemindDialog confirmDialog;
    private EvaluationRemindDialog infoDialog;

    public HomeEvaluationHistoryListener(Activity activity) {
        super(activity);
        // The cast requires a HomeEvaluationHistoryActivity host.
        historyActivity = (HomeEvaluationHistoryActivity) activity;
    }

    @Override
    public void process(Object object) {
        View v = (View) object;
        switch (v.getId()) {
            case R.id.iv_right_one:
                // A new dialog is built on every tap of the icon, with its title and message taken
                // from string resources.
                infoDialog = new EvaluationRemindDialog(historyActivity);
                infoDialog.setCancelable(true);
                infoDialog.setTitleText(historyActivity
                        .getString(R.string.text_title));
                infoDialog.setMessageText(historyActivity
                        .getString(R.string.text_content));
                infoDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 判断网络连接
     */
    private boolean hasNoNetwork() {
        // With no connection a toast is shown, and returning true makes the caller abort before
        // any request.
        if (!StringUtil.IsConnected(historyActivity)) {
            historyActivity.showToastMsg(historyActivity
                    .getString(R.string.text_no_network));
            return true;
        }
        return false;
    }

    /**
     * 继续评估或查看报告
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Bundle bundle = new Bundle();
        // While the list is null, taps do nothing.
        if (historyActivity.mHomeAssessHistoryList != null) {
            // 获取每条数据的AssessState值
            if (historyActivity.mHomeAssessHistoryList.get(position)
                    .getAssessState().equals("1")) {
                // State "1" reopens HomeEnvironmentAssessmentActivity with only the AssessID in
                // the bundle.
                bundle.putString(
                        "AssessID",
                        historyActivity.mHomeAssessHistoryList.get(position)
                                .getAssessID());
                ActivityLauncher.startActivityWithBundle(historyActivity,
                        HomeEnvironmentAssessmentActivity.class, bundle);
            } else {
                // 查看报告 tag == 2
                bundle.putInt("tag", 2);
                // Any other state, including an empty one, opens AssessmentReportActivity with tag
                // 2 and the AssessID. For example, a state "2" row sends its ID together with tag
                // 2.
                bundle.putString(
                        "AssessID",
                        historyActivity.mHomeAssessHistoryList.get(position)
                                .getAssessID());
                ActivityLauncher.startActivityWithBundle(historyActivity,
                        AssessmentReportActivity.class, bundle);
            }
        }
    }

    /**
     * 删除评估
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, final int position, long id) {
        // A null list shows the no-network toast instead of a dialog, and the press is still
        // consumed.
        if (historyActivity.mHomeAssessHistoryList != null) {
            // getAssessState must be non-null, because equals is called on it. Rows whose state is
            // not "1" get no dialog.
            if (historyActivity.mHomeAssessHistoryList.get(position)
                    .getAssessState().equals("1")) {
                confirmDialog = new RemindDialog(historyActivity);
                confirmDialog
                        .setMessage(historyActivity
                                .getString(R.string.text_confirm_delete));
                confirmDialog.setCancelable(false);
                // position is final so that the confirm callback can use it later.
                confirmDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                    @Override
                    public void onRightListener() {
                        // The network check runs before the size check, so confirming while
                        // offline always shows the toast, even on an empty list.
                        if (hasNoNetwork()) {
                            return;
                        }
                        if (historyActivity.mHomeAssessHistoryList.size() > 0) {
                            try {
                                LoadingDialog.getInstance()
                                        .showLoading(historyActivity, "", true);
                                // The row is looked up again by position at confirm time, not when
                                // the dialog opened.
                                String assessID = historyActivity.mHomeAssessHistoryList
                                        .get(position).getAssessID();
                                String id[] = {"AssessID"};
                                String args[] = {assessID};
                                RequestParams params = StringUtil
                                        .getRequestParams(id, args, true);
                                // The endpoint is passed twice: once as the URL and again as the
                                // last argument to postdefault.
                                NetUtil.postdefault(
                                        ApiEndpoints.removeHomeAssessInfoUrl,
                                        params, historyActivity,
                                        ApiEndpoints.removeHomeAssessInfoUrl);
                            } catch (Exception e) {
                                // Failures while building or sending the request are printed and
                                // otherwise ignored.
                                e.printStackTrace();
                            }
                        }
                    }
                });
                confirmDialog.show();
            }
        } else {
            historyActivity.showToastMsg(historyActivity
                    .getString(R.string.text_no_network));
        }
        // Returning true consumes every long press, so no item click follows it.
        return true;
    }
}
