/*
 * Handles the assessment-history page. The top-right text opens profile creation for the current
 * sID, and the empty-record view reloads the history. A tap either sends the row to chat or
 * resumes a row whose AssessState is "1", and a long press on such a row asks before deleting it
 * on the server. The activity's intentType picks the tap path: when it is non-empty, any row leads
 * to the chat confirmation, and when it is empty only state "1" rows open a page. The two dialog
 * fields hold the most recently built dialogs, so callbacks and hasNoNetwork can reach them.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.assess.HistoryRecordBean;
import com.brivetec.family.ui.home.cga.CgaComprehensiveAssessActivity;
import com.brivetec.family.ui.family.CreateFileActivity;
import com.brivetec.family.ui.family.FamilyListActivity;
import com.brivetec.family.ui.family.HistoryRecordActivity;
import com.brivetec.family.ui.home.cga.FiltrateActivity;
import com.brivetec.family.ui.home.cga.HealthInfoActivity;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.model.User;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 评估历史记录页内的listener处理类
 */
public class HistoryRecordListener extends BaseListener {
    private HistoryRecordActivity historyActivity;
    /**
     * Rebuilt on each tap while intentType is set, so only the latest one is kept.
     */
    private RemindDialog confirmDialog;
    /**
     * Assigned on each long press of a state "1" row. hasNoNetwork dismisses it, which works
     * because only this dialog's own confirm callback calls that check.
     */
    private RemindDialog deleteDialog;

    public HistoryRecordListener(Activity activity) {
        super(activity);
        historyActivity = (HistoryRecordActivity) activity;
    }

    // CGA提交数据到聊天界面
    private void sendAssessToChat(
            HistoryRecordBean.HistoryData.HistoryList list) {
        // With no listener registered on the application, nothing is built or sent.
        if (AssessmentApplication.getInstance().getListener() != null) {
            User user = new User();
            user.setAssessId(list.getAssessID());
            user.setAssessType("CGA评估");
            // Gender, name, age and avatar come from the application's newMember, which is
            // dereferenced for each field, so it must be set whenever a listener is registered.
            // The row only supplies its AssessID and creation date.
            user.setSex(AssessmentApplication.getInstance().newMember
                    .getGenderName());
            user.setName(AssessmentApplication.getInstance().newMember
                    .getCustomerName());
            user.setAge(AssessmentApplication.getInstance().newMember
                    .getCustomerAge());
            // The creation date is converted by StringUtil.timeConversionNYDNOT with a second
            // argument of 0.
            user.setDate(StringUtil.timeConversionNYDNOT(
                    list.getCreateDate(), 0));
            user.setHead(AssessmentApplication.getInstance().newMember
                    .getHeaderImage());
            AssessmentApplication.getInstance().getListener()
                    .activitySyntonyValue(user);
        }
    }

