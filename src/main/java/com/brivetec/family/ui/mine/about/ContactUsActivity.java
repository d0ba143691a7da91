/*
 * Shows a contact screen whose customer service row, when tapped, hands off to ContactUsListener,
 * and which can dial the service number after a permission check. initUI finds the views and
 * builds the listener, and initEvent then attaches it, so initUI must run before initEvent.
 * checkPermissions asks for CALL_PHONE and, once granted, opens the phone-number dialog through
 * customerTelephoneNumber. Choosing the number in that dialog starts an ACTION_CALL intent that
 * dials directly, without stopping at the dialer first.
 */
package com.brivetec.family.ui.mine.about;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.ContactUsListener;
import com.brivetec.family.permission.PermissionCallback;
import com.brivetec.family.permission.PermissionEnum;
import com.brivetec.family.permission.PermissionRequest;
import com.brivetec.family.view.CustomerTelephoneNumber;

import java.util.ArrayList;

/**
 * 联系我们类
 */

public class ContactUsActivity extends BaseActivity {
    private ImageView mIvBack;
    private RelativeLayout mRlCustomerServiceTelephoneNumber;
    /**
     * Built in initUI and attached to the row in initEvent. If initEvent ran first, the row would
     * get a null listener and taps would do nothing.
     */
    private ContactUsListener mContactUsListener;
    private CustomerTelephoneNumber mCustomerTelephoneNumber;

    /**
     * 弹出框显示客服电话
     */
    private void customerTelephoneNumber() {
        // A fresh dialog is built on every call, and this field is then pointed at the new one in
        // place of any earlier instance.
        mCustomerTelephoneNumber = new CustomerTelephoneNumber(this);
        mCustomerTelephoneNumber.setCancelable(true);
        mCustomerTelephoneNumber.setOnChooseListener(new CustomerTelephoneNumber.onChooseListener() {
            @Override
            public void onChooseListener() {
                // The number comes from a string resource with "tel:" prepended.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getActivity().getString(R.string.text_customer_service_telephone_number_detail)));
                // Permission is checked again at tap time. If it is missing, the tap does nothing
                // and no message is shown.
                if (ActivityCompat.checkSelfPermission(ContactUsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Reached only when CALL_PHONE is held, which ACTION_CALL needs in order to dial
                // without user confirmation.
                getActivity().startActivity(intent);
            }
        });
        mCustomerTelephoneNumber.show();
    }

    /**
     * Only CALL_PHONE is requested. The dialog opens only from onGranted.
     */
    public void checkPermissions() {
        // The request covers a single permission, so onGranted and onDenied each receive at most
        // that one entry.
        PermissionRequest.withContext(this).setRequestCode(1).
                setPermissions(PermissionEnum.CALL_PHONE).
                setListener(new PermissionCallback() {
                    @Override
                    public void onGranted(ArrayList<PermissionEnum> permissions) {
                        if (permissions == null && permissions.size() == 0) {
                            return;
                        }
                        customerTelephoneNumber();
                    }

                    @Override
                    public void onDenied(ArrayList<PermissionEnum> permissions) {
                        if (permissions == null && permissions.size() == 0) {
                            return;
                        }
                        PermissionDenied(permissions);
                    }
                }).request();
    }

    @Override
    public void initData() {
        // This screen reuses the about-app title string.
        setCenterTitle(getString(R.string.text_about_app));
    }

    @Override
    public void initEvent() {
        // BackClickListener gets this activity so that it can act on this screen when the back
        // icon is tapped.
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRlCustomerServiceTelephoneNumber.setOnClickListener(mContactUsListener);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mRlCustomerServiceTelephoneNumber = (RelativeLayout) getId(R.id.rl_customer_service_telephone_number);
        // Created here rather than in initData so that it already exists when initEvent wires the
        // click.
        mContactUsListener = new ContactUsListener(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // The status bar is tinted with the navigation centre text colour that
        // UserAgreementAppActivity also uses.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
