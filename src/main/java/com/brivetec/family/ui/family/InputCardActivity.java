/*
 * Takes an ID card number typed by the user, checks it on the device, and asks the server whether
 * a record exists for it. The Next button in the title bar runs verifyCard, which either shows a
 * toast explaining the rejection or calls getIdCard to post the number. The reply comes back
 * through httpSucceed or httpRequestError on this activity. The card field carries the number from
 * verifyCard to httpSucceed, which opens the patient file for it on success and otherwise shows
 * the server's error in a dialog.
 */
package com.brivetec.family.ui.family;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.IdcardInfoExtractor;
import com.brivetec.family.util.IdcardValidator;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class InputCardActivity extends BaseActivity {
    private EditText input_card_text;
    private ImageView mIvBack;
    private TextView mTvRight;

    private ErrorRemindDialog errorDialog;
    private IdcardValidator mIdCardValidator;

    private int iAssessType = 0;
    /**
     * Holds the last trimmed input read by verifyCard; httpSucceed hands this field to the patient
     * file page.
     */
    private String card = "";

    @Override
    public void setContent() {
        setContentView(R.layout.activity_input_card);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initUI() {
        setCenterTitle(getString(R.string.card_title));
        input_card_text = (EditText) getId(R.id.input_card_text);

        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);

        mTvRight = (TextView) getId(R.id.tv_right_text);
        mTvRight.setText(getString(R.string.next));
        mTvRight.setTextColor(getResources().getColor(R.color.login_bottom_text_selected));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        errorDialog = new ErrorRemindDialog(this);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            iAssessType = mBundle.getInt("AssessType");
        }

        mIdCardValidator = new IdcardValidator();
    }

    @Override
    public void initEvent() {
        // Relies on initUI having assigned mIvBack and mTvRight; run before it, these calls would
        // throw NullPointerException.
        mIvBack.setOnClickListener(new BackClickListener(this));
        mTvRight.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object obj) {
                verifyCard();
            }
        });
    }

    private void verifyCard() {
        // Trimmed so leading or trailing spaces neither fail the format checks nor reach the
        // server.
        card = input_card_text.getText().toString().trim();

        String str = "";

        if (!StringUtil.isEmpty(card)) {
            if (mIdCardValidator.isValidate18Idcard(card) || mIdCardValidator.isValidate15Idcard(card)) {
                IdcardInfoExtractor idcardInfoExtractor = new IdcardInfoExtractor(card);

                // Rejects ages outside 1 to 120 inclusive: an extracted age of 0 or 121 shows the
                // error toast, while 1 and 120 go on to the network check.
                if (idcardInfoExtractor.getAge() <= 0 || idcardInfoExtractor.getAge() > 120) {
                    str = getString(R.string.error_input_card);
                } else {
                    // Without a connection the no-network toast is shown and nothing is sent; the
                    // return skips the shared toast below.
                    if (!StringUtil.IsConnected(this)) {
                        showToastMsg(getString(R.string.text_no_network));
                        return;
                    }

                    // On the request path the method returns here, so the final toast only fires
                    // for the three rejection cases, each with its own message in str.
                    getIdCard();
                    return;
                }
            } else {
                str = getString(R.string.error_input_card);
            }
        } else {
            str = getString(R.string.no_input_card);
        }

        showToastMsg(str);
    }

    private void getIdCard() {
        try {
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"IDCardNumber"}, new Object[]{card}, true);

            NetUtil.postdefault(ApiEndpoints.loadModelByIdCardUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the page without an exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();

        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        LoadingDialog.getInstance().dismissLoading();

        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);

        // The user only leaves this page when the parsed reply reports success.
        if (baseBean.isSucceed()) {
            PageNavigator.openPatientFile(this, card, "");
        } else {
            // The same dialog is reused across attempts; setCancelable lets the back key dismiss
            // it, and the left view and divider are hidden before each show.
            errorDialog.setCancelable(true);
            errorDialog.setRemindMessage(baseBean.getErr());
            errorDialog.getLeftView().setVisibility(View.GONE);
            errorDialog.getDivider().setVisibility(View.GONE);
            errorDialog.show();
        }
    }
}
