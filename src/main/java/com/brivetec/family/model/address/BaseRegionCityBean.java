/*
 * Holds one city record as mutable properties: a numeric id, the city's ID and name, the ID of its
 * province, a post code, Pinyin and Jianpin strings, and an update time kept as text.
 */
package com.brivetec.family.model.address;

public class BaseRegionCityBean {

    /**
     * id starts at 0 rather than null and every String starts empty, so a fresh bean returns no
     * null from any getter unless a setter has been given null.
     */
    private Long id = 0l;
    private String CityID = "";
    private String CityName = "";
    /**
     * Ties the city to a province only through this text value; nothing here checks that such a
     * province exists.
     */
    private String ProvinceID = "";
    private String PostCode = "";
    private String Pinyin = "";
    private String Jianpin = "";
    private String UpdateTime = "";


    public String getCityID() {
        return CityID;
    }

    public String getCityName() {
        return CityName;
    }

    public Long getId() {
        return id;
    }

    public String getJianpin() {
        return Jianpin;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public String getPostCode() {
        return PostCode;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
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

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public void setProvinceID(String ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
