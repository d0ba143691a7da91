/*
 * Handles taps in a consultation message list fragment. A row tap stores the chosen MakeInfo in
 * selectedInfo and either opens the chat screen, opens the result screen, or first asks the server
 * whether the chat room can be entered. The sort header shows a two-option SortDialog; each option
 * relabels the header and asks the fragment to re-sort. tv_info reloads from page one.
 * selectedInfo is state shared between onItemClick and the later screen-opening helpers, including
 * the asynchronous network callback, so those helpers only work after a row has been chosen.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.callback.HttpResponseAdapter;
import com.brivetec.family.dialog.SortDialog;
import com.brivetec.family.fragment.consult.MessageFragment;
import com.brivetec.family.model.order.MakeInfo;
import com.brivetec.family.ui.chat.ChatActivity;
import com.brivetec.family.ui.chat.MakeResultActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class MessageFragmentListener extends BaseListener {

    private Context context;
    private MessageFragment fragment;
    private SortDialog consultTimeDialog;
    /**
     * Last tapped row, written by onItemClick and read by openChat and openMakeResult; the network
     * callback reads it when the response arrives, so a newer tap made meanwhile replaces what it
     * sees.
     */
    private MakeInfo selectedInfo;

    public MessageFragmentListener(Activity activity, MessageFragment fragment) {
        super(activity);
        this.context = activity;
        // fragment must be assigned before initDialog, because the dialog is built from
        // fragment.getActivity() and its listeners capture fragment.
        this.fragment = fragment;
        initDialog();
    }

    /**
     * Copies the reservation start time, state, lower-cased ID, user name and refusal reason of
     * selectedInfo into a bundle and starts MakeResultActivity; a null selectedInfo or ID throws
     * here.
     */
    private void openMakeResult() {

        Bundle bundle = new Bundle();
        bundle.putString("order_time", selectedInfo.getDReservationStartTime());
        bundle.putString("intent_value", selectedInfo.getSState());
        bundle.putString("make_id", selectedInfo.getID().toLowerCase());
        bundle.putString("userName", selectedInfo.getSUserName());
        bundle.putString("", selectedInfo.getsRefusedReason());
        ActivityLauncher.startActivityWithBundle(fragment.getActivity(),
                MakeResultActivity.class, bundle);
    }

    /**
     * Posts the reservation ID to the enter-chat-room endpoint: a succeeded BaseBean opens the
     * chat, any other parsed reply opens the result screen. An exception while building or posting
     * is printed and swallowed, so no screen opens.
     */
    private void checkReservation(String reservationID) {
        try {
            String[] key = new String[]{"ReservationID"};
            String[] value = new String[]{reservationID};
            RequestParams params = StringUtil.getRequestParams(key, value, true);
            NetUtil.postdefault(ApiEndpoints.accountEnterChatRoomUrl, params, new HttpResponseAdapter() {
                @Override
                public void httpRequestError() {

                    // On a request error only the adapter's default handling runs, so neither
                    // screen is opened.
                    super.httpRequestError();
                }

                @Override
                public void httpSucceed(Object result) {
                    super.httpSucceed(result);
                    DBLog.d(MessageFragmentListener.this.TAG, result.toString());
                    // The raw reply is parsed as a BaseBean, and only its isSucceed flag chooses
                    // the screen.
                    BaseBean baseBean = GSonUtil.jsonBean(result.toString(), BaseBean.class);
                    if (baseBean.isSucceed()) {
                        openChat();
                    } else {
                        openMakeResult();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the chat bundle from selectedInfo. make_id and reservationId carry the same
     * lower-cased ID, matching the form checkReservation sends.
     */
    private void openChat() {
        String getUserID = selectedInfo.getSUserID().toLowerCase();
        Bundle bundle = new Bundle();
        bundle.putString("make_id", selectedInfo.getID().toLowerCase());
        bundle.putString("userId", getUserID);
        bundle.putString("userName", selectedInfo.getSUserName());
        bundle.putString("head", selectedInfo.getDoctorHeadImg());
        bundle.putString("intent_value", selectedInfo.getSState());
        // is_send_report is true only when no assessment report has been sent yet, e.g. a count of
        // 0 gives true and a count of 3 gives false.
        bundle.putBoolean("is_send_report", selectedInfo.getSendAssessReportCount() == 0);
        bundle.putString("reservationId", selectedInfo.getID().toLowerCase());
        ActivityLauncher.startActivityWithBundle(fragment.getActivity(), ChatActivity.class,
                bundle);
    }

    private void initDialog() {

        consultTimeDialog = new SortDialog(fragment.getActivity());
        // The arrow is reset to the collapsed icon however the dialog closes, including by back
        // press or an outside tap.
        consultTimeDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        fragment.iv_consult_time
                                .setImageResource(R.mipmap.icon_consulting_pack_up);
                    }
                });

        consultTimeDialog.setFirstListener(new SortDialog.SortFirstListener() {
            // 选中 创建时间 item
            @Override
            public void onFirstOption() {
                fragment.tv_consult_time.setText(fragment.getString(R.string.consult_sponsor_date));
                fragment.iv_consult_time
                        .setImageResource(R.mipmap.icon_consulting_pack_up);
                // Sort key 1 is creation time and 2 is reservation time, matching the header text
                // set just above.
                fragment.getSort(1);
                // cancel also dismisses the dialog, so the dismiss listener fires as well.
                consultTimeDialog.cancel();
            }
        });

        consultTimeDialog.setSecondListener(new SortDialog.SortSecondListener() {
            // 选中约会时间
            @Override
            public void onSecondOption() {
                fragment.tv_consult_time.setText(fragment.getString(R.string.make_sponsor_date));
                fragment.iv_consult_time
                        .setImageResource(R.mipmap.icon_consulting_pack_up);
                fragment.getSort(2);
                consultTimeDialog.cancel();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes fragment.list directly, so the list must line up one-to-one with the
        // adapter rows.
        selectedInfo = fragment.list.get(position);
        if (selectedInfo.getSState().equals("")) {
            // The fragment is told which item was checked before the server check starts, because
            // the reply arrives later.
            fragment.setCheckedMakeInfo(selectedInfo);
            checkReservation(selectedInfo.getID().toLowerCase());
        } else if (selectedInfo.getSState().equals("")) {
            openChat();
        } else {
            openMakeResult();
        }

    }

    @Override
    public void process(Object view) {
        switch (((View) view).getId()) {
            case R.id.ll_consult_time:

                // Shows the dialog and the unfolded arrow only when the dialog exists and is
                // hidden; otherwise only the collapsed arrow is set.
                if (consultTimeDialog != null && !consultTimeDialog.isShowing()) {
                    consultTimeDialog.show();
                    fragment.iv_consult_time
                            .setImageResource(R.mipmap.icon_consulting_unfold);
                } else {
                    fragment.iv_consult_time
                            .setImageResource(R.mipmap.icon_consulting_pack_up);
                }
                break;

            case R.id.tv_info:
                // The page number is reset to 1 before getOrder so the reload starts from the
                // first page.
                fragment.setPageNumber(1);
                fragment.getOrder();
                break;
            default:
                break;
        }
    }
}
