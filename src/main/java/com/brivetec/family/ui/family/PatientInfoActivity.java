/*
 * Shows one patient's profile, looked up by the CustomerId extra. initData registers a
 * PatientInfoRealize, shows a loading indicator and calls getData. When a UIMessage tagged with
 * loadAccountClientDetailsUrl arrives, onEventMainThread dismisses the indicator, takes the
 * realize's PatientFile, and setMemberData copies its fields into the views. Views found in initUI
 * are kept in arrays by index, so those indices are the link between the layout lookups and
 * setMemberData. The multi-select dialog and the service callbacks are wired up, but their
 * handlers do nothing.
 */
package com.brivetec.family.ui.family;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.util.DelimitedTextUtil;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.callback.ServiceExecuteListener;
import com.brivetec.family.dialog.MultiSelectDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.PatientFile;
import com.brivetec.family.model.assess.SubjectInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.permission.PermissionEnum;
import com.brivetec.family.realize.member.PatientFileRealize;
import com.brivetec.family.realize.member.PatientInfoRealize;
import com.brivetec.family.service.EbcService;
import com.brivetec.family.util.EbcData;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.view.CustomLinearLayout;

import java.util.ArrayList;

public class PatientInfoActivity extends BaseActivity implements MultiSelectDialog.ConfirmListener, ServiceExecuteListener {
    private ImageView mIvBack;
    private ImageView iv_head;
    private CustomLinearLayout cl_is_edit;
    private TextView tv_card_id;//身份证号
    /**
     * Indices: 0 name, 1 home phone, 2 social security number, 3 mobile, 4 the
     * patient_base_info_text_zjxy view, 5 contact name, 6 contact phone; setMemberData writes by
     * these numbers, so any reordering must be matched there.
     */
    private TextView[] clearEditText = new TextView[7];
    /**
     * Indices: 0 live region, 1 contact relationship, 2 education, 3 blood type, 4 marital status,
     * 5 living status, 6 income, 7 medical security, 8 economic sources, 9 special contribution
     * and allowance, 10 entertainment.
     */
    private TextView[] textViews = new TextView[11];
    private EditText et_detail_address;//详细地址
    private Bitmap headBitmap = null;
    private MultiSelectDialog mMultiSelectStatusDialog;
    /**
     * Both start empty; without extras, the empty string is what gets put under CustomerID in
     * initData.
     */
    private String mCustomerID = "", mHead = "";

    public PatientFile mPatientFile = new PatientFile();

