/*
 * Lets the user replace their head image and shows it before upload. initData reads the serialized
 * user passed in the launching intent, shows its current head image and builds one
 * UploadMineDataListener, and initEvent attaches it to the right-hand title text and both image
 * views. Tapping leads to checkPermissions, then to a dialog for the camera or the gallery, with
 * request codes 5001 and 5002. onActivityResult stores the picked path, previews it and relabels
 * the right text. A successful server reply posts an event-bus message and closes the screen.
 */
package com.brivetec.family.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.PhotoChooseDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.UploadMineDataListener;
import com.brivetec.family.model.mine.UserInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.permission.PermissionCallback;
import com.brivetec.family.permission.PermissionEnum;
import com.brivetec.family.permission.PermissionRequest;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.ImageUtil;
import com.garsavan.sa.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 上传头像
 */

public class UploadMineDataActivity extends BaseActivity {
    /**
     * Set from the "userInfo" extra in initData and stays null when the intent has no extras or no
     * such entry.
     */
    private UserInfo.NewData mUserInfo = null;
    /**
     * Stays null when the intent carries no extras, and then initEvent attaches no click listener
     * to the three views.
     */
    private UploadMineDataListener mUploadMineDataListener;

    private ImageView mIvBack;

    public ImageView mIvUploadId, mIvQualification;
    public TextView mTvCenter, mTvRightText;
    /**
     * Stays null until a camera or gallery result arrives, then holds the local file path of the
     * chosen image.
     */
    public String mLocalImagePath = null;
    /**
     * Starts empty and takes the user's head image URL in initData when user data was passed.
     */
    public String mImageUrlPath = "";
    private PhotoChooseDialog mTakePhotoQualification;
    /**
     * One instance for the activity's whole life, because the camera result for 5001 is read back
     * through getTakeImageFile on this same object that opened the camera.
     */
    private ImageUtil imageUtil = new ImageUtil();

    // 选择相册或者拍照
    private void selectPicture(final int actionCamera, final int actionLocal) {
        mTakePhotoQualification = new PhotoChooseDialog(this);
        mTakePhotoQualification.setCancelable(true);
        mTakePhotoQualification.setOnPhotographListener(new PhotoChooseDialog.OnPhotographListener() {
            @Override
            public void onPhotographListener() {
                imageUtil.openCameraImage(UploadMineDataActivity.this, actionCamera);
                mTakePhotoQualification.cancel();
            }
        });
        mTakePhotoQualification.setOnChooseListener(new PhotoChooseDialog.OnChooseListener() {
            @Override
            public void onChooseListener() {
                imageUtil.openLocalImage(UploadMineDataActivity.this, actionLocal);
                mTakePhotoQualification.cancel();
            }
        });
        mTakePhotoQualification.show();
    }

    /**
     * Asks for storage read, storage write and camera together under request code 1; the granted
     * callback opens the picker with 5001 for the camera and 5002 for the gallery, and the denied
     * list goes to PermissionDenied.
     */
    public void checkPermissions() {
        PermissionRequest.withContext(this).setRequestCode(1).
                setPermissions(PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.CAMERA).
                setListener(new PermissionCallback() {
                    @Override
                    public void onGranted(ArrayList<PermissionEnum> permissions) {
                        if (permissions == null && permissions.size() == 0) {
                            return;
                        }
                        selectPicture(5001, 5002);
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

    /**
     * Dismisses the loading dialog after the base handling, so a failed request does not leave it
     * showing.
     */
    @Override
    public void httpRequestError(String url) {
        super.httpRequestError(url);
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object) {
        DBLog.e(TAG, "xiu=" + object.toString());
        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            showToastMsg(baseBean.getMsg());
            UIMessage uiMessage = new UIMessage();
            uiMessage.whatI = 999;
            EventBus.getDefault().post(uiMessage);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            showToastMsg(baseBean.getErr());
        }
        // Runs on both branches, so the loading dialog closes even after finish has been called.
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserInfo = (UserInfo.NewData) bundle.getSerializable("userInfo");
            if (mUserInfo != null) {
                mImageUrlPath = mUserInfo.getsHeadImg();
                Glide.with(getActivity()).load(mImageUrlPath).a(R.mipmap.icon_default_diagram).b(R.mipmap.icon_default_diagram).into(mIvUploadId);
            }
            mUploadMineDataListener = new UploadMineDataListener(this, mUserInfo);
        }
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mTvRightText.setOnClickListener(mUploadMineDataListener);
        mIvUploadId.setOnClickListener(mUploadMineDataListener);
        mIvQualification.setOnClickListener(mUploadMineDataListener);
    }

    @Override
    public void initUI() {
        getId(R.id.navigation_bar).setBackgroundResource(R.color.color_nav_title);
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvUploadId = (ImageView) getId(R.id.upload_iv_select_id);
        mIvQualification = (ImageView) getId(R.id.iv_select_qualification);
        mTvCenter = (TextView) getId(R.id.tv_title);
        mTvCenter.setText(getString(R.string.text_head));
        mTvCenter.setTextColor(getActivity().getResources().getColor(R.color.welcome_bg));
        mTvRightText = (TextView) getId(R.id.tv_right_text);
        mTvRightText.setVisibility(View.VISIBLE);
        mTvRightText.setText(getString(R.string.text_modify));
        mTvRightText.setTextColor(getActivity().getResources().getColor(R.color.welcome_bg));
    }

    /**
     * Code 5001 needs RESULT_OK and reads the file the camera wrote through imageUtil; code 5002
     * takes its path from the returned URI and checks only that the data and URI are present.
     * Either way the right text changes to the upload label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5001:
                if (resultCode == RESULT_OK && imageUtil.getTakeImageFile() != null) {
                    mLocalImagePath = imageUtil.getTakeImageFile().getPath();
                    Glide.with(UploadMineDataActivity.this).load(mLocalImagePath).a(R.mipmap.icon_default_diagram).b(R.mipmap.icon_default_diagram).into(mIvUploadId);
                    mTvRightText.setText(getString(R.string.text_assessment_upload));
                }
                break;
            case 5002:
                if (data != null && data.getData() != null) {
                    mLocalImagePath = ImageUtil.getRealFilePath(this, data.getData());
                    Glide.with(UploadMineDataActivity.this).load(ImageUtil.getRealFilePath(this, data.getData())).a(R.mipmap.icon_default_diagram).b(R.mipmap.icon_default_diagram).into(mIvUploadId);
                    mTvRightText.setText(getString(R.string.text_assessment_upload));
                }
                break;
        }
    }

    /**
     * These lifecycle overrides only log the event after calling the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DBLog.e(TAG, "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DBLog.e(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DBLog.e(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        DBLog.e(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DBLog.e(TAG, "onStop");
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_upload_image);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.color_nav_title));
    }
}
