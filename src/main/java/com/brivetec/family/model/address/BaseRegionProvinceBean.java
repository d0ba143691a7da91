/*
 * Holds one province record as mutable properties: a numeric id, the province's ID and name,
 * Pinyin and Jianpin strings, and an update time kept as text.
 */
package com.brivetec.family.model.address;

public class BaseRegionProvinceBean {

    /**
     * Defaults of 0 and empty strings mean getters on a fresh bean return no null until a setter
     * stores one.
     */
    private Long id = 0l;
    private String ProvinceID = "";
    private String ProvinceName = "";
    private String Pinyin = "";
    private String Jianpin = "";
    private String UpdateTime = "";


    public Long getId() {
        return id;
    }

    public String getJianpin() {
        return Jianpin;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJianpin(String Jianpin) {
        this.Jianpin = Jianpin;
    }

    public void setPinyin(String Pinyin) {
        this.Pinyin = Pinyin;
    }

    public void setProvinceID(String ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
