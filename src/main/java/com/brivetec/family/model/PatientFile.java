/*
 * Plain data holder for one person's profile, covering identity, contact, residence, marital,
 * education, cost-bearing, economic, income, entertainment and living status details, plus blood
 * type, social security number and an assess type. Fields are private and reached only through
 * matching getter and setter pairs, with no validation or conversion. Many facts come as a value
 * field paired with a name field, and each half is set independently. Every String starts as an
 * empty string and both ints as zero, so a freshly built instance returns no nulls.
 */
package com.brivetec.family.model;

import assess.brivetec.com.library.BaseBean;

/**
 * 个人档案
 */
@SuppressWarnings("WeakerAccess")
public class PatientFile extends BaseBean {
    /**
     * Because every String field starts as an empty string, code reading a fresh instance can call
     * string methods without a null check; passing null to a setter replaces that default.
     */
    private String CustomerID = "";
    private String CustomerName = "";
    /**
     * Age is kept as an int separate from Birthday, and nothing here derives one from the other,
     * so both must be set to stay consistent.
     */
    private int CustomerAge = 0;
    private String IDCardNumber = "";
    private String GenderName = "";
    private String Birthday = "";
    private String Mobile = "";
    private String HeaderImage = "";
    private String PhoneNumber = "";
    /**
     * Residence is stored as code and name pairs for province, city and area, with town added
     * further down; each code and its name are set independently.
     */
    private String LiveProvinceCode = "";
    private String LiveProvince = "";
    private String LiveCityCode = "";
    private String LiveCity = "";
    private String LiveAreaCode = "";
    private String LiveArea = "";
    private String LiveAddress = "";
    /**
     * From here most facts come in pairs, such as MarryValue with MarryName and CultureValue with
     * CultureName. The class does not keep a pair matched, so a caller that changes one half must
     * change the other itself.
     */
    private String MarryValue = "";
    private String MarryName = "";
    private String CultureName = "";
    private String CultureValue = "";
    /**
     * Here, and for EconomicResources, the value field carries a plural Values suffix, and its
     * getter and setter keep that spelling.
     */
    private String BearThecostValues = "";
    private String BearThecost = "";
    private String EconomicResourcesValues = "";
    private String EconomicResources = "";
    private String SpecialPeopleValue = "";
    private String SpecialPeople = "";
    private String MonthlyIncomeValue = "";
    private String MonthlyIncome = "";
    private String EntertainmentValue = "";
    private String Entertainment = "";
    private String LiveStatusValue = "";
    private String LiveStatus = "";
    /**
     * ContactPeople, ReligiousFaith and PlaceOfOrigin are single text fields with no matching
     * value field.
     */
    private String ContactPeople = "";
    private String ReligiousFaith = "";
    private String PlaceOfOrigin = "";
    /**
     * The s prefix is kept in the accessor names getsBloodType and setsBloodType.
     */
    private String sBloodType = "";
    private String SocialSecurityNo = "";
    /**
     * The town code and name complete the residence hierarchy begun by the province fields above.
     */
    private String LiveTownCode = "";
    private String LiveTown = "";
    /**
     * Like CustomerAge, this defaults to 0; the i prefix is kept in getiAssessType and
     * setiAssessType.
     */
    private int iAssessType = 0;
    
    /**
     * Getters return the stored value as is, with no trimming, defaulting or lookup between paired
     * fields.
     */
    public String getBearThecost() {
        return BearThecost;
    }
    
    public String getBearThecostValues() {
        return BearThecostValues;
    }
    
    /**
     * Birthday is a plain String; this class does no date parsing or format check.
     */
    public String getBirthday() {
        return Birthday;
    }
    
    public String getContactPeople() {
        return ContactPeople;
    }
    
    public String getCultureName() {
        return CultureName;
    }
    
    public String getCultureValue() {
        return CultureValue;
    }
    
    /**
     * Returns 0 until setCustomerAge is called.
     */
    public int getCustomerAge() {
        return CustomerAge;
    }
    
    public String getCustomerID() {
        return CustomerID;
    }
    
    public String getCustomerName() {
        return CustomerName;
    }
    
    public String getEconomicResources() {
        return EconomicResources;
    }
    
    public String getEconomicResourcesValues() {
        return EconomicResourcesValues;
    }
    
    public String getEntertainment() {
        return Entertainment;
    }
    
    public String getEntertainmentValue() {
        return EntertainmentValue;
    }
    
    public String getGenderName() {
        return GenderName;
    }
    
    public String getHeaderImage() {
        return HeaderImage;
    }
    
    public String getIDCardNumber() {
        return IDCardNumber;
    }
    
    /**
     * Returns only the street-level text; province, city, area and town are kept in their own
     * fields and are not joined here.
     */
    public String getLiveAddress() {
        return LiveAddress;
    }
    
    public String getLiveArea() {
        return LiveArea;
    }
    
    public String getLiveAreaCode() {
        return LiveAreaCode;
    }
    
    public String getLiveCity() {
        return LiveCity;
    }
    
    public String getLiveCityCode() {
        return LiveCityCode;
    }
    
    public String getLiveProvince() {
        return LiveProvince;
    }
    
    public String getLiveProvinceCode() {
        return LiveProvinceCode;
    }
    
    public String getLiveStatus() {
        return LiveStatus;
    }
    
    public String getLiveStatusValue() {
        return LiveStatusValue;
    }
    
    public String getLiveTown() {
        return LiveTown;
    }
    
    public String getLiveTownCode() {
        return LiveTownCode;
    }
    
