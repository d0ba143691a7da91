/*
 * Shows one doctor's profile, loaded by UserID from intent extras. The integer "tag" extra picks
 * which bottom controls are visible. initData reads the extras, applies that visibility and starts
 * a loading dialog and request. httpSucceed checks the status with BaseBean, then parses the data
 * object into doctorHomePage and fills the header, title, department, specialties, hospital,
 * experience and school fields. The loading dialog is dismissed on success, on a server error and
 * on a transport error alike.
 */
package com.brivetec.family.ui.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.DoctorDetailListener;
import com.brivetec.family.model.doctor.DoctorHomePage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.widget.EaseImageView;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import org.json.JSONException;

public class DoctorDetailActivity extends BaseActivity {

    private ImageView mIvBack;
    private EaseImageView mIvDoctorHead;
    private TextView mTvDoctorName;
    private TextView mTvDoctorPosition;
    private TextView mTvDoctorLabel;
    private TextView mTvDoctorAdeptDescribe;
    private TextView mTvDoctorAffiliatedHospitalName;
    private TextView mTvDoctorExperienceAge;
    private TextView mTvDoctorGraduationSchoolName;
    private TextView mTvDoctorMajorName;
    private TextView mTvDoctorPayMoney;
    private TextView mTvDoctorResult;
    private LinearLayout mLlBottom;
    private DoctorDetailListener mDoctorDetailListener;
    /**
     * Display mode from the "tag" extra: 0, 1 or 2, as applied in initData.
     */
    private int mState = 0;
    /**
     * Starts empty. It is replaced by the "UserID" extra when extras exist; Bundle.getString gives
     * null if that key is absent.
     */
    private String mUserID = "";
    /**
     * Read from the "AssessID" extra but not used elsewhere in this class.
     */
    private String assessId="";
    private TextView mTvDiagnosis;
    /**
     * Public and set only after a successful response, so it stays null until the profile has
     * loaded.
     */
    public DoctorHomePage doctorHomePage;

    @Override
    public void initUI() {
        // The navigation bar is tinted with the app background color to match the status bar tint
        // set in setStatusBar.
        getId(R.id.navigation_bar).setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvDoctorHead = (EaseImageView) getId(R.id.iv_user_head);
        mTvDoctorName = (TextView) getId(R.id.tv_doctor_name);
        mTvDoctorPosition = (TextView) getId(R.id.tv_doctor_position);
        mTvDoctorLabel = (TextView) getId(R.id.tv_doctor_label);
        mTvDoctorAdeptDescribe = (TextView) getId(R.id.tv_doctor_adept_describe);
        mTvDoctorAffiliatedHospitalName = (TextView) getId(R.id.tv_doctor_affiliated_hospital_name);
        mTvDoctorExperienceAge = (TextView) getId(R.id.tv_doctor_experience_age);
        mTvDoctorGraduationSchoolName = (TextView) getId(R.id.tv_doctor_graduation_school_name);
        mTvDoctorMajorName = (TextView) getId(R.id.tv_doctor_major_name);
        mTvDoctorPayMoney = (TextView) getId(R.id.tv_doctor_pay_money);
        mTvDoctorResult = (TextView) getId(R.id.tv_doctor_result);
        mLlBottom = (LinearLayout) getId(R.id.ll_bottom);
        mTvDiagnosis=(TextView) getId(R.id.tv_diagnosis);
    }

    @Override
    public void initData() {
        Bundle doctorBundle = getIntent().getExtras();
        if (doctorBundle != null) {
            // Bundle.getInt returns 0 for a missing "tag", which selects the mode that hides both
            // payment and result controls.
            mState= doctorBundle.getInt("tag");
            mUserID = doctorBundle.getString("UserID");
            assessId =doctorBundle.getString("AssessID");
            // Mode 0 hides payment and result; mode 1 shows diagnosis and payment but hides
            // result; mode 2 hides the whole bottom bar. Other values leave the layout's defaults.
            if (mState == 0) {
                mTvDoctorPayMoney.setVisibility(View.GONE);
                mTvDoctorPayMoney.setBackgroundColor(getResources().getColor(R.color.transparent));
                mTvDoctorResult.setVisibility(View.GONE);
                mTvDoctorResult.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else if (mState == 1) {
                mTvDiagnosis.setVisibility(View.VISIBLE);
                mTvDoctorResult.setVisibility(View.GONE);
                mTvDoctorPayMoney.setVisibility(View.VISIBLE);
            } else if (mState == 2) {
                mLlBottom.setVisibility(View.GONE);
            }
        }
        // Without a network the request is skipped and only a toast is shown, so the profile stays
        // blank.
        if (StringUtil.isNetworkAvailable(DoctorDetailActivity.this)) {
            getDoctorInfoData(mUserID);
        }else{
            showToastMsg(getString(R.string.text_no_network));
        }
        // It must exist before initEvent runs, because initEvent hands it to the result and
        // diagnosis views.
        mDoctorDetailListener=new DoctorDetailListener(this);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mTvDoctorResult.setOnClickListener(mDoctorDetailListener);
        mTvDiagnosis.setOnClickListener(mDoctorDetailListener);
    }



    @Override
    public void setContent() {
        setContentView(R.layout.activity_doctor_detail);
        ActivityStackManager.getInstance(getApplicationContext()).pushSecondaryActivity(this);
    }

    /**
     * 获取医生详情信息
     */
    private void getDoctorInfoData(String userId) {
        try {
            // The dialog opened here is closed in both httpSucceed and httpRequestError.
            LoadingDialog.getInstance().showLoading(DoctorDetailActivity.this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"UserID"}, new Object[]{userId}, true);
            NetUtil.postdefault(ApiEndpoints.loadDoctorMessageUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDoctorDetailData(DoctorHomePage doctorDetail) {
        // A gender name equal to the text_gender_name string selects the male placeholder head;
        // any other value selects the female one.
        if (doctorDetail.getGenderName().equals(getString(R.string.text_gender_name))) {
            GlideImageLoader.displayCircleManHead(doctorDetail.getHeadImageUrl(), mIvDoctorHead);
        } else {
            GlideImageLoader.displayCircleWomanHead(doctorDetail.getHeadImageUrl(), mIvDoctorHead);
        }
        mTvDoctorName.setText(doctorDetail.getUserName());
        mTvDoctorPosition.setText(doctorDetail.getProfessionalTitle());
        mTvDoctorLabel.setText(doctorDetail.getDepartmentTwo());
        mTvDoctorAdeptDescribe.setText(doctorDetail.getSpecialties());
        mTvDoctorAffiliatedHospitalName.setText(doctorDetail.getWorkOrgan());
        // Working life is shown as the number followed by the year-unit string, for example 12
        // becomes 12 plus that suffix.
        mTvDoctorExperienceAge.setText(doctorDetail.getWorkingLife() + getString(R.string.add_member_text_nian_title));
        mTvDoctorGraduationSchoolName.setText(doctorDetail.getGraduateSchool());

    }



    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, "医生详情: " + object.toString());
        // The body is parsed twice: first as BaseBean for the status and error message, then as
        // DoctorHomePage from its data object.
        BaseBean baseBean = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            try {
              doctorHomePage = JsonUtils.fromDataObject(object.toString(), DoctorHomePage.class);
                setDoctorDetailData(doctorHomePage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToastMsg(baseBean.getErr());
        }
        // Runs after every branch above, so the dialog closes even when parsing fails or the
        // server reports an error.
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.app_bg));
    }
}
