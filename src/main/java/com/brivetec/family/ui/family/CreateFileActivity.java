/*
 * Shows a read-only patient record fetched from the server by the sID in the launching intent.
 * initData reads sID and calls getFile, which shows the loading dialog and posts the id to the
 * client-details endpoint with this activity as the callback. httpSucceed then checks the BaseBean
 * status, parses a MemberInfo and fills the views. The rows for blood type, social security number
 * and mobile are hidden when their value is empty, and the loading dialog is dismissed on both the
 * success and error paths.
 */
package com.brivetec.family.ui.family;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.other.MemberInfo;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.widget.EaseImageView;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import org.json.JSONException;

/**
 * 患者档案
 */
public class CreateFileActivity extends BaseActivity {

    /**
     * Record id from the intent. It stays "" when the activity has no extras, and in that case no
     * request is made.
     */
    public String mSID = "";
    private EaseImageView mIvHead;

    private TextView mTvName, mTvId, mTvSex, mTvEducation, mTvHomeMobile, mTvBlood, mTvSocialSecurityNumber, mTvPatientCellPhoneNumber;
    private RelativeLayout mRlBlood, mRlSocialSecurityNumber, mRlPatientCellPhoneNumber;
    private ImageView mIvBack;

    /**
     * Replaced by each parsed response, which may be null; the views are filled only when it is
     * not.
     */
    private MemberInfo memberInfo = new MemberInfo();

    /**
     * If building the params or posting throws, the loading dialog shown just before is dismissed
     * here. Otherwise httpSucceed or httpRequestError dismisses it.
     */
    private void getFile() {
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"sID"}, new Object[]{mSID}, true);
            NetUtil.postdefault(ApiEndpoints.loadClientDetailsUrl, params, this);
        } catch (Exception e) {
            LoadingDialog.getInstance().dismissLoading();
            e.printStackTrace();
        }
    }

    /**
     * Required fields are written directly. Each of the three optional fields either shows its
     * value or hides its whole row; for example, an empty blood type hides rl_blood instead of
     * showing a blank line. Rows are only hidden here, never made visible again.
     */
    private void setMemberData(MemberInfo memberInfo) {
        GlideImageLoader.displayCircleImageHead(this, memberInfo.getsHeadImg(), mIvHead);
        mTvId.setText(memberInfo.getsIDCardNo());
        mTvName.setText(memberInfo.getsName());
        mTvSex.setText(memberInfo.getSex());
        mTvEducation.setText(memberInfo.getsCultureName());
        mTvHomeMobile.setText(memberInfo.getsTel());
        if (!StringUtil.isEmpty(memberInfo.getsBloodType())) {
            mTvBlood.setText(memberInfo.getsBloodType());
        } else {
            mRlBlood.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(memberInfo.getsSocialSecurityNo())) {
            mTvSocialSecurityNumber.setText(memberInfo.getsSocialSecurityNo());
        } else {
            mRlSocialSecurityNumber.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(memberInfo.getsPhone())) {
            mTvPatientCellPhoneNumber.setText(memberInfo.getsPhone());
        } else {
            mRlPatientCellPhoneNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 服务器请求错误
     */
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * 服务器请求数据返回
     */
    @Override
    public void httpSucceed(Object response) {
        super.httpSucceed(response);
        // The status check runs outside the try, so only the MemberInfo parse is guarded against
        // JSONException. When the status is not a success, the server's error text is toasted
        // instead.
        BaseBean bean = GSonUtil.jsonBean(response.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            try {
                memberInfo = GSonUtil.jsonBean2(response.toString(), MemberInfo.class);
                if (memberInfo != null) {
                    setMemberData(memberInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToastMsg(bean.getErr());
        }
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_patient_file));
        Bundle bundle = getIntent().getExtras();
        // getFile runs only when extras exist, so without them the screen stays empty and no
        // loading dialog appears.
        if (bundle != null) {
            mSID = bundle.getString("sID");
            getFile();
        }
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
    }

    /**
     * 初始化findViewById（initView）
     */
    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvHead = getId(R.id.iv_head);
        mTvId = getId(R.id.tv_id);
        mTvName = getId(R.id.tv_name);
        mTvSex = getId(R.id.tv_sex);
        mTvEducation = getId(R.id.tv_education);
        mTvHomeMobile = getId(R.id.tv_home_mobile);
        mTvBlood = getId(R.id.tv_blood);
        mTvSocialSecurityNumber = getId(R.id.tv_social_security_number);
        mTvPatientCellPhoneNumber = getId(R.id.tv_patient_cell_phone_number);

        mRlBlood = getId(R.id.rl_blood);
        mRlSocialSecurityNumber = getId(R.id.rl_social_security_number);
        mRlPatientCellPhoneNumber = getId(R.id.rl_patient_cell_phone_number);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_create_file);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

}