    public String getMarryName() {
        return MarryName;
    }
    
    public String getMarryValue() {
        return MarryValue;
    }
    
    /**
     * Mobile and PhoneNumber are separate fields with separate setters, and neither is copied into
     * the other.
     */
    public String getMobile() {
        return Mobile;
    }
    
    public String getMonthlyIncome() {
        return MonthlyIncome;
    }
    
    public String getMonthlyIncomeValue() {
        return MonthlyIncomeValue;
    }
    
    public String getPhoneNumber() {
        return PhoneNumber;
    }
    
    public String getPlaceOfOrigin() {
        return PlaceOfOrigin;
    }
    
    public String getReligiousFaith() {
        return ReligiousFaith;
    }
    
    public String getSocialSecurityNo() {
        return SocialSecurityNo;
    }
    
    public String getSpecialPeople() {
        return SpecialPeople;
    }
    
    public String getSpecialPeopleValue() {
        return SpecialPeopleValue;
    }
    
    public int getiAssessType() {
        return iAssessType;
    }
    
    public String getsBloodType() {
        return sBloodType;
    }
    
    /**
     * Setters store the argument without validation, so an empty string, null or a value that no
     * longer matches its paired name is kept as given.
     */
    public void setBearThecost(String bearThecost) {
        BearThecost = bearThecost;
    }
    
    public void setBearThecostValues(String bearThecostValues) {
        BearThecostValues = bearThecostValues;
    }
    
    public void setBirthday(String birthday) {
        Birthday = birthday;
    }
    
    public void setContactPeople(String contactPeople) {
        ContactPeople = contactPeople;
    }
    
    public void setCultureName(String cultureName) {
        CultureName = cultureName;
    }
    
    public void setCultureValue(String cultureValue) {
        CultureValue = cultureValue;
    }
    
    /**
     * Any int is accepted here, including negative values.
     */
    public void setCustomerAge(int customerAge) {
        CustomerAge = customerAge;
    }
    
    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }
    
    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }
    
    public void setEconomicResources(String economicResources) {
        EconomicResources = economicResources;
    }
    
    public void setEconomicResourcesValues(String economicResourcesValues) {
        EconomicResourcesValues = economicResourcesValues;
    }
    
    public void setEntertainment(String entertainment) {
        Entertainment = entertainment;
    }
    
    public void setEntertainmentValue(String entertainmentValue) {
        EntertainmentValue = entertainmentValue;
    }
    
    public void setGenderName(String genderName) {
        GenderName = genderName;
    }
    
    public void setHeaderImage(String headerImage) {
        HeaderImage = headerImage;
    }
    
    /**
     * The parameter has the field's exact name, so this. is required; a bare IDCardNumber =
     * IDCardNumber would assign the parameter to itself and leave the field unchanged.
     */
    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }
    
    public void setLiveAddress(String liveAddress) {
        LiveAddress = liveAddress;
    }
    
    public void setLiveArea(String liveArea) {
        LiveArea = liveArea;
    }
    
    public void setLiveAreaCode(String liveAreaCode) {
        LiveAreaCode = liveAreaCode;
    }
    
    public void setLiveCity(String liveCity) {
        LiveCity = liveCity;
    }
    
    public void setLiveCityCode(String liveCityCode) {
        LiveCityCode = liveCityCode;
    }
    
    public void setLiveProvince(String liveProvince) {
        LiveProvince = liveProvince;
    }
    
    public void setLiveProvinceCode(String liveProvinceCode) {
        LiveProvinceCode = liveProvinceCode;
    }
    
    public void setLiveStatus(String liveStatus) {
        LiveStatus = liveStatus;
    }
    
    public void setLiveStatusValue(String liveStatusValue) {
        LiveStatusValue = liveStatusValue;
    }
    
    public void setLiveTown(String liveTown) {
        LiveTown = liveTown;
    }
    
    public void setLiveTownCode(String liveTownCode) {
        LiveTownCode = liveTownCode;
    }
    
    public void setMarryName(String marryName) {
        MarryName = marryName;
    }
    
    public void setMarryValue(String marryValue) {
        MarryValue = marryValue;
    }
    
    public void setMobile(String mobile) {
        Mobile = mobile;
    }
    
    public void setMonthlyIncome(String monthlyIncome) {
        MonthlyIncome = monthlyIncome;
    }
    
    public void setMonthlyIncomeValue(String monthlyIncomeValue) {
        MonthlyIncomeValue = monthlyIncomeValue;
    }
    
    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
    
    public void setPlaceOfOrigin(String placeOfOrigin) {
        PlaceOfOrigin = placeOfOrigin;
    }
    
    public void setReligiousFaith(String religiousFaith) {
        ReligiousFaith = religiousFaith;
    }
    
    public void setSocialSecurityNo(String socialSecurityNo) {
        SocialSecurityNo = socialSecurityNo;
    }
    
    public void setSpecialPeople(String specialPeople) {
        SpecialPeople = specialPeople;
    }
    
    public void setSpecialPeopleValue(String specialPeopleValue) {
        SpecialPeopleValue = specialPeopleValue;
    }
    
    /**
     * This setter needs the same this. qualification as setIDCardNumber, because the parameter and
     * the field share the name iAssessType.
     */
    public void setiAssessType(int iAssessType) {
        this.iAssessType = iAssessType;
    }
    
    /**
     * The parameter again shadows the field sBloodType, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setsBloodType(String sBloodType) {
        this.sBloodType = sBloodType;
    }
    
}
