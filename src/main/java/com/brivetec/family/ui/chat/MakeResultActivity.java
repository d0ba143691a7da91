/*
 * Shows the outcome of one reservation. initData compares the intent_value extra with string
 * resources and calls one render method, which sets the icon, the status text and colour, and the
 * body text. Only the pending state, an empty intent_value, shows the cancel button. The button
 * opens a confirmation dialog, and confirming shows a loading dialog and posts the cancel request
 * with make_id. A successful reply switches the screen to the failure view and posts a UIMessage
 * with whatI 12346.
 */
package com.brivetec.family.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 预约结果
 */

public class MakeResultActivity extends BaseActivity {
    private ImageView activity_make_result_image;
    private TextView activity_make_result_tv_state, activity_make_result_tv_content
            , textViewRight;
    /**
     * Body text for refuseOne; the default string is used when the intent supplies none.
     */
    private String refuseContent = "";
    private String makeId = "";
    private String userName = "";
    private String time = "";
    private String reason = "";
    private RemindDialog dialog;

    @Override
    public void initData() {
        refuseContent = getIntent().getExtras().getString("");
        // A missing or empty refusal text falls back to make_refuse_content1.
        if (refuseContent == null || refuseContent.equals("")) {
            refuseContent = getString(R.string.make_refuse_content1);
        }
        // intent_value must be present, because state.equals below throws on null.
        String state = getIntent().getExtras().getString("intent_value");
        makeId = getIntent().getExtras().getString("make_id");
        userName = getIntent().getExtras().getString("userName");
        time = getIntent().getExtras().getString("order_time");
        // States are matched against localized string resources in order, and the first match
        // wins. A state matching none leaves the views as the layout defines them.
        if (state.equals(getString(R.string.cancel_state0))) {//预约被服务端取消
            serverMakeCancel();
        } else if (state.equals("")) {//默认预约中
            // Only the pending state makes the cancel button visible.
            textViewRight.setVisibility(View.VISIBLE);
            textViewRight.setText(R.string.cancel_make);
            makeIng();
        } else if (state.equals(getString(R.string.make_state))) {//预约成功
            succeed();
        } else if (state.equals(getString(R.string.make_state2))) {
            failure();
        } else if (state.equals(getString(R.string.make_state3))) {//患者取消 医生的预约api
            refuseOne();
        } else if (state.equals(getString(R.string.make_state4))) {//患者取消 预约中的预约api
            cancelTow();
        } else if (state.equals(getString(R.string.make_state5))) {//医生取消 预约成功api
            cancelOne();
        } else if (state.equals(getString(R.string.make_state6))) {//医生取消 预约中api
            refuseTow();
        } else if (state.equals(getString(R.string.make_state7))) {//预约超时 预约中ai
            // make_state7 renders the same success view as make_state.
            succeed();
        }
    }

    @Override
    public void initEvent() {
        ImageView view = (ImageView) getId(R.id.iv_back);
        view.setImageResource(R.mipmap.icon_back);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new BackClickListener(this));

