/*
 * Holds one county record as mutable properties: a numeric id, the county's ID and name, the IDs
 * of the city and province it belongs to, a post code, Pinyin and Jianpin strings, and an update
 * time kept as text.
 */
package com.brivetec.family.model.address;

public class BaseRegionCountyBean {

    /**
     * id starts at 0 and all String fields start empty, so getters on a fresh bean never return
     * null; a setter called with null stores that null as it is.
     */
    private Long id = 0l;
    private String CountyID = "";
    private String CountyName = "";
    /**
     * CityID and ProvinceID are stored independently, so nothing here keeps them consistent with
     * the province recorded on the referenced city.
     */
    private String CityID = "";
    private String ProvinceID = "";
    private String PostCode = "";
    private String Pinyin = "";
    private String Jianpin = "";
    private String UpdateTime = "";


    public String getCityID() {
        return CityID;
    }

    public String getCountyID() {
        return CountyID;
    }

    public String getCountyName() {
        return CountyName;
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

    public void setCountyID(String CountyID) {
        this.CountyID = CountyID;
    }

    public void setCountyName(String CountyName) {
        this.CountyName = CountyName;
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
