/*
 * Drives one runtime-permission request at a time through a single static instance. withContext
 * stores the context; setPermission(s), setRequestCode and setListener configure the request;
 * request() then finds the permissions not yet granted and either shows the system dialog or
 * reports at once. The Activity must forward its onRequestPermissionsResult to the static method
 * here, which sorts the answers into granted and denied lists and calls notifyResult. notifyResult
 * clears the listener and context on every delivery, so the next request must set them again.
 * Starting a second request before the first answer arrives replaces the first one's lists and
 * listener.
 */
package com.brivetec.family.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionRequest {
    /**
     * Created lazily on the first withContext and never reset, so the request code and requested
     * permissions carry over between requests.
     */
    private static PermissionRequest instance = null;
    /**
     * 请求相关
     */
    private int requestCode = 100; //设置权限请求码
    /**
     * Must be filled by setPermission or setPermissions before request(), because
     * getUngrantedPermissions and the pre-23 branch iterate it.
     */
    private ArrayList<PermissionEnum> requestedPermissions; //请求的权限
    /**
     * Replaced by initLists at the start of every request(), then filled by
     * getUngrantedPermissions and the static result handler.
     */
    private ArrayList<PermissionEnum> grantedPermissions; //已授予的权限
    private ArrayList<PermissionEnum> deniedPermissions; //已拒绝的权限
    /**
     * 功能相关
     */
    private Context context; //获取上下文
    private PermissionCallback callback; //用于结果回调放置

    /**
     * 单例
     */
    private PermissionRequest() {
    }

    /**
     * 获取上下文
     *
     * @param context 上下文参数
     * @return 当前权限类单例
     */
    public static PermissionRequest withContext(Context context) {
        if (instance == null) {
            instance = new PermissionRequest();
        }
        // Replaced on every call, so the most recent caller's context is used; request() casts it
        // to Activity.
        instance.setContext(context);
        return instance;
    }

    /**
     * Ignores any code other than the stored one. grantResults is read in parallel with
     * permissions, and grantedPermissions already holds the permissions found granted before the
     * dialog, so onGranted receives both groups.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (instance == null) {
            return;
        }
        if (requestCode == instance.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    instance.grantedPermissions.add(PermissionEnum.onResultPermissions(permissions[i]));
                } else {
                    instance.deniedPermissions.add(PermissionEnum.onResultPermissions(permissions[i]));
                }
            }
            instance.notifyResult();
        }
    }

    /**
     * 初始化集合对象，清空或创建
     */
    private void initLists() {
        // New lists rather than clear(), so a list already handed to a callback keeps its
        // contents.
        grantedPermissions = new ArrayList<>();
        deniedPermissions = new ArrayList<>();
    }

    /**
     * 获取Context
     *
     * @param context context
     */
    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置请求码
     *
     * @param requestCode 请求码
     * @return 当前权限类实例
     */
    public PermissionRequest setRequestCode(int requestCode) {
        // Must match the code the Activity receives; the value persists on the singleton for later
        // requests.
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 单个请求权限设置
     *
     * @param permission 请求的权限
     * @return 当前权限类
     */
    public PermissionRequest setPermission(PermissionEnum permission) {
        // Discards any earlier selection and asks for exactly one permission.
        requestedPermissions = new ArrayList<>();
        requestedPermissions.add(permission);
        return this;
    }

    /**
     * 权限结果回调
     *
     * @param callback 回调
     * @return 当前权限类
     */
    public PermissionRequest setListener(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 多个请求的权限设置，传入参数为数组类型
     * 也支持多功能权限传入
     *
     * @param permissions 权限实例
     * @return 当前权限类
     */
    public PermissionRequest setPermissions(PermissionEnum... permissions) {
        // With no arguments the list is empty, getUngrantedPermissions returns a zero-length
        // array, and request() falls through to onGranted with an empty list.
        requestedPermissions = new ArrayList<>();
        Collections.addAll(requestedPermissions, permissions);
        return this;
    }

    /**
     * 请求授权后的 允许 与 拒绝 状态判断
     *
     * @param pe 传入权限
     * @return 是否允许
     */
    private boolean isGranted(PermissionEnum pe) {
        //api >= 23则判断，
        //否则直接返回true
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, pe.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 未授权的权限，保存到数组并返回
     *
     * @return 未被授权的权限
     */
    @NonNull
    private String[] getUngrantedPermissions() {
        List<String> deniedPermissions = new ArrayList<>();
        for (PermissionEnum pe : this.requestedPermissions) {
            // Below API 23 isGranted is always true, but only the API 23+ branch of request()
            // calls this method.
            if (!isGranted(pe)) {
                deniedPermissions.add(pe.getPermission());
            } else {

                // Side effect: already-granted permissions are recorded here, so initLists must
                // run before this method.
                this.grantedPermissions.add(pe);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * 结果回调
     */
    private void notifyResult() {
        // With no listener the result is dropped. Context and listener are released before delivery.
        PermissionCallback callback = this.callback;
        // Listener and context are cleared before the callback runs, so a listener registered from
        // inside the callback for a new request is not wiped afterwards.
        this.callback = null;
        context = null;
        if (callback == null) {

        } else if (deniedPermissions.size() > 0) {
            callback.onDenied(deniedPermissions);
        } else {
            callback.onGranted(grantedPermissions);
        }
    }

    /**
     * 开始请求权限
     */
    public void request() {
        if (Build.VERSION.SDK_INT >= 23) {
            initLists(); //清空集合
            // 手机API >= 23 时取得未授权的权限
            String[] ungrantedPermissions = getUngrantedPermissions();
            // When every permission is already granted, this block is skipped and notifyResult
            // reports onGranted immediately.
            if (ungrantedPermissions.length != 0) {
                for (int i = 0; i < ungrantedPermissions.length; i++) {
                    //用户之前拒绝过该权限时，记为拒绝
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, ungrantedPermissions[i])) {
                        deniedPermissions.add(PermissionEnum.onResultPermissions(ungrantedPermissions[i]));
                    }
                }
                //deniedPermissions.size() == 0  则表示没有被拒绝
                //之后进行请求权限，弹框
                if (deniedPermissions.size() == 0) {
                    ActivityCompat.requestPermissions((Activity) context, ungrantedPermissions, requestCode);
                    // Returns without notifying; the result arrives later through the static
                    // onRequestPermissionsResult.
                    return;
                }

            }

        } else {
            //否则如果API < 23，则为自动授权状态
            initLists();
            grantedPermissions.addAll(requestedPermissions);
        }
        //回调结果
        notifyResult();
    }
}