    @Override
    public void process(Object object) {
        View v = (View) object;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_right_text:
                // The activity's mSID is passed under the key "sID" to CreateFileActivity.
                bundle.putString("sID", historyActivity.mSID);
                ActivityLauncher.startActivityWithBundle(historyActivity,
                        CreateFileActivity.class, bundle);
                break;
            case R.id.ll_no_record:
                // Reloads the history when the empty-record view is tapped. Control then runs on
                // into default, which only breaks.
                historyActivity.getHistory();
            default:
                break;
        }
    }

    /**
     * 判断网络是否连接
     */
    private boolean hasNoNetwork() {
        // With no connection the delete dialog is closed and a toast is shown, and returning true
        // tells the caller to stop.
        if (!StringUtil.IsConnected(historyActivity)) {
            deleteDialog.dismiss();
            historyActivity.showToastMsg("亲，当前没有网络");
            return true;
        }
        return false;
    }

    /**
     * 未完成的评估跳转到对应的答题页
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row is read up front and captured as final, so the dialog callback sends this exact
        // item even if the list changes later.
        final HistoryRecordBean.HistoryData.HistoryList historyItem = historyActivity.mHistoryRecordList
                .get(position);
        // A non-null, non-empty intentType switches taps into chat-selection mode: a confirmation
        // dialog is shown and nothing else happens on this tap.
        if (historyActivity.intentType != null
                && !historyActivity.intentType.equals("")) {
            confirmDialog = new RemindDialog(historyActivity);
            confirmDialog.setCancelable(false);
            confirmDialog.setMessage(historyActivity
                    .getString(R.string.text_remind_confirm));
            confirmDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                @Override
                public void onRightListener() {
                    // On confirm, ActivityStackManager is asked to finish FamilyListActivity
                    // instances, then the row is sent to chat and this page closes, in that order.
                    ActivityStackManager.getInstance(
                            historyActivity.getApplicationContext())
                            .finishActivitiesOfClass(FamilyListActivity.class);
                    sendAssessToChat(historyItem);
                    historyActivity.finish();
                }
            });
            confirmDialog.show();
            return;
        }
        // This runs for every tapped row in normal mode, whatever its state or mode.
        historyActivity.mLvHistoryRecord.setEnabled(false);
        historyActivity.mLvHistoryRecord.setFocusable(true);
        Bundle bundle = new Bundle();
        // The row's AssessID is stored in the application-wide nickname field before any
        // navigation.
        AssessmentApplication.getInstance().nickname = historyItem
                .getAssessID();
        // Only AssessState "1" opens a page, and other states, or modes other than "1" and "2",
        // end with no navigation. AssessState, AssessMode and both paper IDs must be non-null,
        // because equals is called on them. For example, state "1", mode "1", an empty Jkxx ID and
        // a Jysc ID of "P7" open FiltrateActivity with the junior URL and paperId "P7".
        if (historyActivity.mHistoryRecordList.get(position).getAssessState()
                .equals("1")) {

            // 获取每条数据的assessMode值
            if (historyActivity.mHistoryRecordList.get(position)
                    .getAssessMode().equals("2")) {

                // Mode "2": a non-empty JkxxOnCustTestPaperID opens HealthInfoActivity with that
                // ID as "paperId"; an empty one opens the comprehensive assessment.
                if (historyActivity.mHistoryRecordList.get(position)
                        .getJkxxOnCustTestPaperID().equals("")) {
                    bundle = new Bundle();
                    // Mode "2" always sends the senior assessment URL, while mode "1" below always
                    // sends the junior one.
                    bundle.putString("url",
                            ApiEndpoints.seniorAssessPatternUrl);
                    bundle.putString("AssessID",
                            historyActivity.mHistoryRecordList.get(position)
                                    .getAssessID());
                    ActivityLauncher.startActivityWithBundle(historyActivity,
                            CgaComprehensiveAssessActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("url",
                            ApiEndpoints.seniorAssessPatternUrl);
                    bundle.putString("AssessID",
                            historyActivity.mHistoryRecordList.get(position)
                                    .getAssessID());
                    bundle.putString("paperId",
                            historyActivity.mHistoryRecordList.get(position)
                                    .getJkxxOnCustTestPaperID());
                    ActivityLauncher.startActivityWithBundle(historyActivity,
                            HealthInfoActivity.class, bundle);
                }
            } else if (historyActivity.mHistoryRecordList.get(position)
                    .getAssessMode().equals("1")) {
                // Mode "1": a non-empty JkxxOnCustTestPaperID takes precedence and opens
                // HealthInfoActivity. Otherwise a non-empty JyscOnCustTestPaperID opens
                // FiltrateActivity, and with neither the comprehensive assessment opens.
                if (historyActivity.mHistoryRecordList.get(position)
                        .getJkxxOnCustTestPaperID().equals("")) {
                    if (historyActivity.mHistoryRecordList.get(position)
                            .getJyscOnCustTestPaperID().equals("")) {

                        bundle = new Bundle();
                        bundle.putString("url",
                                ApiEndpoints.juniorAssessPatternUrl);
                        bundle.putString("AssessID",
                                historyActivity.mHistoryRecordList.get(position)
                                        .getAssessID());
                        ActivityLauncher.startActivityWithBundle(historyActivity,
                                CgaComprehensiveAssessActivity.class, bundle);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("url",
                                ApiEndpoints.juniorAssessPatternUrl);
                        bundle.putString("AssessID",
                                historyActivity.mHistoryRecordList.get(position)
                                        .getAssessID());
                        bundle.putString("paperId",
                                historyActivity.mHistoryRecordList.get(position)
                                        .getJyscOnCustTestPaperID());
                        ActivityLauncher.startActivityWithBundle(historyActivity,
                                FiltrateActivity.class, bundle);
                    }

                } else {
                    bundle = new Bundle();
                    bundle.putString("url",
                            ApiEndpoints.juniorAssessPatternUrl);
                    bundle.putString("AssessID",
                            historyActivity.mHistoryRecordList.get(position)
                                    .getAssessID());
                    bundle.putString("paperId",
                            historyActivity.mHistoryRecordList.get(position)
                                    .getJkxxOnCustTestPaperID());
                    ActivityLauncher.startActivityWithBundle(historyActivity,
                            HealthInfoActivity.class, bundle);
                }
            }
        }
    }

    /**
     * 删除某一条评估的历史记录
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, int position, long id) {
        final HistoryRecordBean.HistoryData.HistoryList historyItem = historyActivity.mHistoryRecordList
                .get(position);
        // Only state "1" rows can be deleted. For other rows no dialog appears, but the long press
        // is still consumed.
        if (historyItem.getAssessState().equals("1")) {
            deleteDialog = new RemindDialog(historyActivity);
            deleteDialog.setCancelable(false);
            deleteDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                @Override
                public void onRightListener() {
                    // An empty list skips the request without any message.
                    if (historyActivity.mHistoryRecordList.size() > 0) {
                        try {
                            if (hasNoNetwork()) {
                                return;
                            }
                            LoadingDialog.getInstance().showLoading(
                                    historyActivity, "删除中...", true);
                            String id[] = {"AssessID"};
                            // The AssessID comes from the row captured when the long press
                            // happened, not from a lookup by position at confirm time.
                            String args[] = {historyItem.getAssessID()};
                            RequestParams params = StringUtil
                                    .getRequestParams(id, args, true);
                            NetUtil.postdefault(ApiEndpoints.removeCgaAssessInfoUrl, params,
                                    historyActivity);
                        } catch (Exception e) {
                            // Any exception while building or sending the request is printed and
                            // otherwise ignored.
                            e.printStackTrace();
                        }
                    }

                }
            });
            deleteDialog.show();
        }
        // Returning true consumes the long press, so AdapterView does not also deliver onItemClick
        // for it.
        return true;
    }
}