    private TextView[] textViewRight = new TextView[4];
    private PatientFileRealize patientFileRealize;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_patient_info);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        cl_is_edit = (CustomLinearLayout) getId(R.id.cl_is_edit);
        iv_head = (ImageView) getId(R.id.iv_head);
        clearEditText[0] = (TextView) getId(R.id.et_name);
        clearEditText[1] = (TextView) getId(R.id.et_home_phone);
        clearEditText[2] = (TextView) getId(R.id.et_social_security_number);
        clearEditText[3] = (TextView) getId(R.id.et_mobile);
        clearEditText[4] = (TextView) getId(R.id.patient_base_info_text_zjxy);
        clearEditText[5] = (TextView) getId(R.id.et_name_two);
        clearEditText[6] = (TextView) getId(R.id.et_phone_two);
        textViews[2] = (TextView) getId(R.id.et_education);
        textViews[3] = (TextView) getId(R.id.et_blood_type);
        tv_card_id = (TextView) getId(R.id.tv_card_id);
        textViews[0] = (TextView) getId(R.id.tv_live_address);
        et_detail_address = (EditText) getId(R.id.et_detail_address);
        textViews[1] = (TextView) getId(R.id.tv_relationship);
        textViews[4] = (TextView) getId(R.id.tv_marital_status);
        textViews[5] = (TextView) getId(R.id.tv_live_status);
        textViews[6] = (TextView) getId(R.id.tv_income_level);
        textViews[7] = (TextView) getId(R.id.tv_medical_security);
        textViews[8] = (TextView) getId(R.id.tv_economic_sources);
        textViews[9] = (TextView) getId(R.id.tv_special_contribution_and_allowance);
        textViews[10] = (TextView) getId(R.id.tv_entertainment);
        textViewRight[0] = (TextView) getId(R.id.tv_ynbzxs_right);
        textViewRight[1] = (TextView) getId(R.id.tv_jjly_right);
        textViewRight[2] = (TextView) getId(R.id.tv_tsgxjjt_right);
        textViewRight[3] = (TextView) getId(R.id.tv_xxyl_right);
    }

    @Override
    public void initData() {
        setCenterTitle("基本信息");

        // The typed reference is kept because onEventMainThread reads its mPatientFile.
        // Registering it makes getBrivetecRealize return the same object.
        patientFileRealize = new PatientInfoRealize(this);
        setBrivetecRealize(patientFileRealize);

        // Its confirm callback is this activity, whose onConfirmListener is empty, so a
        // confirmation changes nothing on screen.
        mMultiSelectStatusDialog = new MultiSelectDialog(this, new EbcData().getAllMultiSelect());
        mMultiSelectStatusDialog.setCancelable(true);
        mMultiSelectStatusDialog.setConfirmListener(this);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mCustomerID = mBundle.getString("CustomerId");
        }

        cl_is_edit.setBanClick(false);

        // The indicator stays up until a reply tagged loadAccountClientDetailsUrl reaches
        // onEventMainThread.
        LoadingManager.getInstance().showLoading(this);
        getBrivetecRealize().getValue().put("CustomerID", mCustomerID);
        getBrivetecRealize().getData();
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Empty, as are getAddressExecuteComplete and onConfirmListener: these callbacks arrive and
     * are ignored.
     */
    @Override
    public void ServiceExecuteComplete(EbcService mService) {
    }

    @Override
    public void getAddressExecuteComplete(Object object) {
    }

    @Override
    public void onConfirmListener(SubjectInfo subjectInfo, int position) {
    }

    @Override
    public void onEventMainThread(UIMessage event) {
        if (getBrivetecRealize() != null) {
            // Only the detail-load reply is handled and other tags are ignored; the null check
            // skips every event while no realize is registered.
            if (event.whatS.equals(ApiEndpoints.loadAccountClientDetailsUrl)) {
                LoadingManager.getInstance().dismissLoading();

                // The field is replaced rather than merged, so the screen reflects the latest
                // loaded record.
                mPatientFile = patientFileRealize.mPatientFile;
                setMemberData(mPatientFile);
            }
        }
    }

    private void setMemberData(PatientFile mPatientFile) {
        // Each getter's result is trimmed directly, so every string field of the record must be
        // non-null here; an empty string just shows as blank.
        tv_card_id.setText(mPatientFile.getIDCardNumber().trim());
        mCustomerID = mPatientFile.getCustomerID().trim();
        mHead = mPatientFile.getHeaderImage().trim();
        GlideImageLoader.displayImageHead(this, mHead, iv_head);

        clearEditText[0].setText(mPatientFile.getCustomerName().trim());
        clearEditText[3].setText(mPatientFile.getMobile().trim());
        clearEditText[2].setText(mPatientFile.getSocialSecurityNo().trim());
        clearEditText[1].setText(mPatientFile.getPhoneNumber().trim());
        textViews[2].setText(mPatientFile.getCultureName().trim());

        // Joins province, city and area with single spaces, so "P", "C", "A" gives "P C A", and
        // three empty parts give two spaces.
        textViews[0].setText(mPatientFile.getLiveProvince().trim() + " " + mPatientFile.getLiveCity().trim() + " " + mPatientFile.getLiveArea().trim());
        et_detail_address.setText(mPatientFile.getLiveAddress().trim());
        clearEditText[4].setText(mPatientFile.getReligiousFaith().trim());
        textViews[3].setText(mPatientFile.getsBloodType().trim());

        // Contact is stored as "name,relationship,phone"
        String contantPeople = mPatientFile.getContactPeople().trim();
        if (!TextUtils.isEmpty(contantPeople)) {
            // The -1 limit keeps trailing empty parts, so "x,y," yields three parts and sets an
            // empty phone instead of being dropped as two; any other count leaves all three
            // contact views unchanged.
            String[] stringArray = contantPeople.split(",", -1);
            if (stringArray.length == 3) {
                clearEditText[5].setText(stringArray[0]);
                textViews[1].setText(stringArray[1]);
                clearEditText[6].setText(stringArray[2]);
            }
        }

        textViews[4].setText(mPatientFile.getMarryName().trim());
        textViews[5].setText(mPatientFile.getLiveStatus().trim());
        textViews[6].setText(mPatientFile.getMonthlyIncome().trim());

        // Each of the four multi-value fields is made visible only when non-empty, otherwise
        // keeping its layout visibility; the check runs on the untrimmed value, so whitespace-only
        // text passes and is formatted after trimming.
        if (!TextUtils.isEmpty(mPatientFile.getBearThecost())) {
            textViews[7].setVisibility(View.VISIBLE);
            textViews[7].setText(DelimitedTextUtil.formatDelimited(mPatientFile.getBearThecost().trim(), ","));
        }

        if (!TextUtils.isEmpty(mPatientFile.getEconomicResources())) {
            textViews[8].setVisibility(View.VISIBLE);
            textViews[8].setText(DelimitedTextUtil.formatDelimited(mPatientFile.getEconomicResources().trim(), ","));
        }

        if (!TextUtils.isEmpty(mPatientFile.getSpecialPeople())) {
            textViews[9].setVisibility(View.VISIBLE);
            textViews[9].setText(DelimitedTextUtil.formatDelimited(mPatientFile.getSpecialPeople().trim(), ","));
        }

        if (!TextUtils.isEmpty(mPatientFile.getEntertainment())) {
            textViews[10].setVisibility(View.VISIBLE);
            textViews[10].setText(DelimitedTextUtil.formatDelimited(mPatientFile.getEntertainment().trim(), ","));
        }
    }

    @Override
    public void onGranted(ArrayList<PermissionEnum> permissionEnums) {
        super.onGranted(permissionEnums);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears every pending callback and message on the inherited handler so none runs against
        // this destroyed activity.
        mHandler.removeCallbacksAndMessages(null);

        // Recycling frees the bitmap's pixel memory; nulling the field keeps a later pass from
        // touching a recycled bitmap.
        if (headBitmap != null) {
            headBitmap.recycle();
            headBitmap = null;
        }
    }
}
