/*
 * Carries one banner entry as a flat bean of seven fields. They are an id, picture path, link
 * address, type, sort value, show value and insert time. Each field has a getter and setter that
 * store or return it unchanged.
 */
package com.brivetec.family.model.home;

import assess.brivetec.com.library.BaseBean;

/**
 * => Banner图
 */
public class BannerInfo extends BaseBean {
    private String ID ="";                 //String: Banner图ID
    private String sPicPath = "";           //String: Banner图图片地址
    private String sLinkUrl = "";           //String: Banner图跳转的H5地址
    private int iType = 0;                  //int: 扩展字段
    /**
     * The sort value is text, so ordering banners by it needs a numeric parse first. Compared as
     * strings, "10" comes before "9".
     */
    private String iSort = "";          //String: 显示排序号
    /**
     * The show value is text rather than a boolean, so callers must compare its content
     * themselves.
     */
    private String bIsShow = "";         //String: 是否显示
    private String dInsertTime = "";          //String: 添加时间

    public String getBIsShow() {
        return bIsShow;
    }

    public void setBIsShow(String bIsShow) {
        this.bIsShow = bIsShow;
    }

    public String getDInsertTime() {
        return dInsertTime;
    }

    public void setDInsertTime(String dInsertTime) {
        this.dInsertTime = dInsertTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getISort() {
        return iSort;
    }

    public void setISort(String iSort) {
        this.iSort = iSort;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSLinkUrl() {
        return sLinkUrl;
    }

    public void setSLinkUrl(String sLinkUrl) {
        this.sLinkUrl = sLinkUrl;
    }

    /**
     * These accessors keep a lowercase s (getsPicPath, setsPicPath), while the other fields use an
     * uppercase first letter. Callers must use these exact names.
     */
    public String getsPicPath() {
        return sPicPath;
    }

    public void setsPicPath(String sPicPath) {
        this.sPicPath = sPicPath;
    }
}
