/*
 * Shows one doctor's profile page and starts paid consultations with that doctor. The doctor is
 * requested with the UserID from the launching Intent. The response fills the views and stores
 * doctorID, the reservation type and the reminder texts that later steps read. Order creation goes
 * through public methods: picking a time in initCustomTimePicker creates a reservation order,
 * while getDoctorOrderID and getFamilyOrderID create orders tied to the application's
 * reservationId. Each request passes its URL as the tag, and httpSucceed dispatches on it to fill
 * the page or open the matching payment page; any non-success response goes to one shared error
 * dialog.
 */
package com.brivetec.family.ui.home.inquiry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.dialog.TimePickerHelper;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.DoctorHomePageListener;
import com.brivetec.family.model.doctor.DoctorHomePage;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.ui.home.inquiry.reservation.ReservationConsultationPayActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.picker.OrderTimePickerView;
import com.hyphenate.easeui.widget.EaseImageView;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONException;

public class DoctorHomePageActivity extends BaseActivity {

    private ScrollView scroll_view;
    private ImageView iv_back;
    private EaseImageView iv_head;
    private TextView tv_name, tv_position, tv_service_price, tv_order_price, tv_adept_describe, tv_affiliated_hospital_name, tv_experience_age, tv_graduation_school_name;
    private DoctorHomePageListener doctorHomePageListener;
    private LinearLayout ll_service, ll_order, ll_doctor_service;
    /**
     * Public, and replaced by a new helper on each initCustomTimePicker call.
     */
    public TimePickerHelper orderTimeDialog;
    private ErrorRemindDialog remindDialog;
    /**
     * Null until the first successful doctor load; onEventMainThread checks it to decide whether a
     * 2111 event refreshes the page.
     */
    public DoctorHomePage doctorHomePage;
    /**
     * Doctor's user ID from the Intent extras, sent as UserID to load the page; stays empty when
     * the Intent has no extras.
     */
    private String userID = "";
    /**
     * Filled from the loaded page's getUserID; it is empty until then, yet the order requests send
     * it as DoctorID or UserID.
     */
    public String doctorID = "";
    private String OrderID = "";
    /**
     * Copied from the doctor page in setValue; not read inside this class.
     */
    public int inReserveType = 0;
    /**
     * 提示内容
     */
    private String reserveMsg = "";
    /**
     * 预约时间提示
     */
    private String reserveTips = "";

    /**
     * 选择的预约时间
     */
    private String orderTime = "";

    /**
     * Reused for every reservation order; each successful creation overwrites its OrderID key
     * before the pay page is launched.
     */
    private Bundle bundle = new Bundle();
    /**
     * Created in initData and reused by httpSucceed for every non-success response.
     */
    private RemindDialog errorRemind;
    /**
     * A non-empty value hides the doctor-service section in initUI.
     */
    private String tag = "";


    @Override
    public void onEventMainThread(UIMessage what) {
        super.onEventMainThread(what);
        // 36889 reloads through the network check; 2111 reloads directly, but only once a page has
        // loaded, so before the first response it does nothing.
        if (what.whatI == 36889) {
            isNetwork();
        } else if (what.whatI == 2111 && doctorHomePage != null) {
            getDoctorHomePageData();
        }
    }

