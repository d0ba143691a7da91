/*
 * Drives the profile screen's avatar update. The right-hand button either starts the permission
 * check for picking an image, or starts an upload when it shows the upload label. The upload
 * converts the chosen local image to base64 on a background executor, passes it to
 * UploadFileListener on the activity's handler, and then submits the returned URL as the head
 * image. The allSucceeded and uploadedUrl fields carry state from the upload callback to the
 * submit step. With no local image chosen, the screen simply closes.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.callback.ImagePathListener;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.model.mine.UserInfo;
import com.brivetec.family.ui.mine.UploadMineDataActivity;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.ImageUtil;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 我的资料 - 事件监听
 */

public class UploadMineDataListener extends BaseListener {

    private UploadMineDataActivity activity;
    /**
     * 上传的图片的base64编码
     */
    private String imageBase64 = "";
    /**
     * 判断是否上传成功
     */
    private boolean allSucceeded = true;
    /**
     * 图片上传后返回的地址
     */
    public String uploadedUrl = "";

    public UserInfo.NewData userData;

    public UploadMineDataListener(Activity activity, UserInfo.NewData userData) {
        super(activity);
        this.activity = (UploadMineDataActivity) activity;
        this.userData = userData;
    }

    /**
     * 上传图片(需要先将图片转化成base64然后上传)
     *
     * @param path
     * @param index
     */
    private void uploadImage(final String path, final int index) {
        ExecutorManage.addAllTask(new Runnable() {
            @Override
            public void run() {
                // Writes the shared imageBase64 field on the worker before posting the runnable
                // that reads it, so the handler sees the encoded value.
                imageBase64 = ImageUtil.pathToBase64(path);
                UploadMineDataActivity.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new UploadFileListener(imageBase64, new ImagePathListener() {
                            @Override
                            public void ResponseImagePath(boolean isSucceed, String message, String imagePath) {
                            }

                            @Override
                            public void ResponseImagePath(boolean isSucceed, String message, String imagePath, int index) {
                                uploadedUrl = imagePath;
                                if (!isSucceed) {
                                    allSucceeded = false;
                                    LoadingDialog.getInstance().dismissLoading();
                                    activity.showToastMsg(message);
                                }
                                checkUploadResult();
                            }
                        }, index);
                    }
                });
            }
        });
    }

    /**
     * 检查上传的图片结果
     */
    private void checkUploadResult() {
        UploadMineDataActivity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (allSucceeded) {
                    submitHeadImage();
                } else {
                    allSucceeded = true;
                }
            }
        });
    }

    /**
     * 提交头像
     */
    private void submitHeadImage() {
        try {
            // Sends uploadedUrl under sHeadImg, with the activity as the response callback.
            RequestParams params = StringUtil.getRequestParams(new String[]{"sHeadImg"}, new String[]{uploadedUrl}, true);
            NetUtil.postdefault(ApiEndpoints.updateAccountUrl, params, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    public void onUploadClick() {
        // A null mLocalImagePath means no new image was chosen, so the screen finishes with a
        // left-to-right slide instead of uploading.
        if (activity.mLocalImagePath == null) {
            activity.finish();
            activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return;
        }
        if (activity.mLocalImagePath != null) {
            LoadingDialog.getInstance().showLoading(activity, "", true);
            uploadImage(activity.mLocalImagePath, 0);
        }
    }

    @Override
    public void process(Object obj) {
        switch (((View) obj).getId()) {
            case R.id.tv_right_text:
                // The button's current text picks the action. The modify label leads to the
                // permission check, and the upload label leads to a network check and then the
                // upload. Any other text does nothing.
                if (activity.mTvRightText.getText().equals(activity.getString(R.string.text_modify))) {
                    activity.checkPermissions();
                } else if (activity.mTvRightText.getText().equals(activity.getString(R.string.text_assessment_upload))) {
                    if (!StringUtil.IsConnected(activity)) {
                        activity.showToastMsg(activity.getString(R.string.text_no_network));
                        return;
                    }
                    onUploadClick();
                }
                break;
            default:
                break;
        }
    }
}