        // The listener is attached in every state, but the button can be tapped only while it is
        // visible.
        textViewRight.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object baseBean) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void httpSucceed(Object result) {
        super.httpSucceed(result);
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(result.toString(), BaseBean.class);
        // On success, failure() both shows the cancelled result and hides the cancel button, so
        // the request cannot be sent twice from this screen.
        if (baseBean.isSucceed()) {
            showToastMsg("");
            failure();
            UIMessage mUIMessage = new UIMessage();
            mUIMessage.whatI = 12346;
            EventBus.getDefault().post(mUIMessage);
        } else {
            showToastMsg(baseBean.getMsg());
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Dismisses the loading dialog shown by the confirmation when the request fails.
        LoadingDialog.getInstance().dismissLoading();
    }



    @Override
    public void initUI() {
        setCenterTitle(getString(R.string.make_result));
        activity_make_result_image = (ImageView) getId(R.id.activity_make_result_image);
        activity_make_result_tv_state = (TextView) getId(R.id.activity_make_result_tv_state);
        activity_make_result_tv_content = (TextView) getId(R.id.activity_make_result_tv_content);
        textViewRight = (TextView) getId(R.id.tv_right_text);
        // The dialog is built here, so the button listener set in initEvent has something to show.
        initDialog();

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    /**
     * 预约中 (默认)
     */
    private void makeIng() {
        activity_make_result_image.setImageResource(R.mipmap.make_time);
        activity_make_result_tv_state.setText(getString(R.string.makeing));
        activity_make_result_tv_state.setTextColor(getActivity().getResources().getColor(R.color.color_record_number));
        activity_make_result_tv_content.setText(R.string.makeing_cntent);
    }

    /**
     * 被服务端取消
     */
    private void serverMakeCancel() {
        activity_make_result_image.setImageResource(R.mipmap.make_failure);
        activity_make_result_tv_state.setText(getString(R.string.cancel_state0));
        activity_make_result_tv_state.setTextColor(getActivity().getResources().getColor(R.color.color_record_number));
        // The body text places userName between two string resources.
        activity_make_result_tv_content.setText(getString(R.string.server_cancle_centent) + userName + getString(R.string.server_cancle_centent1));
    }

    /**
     * 预约失败
     */
    private void failure() {
        // Hides the cancel button because this view is also shown after a successful cancellation.
        textViewRight.setVisibility(View.GONE);
        activity_make_result_image.setImageResource(R.mipmap.make_failure);
        activity_make_result_tv_state.setText(getString(R.string.make_failure));
        activity_make_result_tv_state.setTextColor(getActivity().getResources().getColor(R.color.color_record_number));
        activity_make_result_tv_content.setText(R.string.make_failure_content);
    }

    /**
     * 预约拒绝 两种(目前只有一种) 患者取消 医生的预约api
     */
    private void refuseOne() {
        activity_make_result_image.setImageResource(R.mipmap.make_failure);
        activity_make_result_tv_state.setText(getString(R.string.make_failure));
        activity_make_result_tv_state.setTextColor(getActivity().getResources().getColor(R.color.color_record_number));
        // Uses refuseContent, either the intent's text or the default set in initData.
        activity_make_result_tv_content.setText(refuseContent);
    }

    /**
     * 预约拒绝 两种(目前只有一种) 医生取消 预约中api
     */
    private void refuseTow() {
        activity_make_result_image.setImageResource(R.mipmap.make_refuse);
        activity_make_result_tv_state.setText(getString(R.string.make_refuse));
        activity_make_result_tv_state.setTextColor(getActivity().getResources().getColor(R.color.color_record_number));
        // The body is userName followed by make_cancel_content3.
        activity_make_result_tv_content.setText("" + userName + getString(R.string.make_cancel_content3));
    }

    /**
     * 预约取消 两种 患者取消 预约中api
     */
    private void cancelTow() {
        activity_make_result_image.setImageResource(R.mipmap.make_refuse);
        activity_make_result_tv_state.setText(getString(R.string.make_cancel));
        activity_make_result_tv_state.setTextColor(getActivity().getResources().getColor(R.color.color_record_number));
        activity_make_result_tv_content.setText(R.string.make_cancel_content2);
    }

    /**
     * 预约取消 两种 医生取消 预约成功api
     */
    private void cancelOne() {
        activity_make_result_image.setImageResource(R.mipmap.make_refuse);
        activity_make_result_tv_state.setText(getString(R.string.make_cancel));
        activity_make_result_tv_state.setTextColor(getActivity().getResources().getColor(R.color.color_record_number));
        // The body is userName followed by make_cancel_content1.
        activity_make_result_tv_content.setText(userName + getString(R.string.make_cancel_content1));
    }

    /**
     * 预约成功 两种(咨询时间) 一种是 预约成功api 一种是 超时预约中 ai
     */
    private void succeed() {
        activity_make_result_image.setImageResource(R.mipmap.make_succeed);
        activity_make_result_tv_state.setText(getString(R.string.make_succeed));
        activity_make_result_tv_state.setTextColor(getActivity().getResources().getColor(R.color.color_mine_border));
        // time must be non-null and at least 16 characters long. For example, a 19-character value
        // keeps its first 16 characters, and a shorter value makes substring throw.
        activity_make_result_tv_content.setText(userName + getString(R.string.make_succeed_content0) + time.substring(0, 16) + getString(R.string.make_succeed_content));
    }

    private void initDialog() {
        dialog = new RemindDialog(this);
        dialog.setMessage(getString(R.string.cancel_make_hint));
        dialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                LoadingDialog.getInstance().showLoading(MakeResultActivity.this, "", true);
                // Exceptions from building or posting the request are only printed.
                try {
                    cancelMake();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消预约
     *
     * @throws Exception
     */
    private void cancelMake() throws Exception {
        // Posted without a tag, so the reply arrives in httpSucceed(Object) or httpRequestError().
        RequestParams requestParams = StringUtil.getRequestParams(new String[]{"ReservationID"}
                , new String[]{makeId}, true);
        NetUtil.postdefault(ApiEndpoints.cancelReservationUrl, requestParams, this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_make_result);
    }
}
