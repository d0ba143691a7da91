/*
 * Shows a doctor's profile fetched by UserID, reusing the doctor-detail layout. It lets the result
 * button act only when the doctor can currently be reserved. initData builds a year-month-day time
 * picker, reads the UserID extra and requests the profile. httpSucceed parses the whole body into
 * mDoctorDetail and fills the views, including major and price. A date chosen in the public
 * mOrderTime picker is stored as a formatted string in mOrder.
 */
package com.brivetec.family.ui.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.OrderDoctorClickListener;
import com.brivetec.family.model.doctor.DoctorDetail;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.picker.TimePickerView;
import com.hyphenate.easeui.widget.EaseImageView;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.Date;

public class OrderDoctorActivity extends BaseActivity {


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
    private OrderDoctorClickListener mOrderDoctorListener;
    private String mUserID="";
    /**
     * Starts as an empty DoctorDetail and is replaced by the parsed response in httpSucceed.
     */
    private DoctorDetail mDoctorDetail=new DoctorDetail();
    /**
     * Formatted by StringUtil.getTime from the date picked in mOrderTime; empty until a date is
     * selected.
     */
    private String mOrder="";

    /**
     * Public so code outside this class can reach the picker; its selection callback writes
     * mOrder.
     */
    public TimePickerView mOrderTime;

    @Override
    public void initUI() {
        getId(R.id.navigation_bar).setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
        mIvBack= (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvDoctorHead= (EaseImageView) getId(R.id.iv_user_head);
        mTvDoctorName= (TextView) getId(R.id.tv_doctor_name);
        mTvDoctorPosition= (TextView) getId(R.id.tv_doctor_position);
        mTvDoctorLabel= (TextView) getId(R.id.tv_doctor_label);
        mTvDoctorAdeptDescribe= (TextView) getId(R.id.tv_doctor_adept_describe);
        mTvDoctorAffiliatedHospitalName= (TextView) getId(R.id.tv_doctor_affiliated_hospital_name);
        mTvDoctorExperienceAge= (TextView) getId(R.id.tv_doctor_experience_age);
        mTvDoctorGraduationSchoolName= (TextView) getId(R.id.tv_doctor_graduation_school_name);
        mTvDoctorMajorName= (TextView) getId(R.id.tv_doctor_major_name);
        mTvDoctorPayMoney= (TextView) getId(R.id.tv_doctor_pay_money);
        mTvDoctorResult= (TextView) getId(R.id.tv_doctor_result);
    }

    @Override
    public void initData() {
        // The picker is built first so it exists even when the profile request is skipped for lack
        // of network.
        initCustomTimePicker();
        Bundle doctorBundle = getIntent().getExtras();
        if (doctorBundle != null) {
            mUserID = doctorBundle.getString("UserID");
        }

        if (StringUtil.isNetworkAvailable(OrderDoctorActivity.this)) {
            getDoctorInfoData(mUserID);
        }else{
            showToastMsg(getString(R.string.text_no_network));
        }
        // Built here and attached to the result button only later, in setDoctorDetailData, when
        // reservation is allowed.
        mOrderDoctorListener=new OrderDoctorClickListener(this);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void setContent() {
        // Shares the detail screen's layout, so the same view ids are looked up in initUI.
        setContentView(R.layout.activity_doctor_detail);
        ActivityStackManager.getInstance(getApplicationContext()).pushSecondaryActivity(this);
    }


    /**
     * 获取医生详情信息
     */
    private void getDoctorInfoData(String userId) {
        try {
            LoadingDialog.getInstance().showLoading(OrderDoctorActivity.this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"UserID"}, new Object[]{userId}, true);
            // Unlike the detail screen, this one posts UserID to the user-info endpoint and parses
            // the reply as DoctorDetail.
            NetUtil.postdefault(ApiEndpoints.loadUserInfoUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化时间选择器
     */
    private void initCustomTimePicker() {
        mOrderTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        mOrderTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mOrder = StringUtil.getTime(date);
            }
        });
    }


    private void setDoctorDetailData() {
        GlideImageLoader.displayCircleImageHead(this,mDoctorDetail.getData().getHeadImageUrl(),mIvDoctorHead);
        mTvDoctorName.setText(mDoctorDetail.getData().getDoctorName());
        mTvDoctorPosition.setText(mDoctorDetail.getData().getProfessionalTitle());
        mTvDoctorLabel.setText(mDoctorDetail.getData().getDepartmentTwo());
        mTvDoctorAdeptDescribe.setText(mDoctorDetail.getData().getSpecialties());
        mTvDoctorAffiliatedHospitalName.setText(mDoctorDetail.getData().getWorkOrgan());
        mTvDoctorExperienceAge.setText(mDoctorDetail.getData().getWorkingLife() + getString(R.string.add_member_text_nian_title));
        mTvDoctorGraduationSchoolName.setText(mDoctorDetail.getData().getGraduateSchool());
        mTvDoctorMajorName.setText(mDoctorDetail.getData().getMajor());
        // The price is shown as the number followed by the money-unit string.
        mTvDoctorPayMoney.setText(mDoctorDetail.getData().getiPrice() + getString(R.string.text_doctor_money));
        // Only a reservable doctor gets the evaluation-result text and a click listener; otherwise
        // the button shows the ordering text and has no listener attached here.
        if (mDoctorDetail.getData().isbIsCanReservation()) {
            mTvDoctorResult.setText(getString(R.string.text_doctor_evaluation_result));
            mTvDoctorResult.setOnClickListener(mOrderDoctorListener);
        } else {
            mTvDoctorResult.setText(getString(R.string.text_ordering));
        }
    }


    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, object.toString());
        // The whole response is parsed as DoctorDetail, whose status, error text and data fields
        // drive the branches below.
        mDoctorDetail = GSonUtil.jsonBean(object.toString(), DoctorDetail.class);
        if (mDoctorDetail.isSucceed()) {
            if (mDoctorDetail!=null){
                setDoctorDetailData();
            }
        } else {
            showToastMsg(mDoctorDetail.getErr());
        }
        // The loading dialog closes after both the success and the error-status branch.
        LoadingDialog.getInstance().dismissLoading();
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.app_bg));
    }
}
