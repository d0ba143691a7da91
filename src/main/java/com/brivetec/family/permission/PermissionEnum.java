/*
 * Maps Android permission and permission-group strings to enum constants, each paired with a
 * Chinese display label. onResultPermissions turns a raw string back into a constant by a
 * case-insensitive scan over values(), and returns null when nothing matches. PermissionRequest
 * uses it to translate the strings the system reports after a request. Several constants share a
 * label (READ_CALENDAR and WRITE_CALENDAR are both "日历"), so the label cannot serve as a lookup
 * key.
 */
package com.brivetec.family.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

/**
 * Silences lint's InlinedApi check, which flags constants added after the app's minimum API level;
 * such constants are inlined as string literals at compile time.
 */
@SuppressLint("InlinedApi")
public enum PermissionEnum {
    /**
     * BODY_SENSORS
     */
    BODY_SENSORS(Manifest.permission.BODY_SENSORS, "传感器"),
    /**
     * CALENDAR
     */
    READ_CALENDAR(Manifest.permission.READ_CALENDAR, "日历"),
    WRITE_CALENDAR(Manifest.permission.WRITE_CALENDAR, "日历"),
    /**
     * CONTACTS
     */
    READ_CONTACTS(Manifest.permission.READ_CONTACTS, "联系人"),
    WRITE_CONTACTS(Manifest.permission.WRITE_CONTACTS, "联系人"),
    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS, "手机账户列表"),
    /**
     * STORAGE
     */
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, "读取SDCard"),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入SDCard"),
    /**
     * LOCATION
     */
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "定位"),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, "定位"),
    /**
     * MICROPHONE
     */
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, "录音"),
    /**
     * PHONE
     */
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "电话"),
    CALL_PHONE(Manifest.permission.CALL_PHONE, "电话"),
    READ_CALL_LOG(Manifest.permission.READ_CALL_LOG, "电话"),
    WRITE_CALL_LOG(Manifest.permission.WRITE_CALL_LOG, "电话"),
    /**
     * The constant name differs from the Manifest field ADD_VOICEMAIL; lookups go by the
     * permission string, never by the constant name.
     */
    ADD_VOICE_MAIL(Manifest.permission.ADD_VOICEMAIL, "语音信箱"),
    USE_SIP(Manifest.permission.USE_SIP, "视频"),
    PROCESS_OUTGOING_CALLS(Manifest.permission.PROCESS_OUTGOING_CALLS, "电话"),
    /**
     * CAMERA
     */
    CAMERA(Manifest.permission.CAMERA, "相机"),
    /**
     * SMS
     */
    SEND_SMS(Manifest.permission.SEND_SMS, "发送短信"),
    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS, "接收短信"),
    READ_SMS(Manifest.permission.READ_SMS, "读取短信"),
    RECEIVE_WAP_PUSH(Manifest.permission.RECEIVE_WAP_PUSH, "接收Wap Push"),
    RECEIVE_MMS(Manifest.permission.RECEIVE_MMS, "接收彩信"),

    //==========================Group=========================
    /**
     * Group:CALENDAR    Permission:READ_CALENDAR/WRITE_CALENDAR
     */
    GROUP_CALENDAR(Manifest.permission_group.CALENDAR, "日历"),
    /**
     * Group:CAMERA    Permission:CAMERA
     */
    GROUP_CAMERA(Manifest.permission_group.CAMERA, "相机"),
    /**
     * Group:CONTACTS    Permission:READ_CONTACTS/WRITE_CONTACTS/GET_ACCOUNTS
     */
    GROUP_CONTACTS(Manifest.permission_group.CONTACTS, "联系人"),
    /**
     * Group:LOCATION    Permission:ACCESS_FINE_LOCATION/ACCESS_COARSE_LOCATION
     */
    GROUP_LOCATION(Manifest.permission_group.LOCATION, "位置"),
    /**
     * Group:MICROPHONE    Permission:RECORD_AUDIO
     */
    GROUP_MICROPHONE(Manifest.permission_group.MICROPHONE, "麦克风"),
    /**
     * Group:PHONE    Permission:READ_PHONE_STATE/CALL_PHONE/READ_CALL_LOG/WRITE_CALL_LOG/ADD_VOICEMAIL/USE_SIP/PROCESS_OUTGOING_CALLS
     */
    GROUP_PHONE(Manifest.permission_group.PHONE, "电话"),
    /**
     * Group:SENSORS    Permission:BODY_SENSORS
     */
    GROUP_SENSORS(Manifest.permission_group.SENSORS, "传感器"),
    /**
     * Group:SMS    Permission:SEND_SMS/RECEIVE_SMS/READ_SMS/RECEIVE_WAP_PUSH/RECEIVE_MMS
     */
    GROUP_SMS(Manifest.permission_group.SMS, "短信"),
    /**
     * Group:STORAGE    Permission:READ_EXTERNAL_STORAGE/WRITE_EXTERNAL_STORAGE
     */
    GROUP_STORAGE(Manifest.permission_group.STORAGE, "内存卡");

    /**
     * Lookup key for onResultPermissions; if two constants ever held the same string, the one
     * declared first would be returned.
     */
    private final String permission;
    /**
     * Display label only; nothing shown here changes it after construction.
     */
    private String name_cn;

    PermissionEnum(String permission, String name_cn) {
        this.permission = permission;
        this.name_cn = name_cn;
    }

    /**
     * Linear scan in declaration order, compared case-insensitively, so
     * "ANDROID.PERMISSION.CAMERA" and "android.permission.CAMERA" both resolve to CAMERA; the
     * argument must not be null, because equalsIgnoreCase is called on it.
     */
    public static PermissionEnum onResultPermissions(@NonNull String permission) {
        for (PermissionEnum item : PermissionEnum.values()) { //循环枚举管理的所有权限
            if (permission.equalsIgnoreCase(item.permission)) { //如果找到管理的权限
                return item; //返回匹配的权限
            }
        }
        // Callers in PermissionRequest add this result straight into their lists, so an unknown
        // string becomes a null element there.
        return null; //遍历后没有找到匹配的权限则返回空
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getPermission() {
        return permission;
    }
}
