package com.brivetec.family.permission;

import java.util.ArrayList;

/**
 * 自定义回调接口
 */
public interface PermissionCallback {
    /**
     * 授权通过回调
     * @param permissions 通过的权限
     */
    void onGranted(ArrayList<PermissionEnum> permissions);

    /**
     * 授权失败回调
     * @param permissions 失败的权限
     */
    void onDenied(ArrayList<PermissionEnum> permissions);
}
