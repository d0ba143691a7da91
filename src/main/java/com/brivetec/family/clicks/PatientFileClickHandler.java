/*
 * Routes clicks on the patient file form to the owning PatientFileActivity. The right-hand text
 * saves the file, and the head row requests storage read, storage write and camera permissions.
 * Each selection row opens the matching picker or dialog. The handler holds nothing but the
 * activity reference and delegates every action to the activity's public fields or methods, so
 * these view ids and activity members must stay in step.
 */
package com.brivetec.family.clicks;

import android.app.Activity;
import android.view.View;

import assess.brivetec.com.library.util.StringUtils;

import com.brivetec.family.R;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.permission.PermissionEnum;
import com.brivetec.family.ui.family.PatientFileActivity;
import com.brivetec.family.view.picker.OptionsPickerView;

/**
 * 患者档案资料点击监听
 */
public class PatientFileClickHandler extends BaseBrivetecListener {
    
    /**
     * This is a typed reference to the same activity passed to super; the cast limits this handler
     * to PatientFileActivity.
     */
    private PatientFileActivity activity;
    
    public PatientFileClickHandler(Activity activity) {
        super(activity);
        this.activity = (PatientFileActivity) activity;
    }
    
    @Override
    public void process(Object v) {
        View view = (View) v;
        // Both picker cases below reuse this local, which only aliases a dialog owned by the
        // activity. That dialog must already be built before the row is tapped, or show is called
        // on null.
        OptionsPickerView mRelationshipTypeDialog;
        switch (view.getId()) {
            case R.id.tv_right_text:
                activity.savePatientFile();
                break;
            case R.id.rl_head:
                // The three permissions are requested in one call; what happens after the result
                // comes back is left to the activity.
                activity.checkPermissions(PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE,
                        PermissionEnum.CAMERA);
                break;
            case R.id.rl_select_blood:
                // The soft keyboard is hidden before the blood type picker is shown, the same
                // order the relationship case follows below.
                StringUtils.hideKeyboard(activity);
                mRelationshipTypeDialog = activity.bloodTypeDialog;
                mRelationshipTypeDialog.show();
                break;
            case R.id.rl_live_address:
                // The live address row calls the activity's plain show method rather than a named
                // dialog method.
                activity.show();
                break;
            case R.id.rl_live_status:
                activity.showLiveStatus();
                break;
            case R.id.rl_marital_status:
                activity.showMaritalStatus();
                break;
            case R.id.rl_select_education:
                activity.showEducationDialog();
                break;
            case R.id.ll_special_contribution_and_allowance:
                activity.showSpecialContributionAndAllowance();
                break;
            case R.id.ll_medical_security:
                activity.showMedicalSecurity();
                break;
            case R.id.ll_economic_sources:
                activity.showEconomicSources();
                break;
            case R.id.rl_income_level:
                activity.showIncomeLevel();
                break;
            case R.id.ll_entertainment:
                activity.showEntertainment();
                break;
            case R.id.rl_relationship:
                StringUtils.hideKeyboard(activity);
                mRelationshipTypeDialog = activity.mRelationshipTypeDialog;
                mRelationshipTypeDialog.show();
                break;
            default:
                break;
        }
    }
}