    /**
     * 拉取医生主页信息
     */
    private void getDoctorHomePageData() {
        try {
            // Each request shows the loading dialog itself; httpSucceed or httpRequestError
            // dismisses it.
            LoadingDialog.getInstance().showLoading(this, "", true);
            String[] paramsName = {"UserID"};
            Object[] params = {userID};
            RequestParams requestParams = StringUtil.getRequestParams(paramsName, params, true);
            NetUtil.postdefault(ApiEndpoints.loadDoctorMessageUrl, requestParams, this, ApiEndpoints.loadDoctorMessageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取创建订单
     */
    private void getCreateOrderData(String dReservationStartTime) {
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            // The start time is the string StringUtil.getTime made from the picked date; DoctorID
            // comes from the loaded page, so this is only meaningful after setValue has run.
            String[] paramsName = {"dReservationStartTime", "DoctorID"};
            Object[] params = {dReservationStartTime, doctorID};
            RequestParams requestParams = StringUtil.getRequestParams(paramsName, params, true);
            NetUtil.postdefault(ApiEndpoints.createReservationOrderUrl, requestParams, this, ApiEndpoints.createReservationOrderUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测网络
     */
    private void isNetwork() {
        if (StringUtil.IsConnected(getActivity())) {
            getDoctorHomePageData();
        } else {
            // No loading dialog has been shown on this path, so there is nothing to dismiss.
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
        // Makes the page visible on failure too, matching the success path, so the user is not
        // left without a page.
        scroll_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void httpSucceed(Object s, String url) {
        super.httpSucceed(s, url);
        LoadingDialog.getInstance().dismissLoading();
        // A non-success response for any URL falls to the shared error dialog below, whichever
        // request it answered.
        BaseBean baseBean = JsonUtils.fromJson(s.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            if (url.equals(ApiEndpoints.loadDoctorMessageUrl)) {
                DBLog.e(TAG, "医生主页: " + s.toString());
                scroll_view.setVisibility(View.VISIBLE);
                try {
                    // Maps the response's data object onto DoctorHomePage; on JSONException the
                    // previous doctorHomePage and the views stay as they were.
                    doctorHomePage = JsonUtils.fromDataObject(s.toString(), DoctorHomePage.class);
                    setValue(doctorHomePage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (url.equals(ApiEndpoints.createReservationOrderUrl)) {
                DBLog.e(TAG, "创建订单: " + s.toString());
                try {
                    // Only the OrderID of the deserialized data object is used; it goes into the
                    // shared bundle for the pay page.
                    OrderID = JsonUtils.fromDataObject(s.toString(), DoctorHomePageActivity.class).OrderID;
                    bundle.putString("OrderID", OrderID);
                    ActivityLauncher.startActivityWithBundle(DoctorHomePageActivity.this, ReservationConsultationPayActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (url.equals(ApiEndpoints.createHospitalFindDoctorOrderUrl)) {
                DBLog.d(TAG, s.toString());
                DoctorHomePageActivity findDoctorOrderBean = null;
                try {
                    findDoctorOrderBean = JsonUtils.fromDataObject(s.toString(), DoctorHomePageActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //跳转到收银台页面
                PageNavigator.openPay(DoctorHomePageActivity.this, findDoctorOrderBean.OrderID, 0);
            } else if (url.equals(ApiEndpoints.createFindDoctorOrderUrl)) {
                DBLog.d(TAG, s.toString());
                DoctorHomePageActivity findDoctorOrderBean = null;
                try {
                    findDoctorOrderBean = JsonUtils.fromDataObject(s.toString(), DoctorHomePageActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //跳转到收银台页面
                PageNavigator.openFamilyCgaPay(DoctorHomePageActivity.this, findDoctorOrderBean.OrderID, 0);
            }
        } else {
            // Single-button, non-cancelable error: the left button and its divider are hidden, and
            // the server's err text is shown.
            errorRemind.setCancelable(false);
            errorRemind.setMessage(baseBean.getErr());
            errorRemind.getLeftButton().setVisibility(View.GONE);
            errorRemind.getDivider().setVisibility(View.GONE);
            errorRemind.show();
        }
    }

    /**
     * Copies the fields later steps need (doctorID for orders, inReserveType, reserveMsg for
     * showRemind, reserveTips for the time picker), then fills the views.
     */
    private void setValue(DoctorHomePage doctorHomePage) {
        doctorID = doctorHomePage.getUserID();
        inReserveType = doctorHomePage.getInReserveType();
        reserveMsg = doctorHomePage.getReserveMsg();
        reserveTips = doctorHomePage.getReserveTips();
        // Only an exact match with the text_gender_name string selects the man's default head; any
        // other value, empty included, gets the woman's.
        if (doctorHomePage.getGenderName().equals(this.getString(R.string.text_gender_name))) {
            GlideImageLoader.displayCircleManHead(doctorHomePage.getHeadImageUrl(), iv_head);
        } else {
            GlideImageLoader.displayCircleWomanHead(doctorHomePage.getHeadImageUrl(), iv_head);
        }
        tv_name.setText(doctorHomePage.getUserName());
        // Joins title and department with a bullet when both exist, e.g. "Chief" and "Cardiology"
        // give "Chief • Cardiology"; with only one present, that one is shown alone, and with
        // neither the text is cleared.
        if (!TextUtils.isEmpty(doctorHomePage.getProfessionalTitle()) && !TextUtils.isEmpty(doctorHomePage.getDepartmentTwo())) {
            tv_position.setText((doctorHomePage.getProfessionalTitle() + " \u2022 " + doctorHomePage.getDepartmentTwo()));
        } else if (!TextUtils.isEmpty(doctorHomePage.getProfessionalTitle()) && TextUtils.isEmpty(doctorHomePage.getDepartmentTwo())) {
            tv_position.setText((doctorHomePage.getProfessionalTitle()));
        } else if (TextUtils.isEmpty(doctorHomePage.getProfessionalTitle()) && !TextUtils.isEmpty(doctorHomePage.getDepartmentTwo())) {
            tv_position.setText((doctorHomePage.getDepartmentTwo()));
        } else {
            tv_position.setText("");
        }
        // "#.##" keeps at most two decimals and drops trailing zeros: 120.0 shows as 120, 88.5 as
        // 88.5 and 88.456 as 88.46. Both price rows show the same getDoctorPrice value.
        tv_service_price.setText(getString(R.string.text_unit_ch_china) + new DecimalFormat("#.##").format(doctorHomePage.getDoctorPrice()) + "/次");
        tv_order_price.setText(getString(R.string.text_unit_ch_china) + new DecimalFormat("#.##").format(doctorHomePage.getDoctorPrice()) + "/次");
        tv_adept_describe.setText(doctorHomePage.getSpecialties());
        tv_affiliated_hospital_name.setText(doctorHomePage.getWorkOrgan());
        // Working years followed by the year-unit string.
        tv_experience_age.setText(doctorHomePage.getWorkingLife() + getString(R.string.pickerview_year));
        tv_graduation_school_name.setText(doctorHomePage.getGraduateSchool());
    }

    @Override
    public void initData() {
        // Created before the first request so a failing response always finds the dialog.
        errorRemind = new RemindDialog(this);
        setCenterTitle(getString(R.string.text_doctor_home_page));
        isNetwork();
    }

    @Override
    public void initEvent() {
        doctorHomePageListener = new DoctorHomePageListener(this);
        iv_back.setOnClickListener(new BackClickListener(this));
        ll_service.setOnClickListener(doctorHomePageListener);
        ll_order.setOnClickListener(doctorHomePageListener);
    }

    @Override
    public void initUI() {
        iv_back = getId(R.id.iv_back);
        iv_back.setImageResource(R.mipmap.icon_back);
        iv_back.setVisibility(View.VISIBLE);
        scroll_view = getId(R.id.scroll_view);
        iv_head = getId(R.id.iv_head);
        tv_name = getId(R.id.tv_name);
        tv_position = getId(R.id.tv_position);
        ll_service = getId(R.id.ll_service);
        ll_order = getId(R.id.ll_order);
        tv_service_price = getId(R.id.tv_service_price);
        tv_order_price = getId(R.id.tv_order_price);
        tv_adept_describe = getId(R.id.tv_adept_describe);
        tv_affiliated_hospital_name = getId(R.id.tv_affiliated_hospital_name);
        tv_experience_age = getId(R.id.tv_experience_age);
        tv_graduation_school_name = getId(R.id.tv_graduation_school_name);
        ll_doctor_service = getId(R.id.ll_doctor_service);
        // Missing extras leave userID and tag at "": the page request then goes out with an empty
        // UserID and the service section stays visible.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userID = bundle.getString("UserID");
            tag = bundle.getString("tag");
        }
        // TextUtils.isEmpty treats a null from getString as empty, so only a present, non-empty
        // tag hides the section.
        if (!TextUtils.isEmpty(tag)) {
            ll_doctor_service.setVisibility(View.GONE);
        } else {
            ll_doctor_service.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        //修改背景颜色
        mSystemBarTintManager.setStatusBarTintColor(this.getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_dortor_home_page);
    }

    /**
     * 初始化自定义时间选择器 （时间选择后回调）
     */
    public void initCustomTimePicker() {
        // Builds a new helper on each call and passes reserveTips, which is empty if the page has
        // not loaded. Picking a time stores the formatted date in orderTime and at once requests a
        // reservation order, which on success opens the pay page.
        orderTimeDialog = new TimePickerHelper(this, 2017, 2068, reserveTips, new OrderTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                orderTime = StringUtil.getTime(date);
                getCreateOrderData(orderTime);
            }
        });
        orderTimeDialog.show();
    }


    /**
     * 创建医院预约医生订单号
     */
    public void getDoctorOrderID() {
        // AssessID is the application-wide reservationId and the doctor is sent as UserID. This
        // differs from getFamilyOrderID only in the endpoint, which decides the pay page that
        // httpSucceed opens.
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            String[] paramsName = {"AssessID", "UserID"};
            Object[] params = {AssessmentApplication.getInstance().reservationId, doctorID};
            RequestParams requestParams = StringUtil.getRequestParams(paramsName, params, true);
            NetUtil.postdefault(ApiEndpoints.createHospitalFindDoctorOrderUrl, requestParams, this, ApiEndpoints.createHospitalFindDoctorOrderUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建家服务专家预约医生订单号
     */
    public void getFamilyOrderID() {
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            String[] paramsName = {"AssessID", "UserID"};
            Object[] params = {AssessmentApplication.getInstance().reservationId, doctorID};
            RequestParams requestParams = StringUtil.getRequestParams(paramsName, params, true);
            NetUtil.postdefault(ApiEndpoints.createFindDoctorOrderUrl, requestParams, this, ApiEndpoints.createFindDoctorOrderUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示框
     */
    public void showRemind() {
        // Builds a fresh non-cancelable dialog on each call, showing reserveMsg from the doctor
        // page with only the right button, labelled text_i_know.
        remindDialog = new ErrorRemindDialog(this);
        remindDialog.setCancelable(false);
        remindDialog.setRemindMessage(reserveMsg);
        remindDialog.getLeftView().setVisibility(View.GONE);
        remindDialog.getDivider().setVisibility(View.GONE);
        remindDialog.getRightView().setText(getString(R.string.text_i_know));
        remindDialog.show();
    }
}
