/*
 * Handles the family member screen: adding a member and opening a member's details. Before opening
 * details it checks the member's CustomerID, and when that ID is empty it shows a one-button hint
 * dialog that is built once in the constructor.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import assess.brivetec.com.library.dialog.RemindDialog;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.fragment.FamilyActivity;
import com.brivetec.family.model.assess.NewMemberInfo;

public class FamilyMemberListener extends BaseBrivetecListener {
    /**
     * 提示框
     */
    private RemindDialog hintDialog;

    public FamilyMemberListener(Activity activity) {
        super(activity);
        initHintDialog();
    }

    /**
     * 提示框
     */
    private void initHintDialog() {
        hintDialog = new RemindDialog(activity);
        hintDialog.setMessage(activity.getString(R.string.model_hint));
        // Only the right button is shown, labelled with the acknowledgement text; the left button
        // is hidden.
        hintDialog.getRightButton().setText(R.string.text_oh_i_see);
        hintDialog.getLeftButton().setVisibility(View.GONE);
    }

    /**
     * 查看家庭成员详细信息
     */
    private void openMemberDetail(NewMemberInfo memberBean) {
        //CustomerID为空时弹出提示框
        if (memberBean.getCustomerID().equals("")) {
            // An empty CustomerID only shows the hint. getCustomerID must not return null, because
            // equals is called on it.
            hintDialog.show();
        } else {
            // With a CustomerID present, the patient file opens with both the ID card number and
            // the customer ID.
            PageNavigator.openPatientFile(activity, memberBean.getIDCardNumber(),memberBean.getCustomerID());
        }
    }


    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            //添加家庭成员
            case R.id.family_text_addMember:
                ((FamilyActivity) activity).setRefresh(true);
                // setRefresh(true) is set on the host before navigating, which requires the host
                // to be a FamilyActivity.
                PageNavigator.openInputCard(activity);
                break;

            case R.id.item_fragment_family_text_editor:
                // The tapped member comes from objectData, so setObjectData must have stored a
                // NewMemberInfo first.
                NewMemberInfo memberBean = (NewMemberInfo) getObjectData();
                openMemberDetail(memberBean);
                break;

        }
    }
}
