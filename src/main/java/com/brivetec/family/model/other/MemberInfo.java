/*
 * Holds one member's profile as mutable fields behind getters and setters, most of them Strings
 * even where the prefix suggests a number, date or flag, so values pass through as text without
 * checks. Logic lives in three places: two boolean views over the report and history count
 * strings, and a sex code kept as an int that getSex and setiSex translate to and from the
 * characters 男 and 女. assessList starts as an empty ArrayList and is handed out and stored by
 * reference.
 */
package com.brivetec.family.model.other;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.model.assess.FinishState;

import java.util.ArrayList;
import java.util.List;

public class MemberInfo extends BaseBean {
    private String ID = "";
    /**
     * Counts kept as strings and initialised to "0", so isNewRecord and getIsHistory start out
     * false; these fields only have boolean accessors, so their numeric value is never exposed
     * here.
     */
    private String iScanerReportCount = "0";
    private String iHistoryCount = "0";
    private String sAccountID = "";
    /**
     * Starts as an empty ArrayList, so getAssessList returns a list rather than null unless
     * setAssessList is given null.
     */
    private List<FinishState> assessList = new ArrayList<>();

    /**
     * Returns the field itself, so adding to or clearing the returned list changes this member's
     * list.
     */
    public List<FinishState> getAssessList() {
        return assessList;
    }

    /**
     * Stores the caller's reference without copying; later changes the caller makes to that list
     * show up here.
     */
    public void setAssessList(List<FinishState> assessList) {
        this.assessList = assessList;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Like most fields below, these start as empty strings and are returned exactly as set, with
     * no trimming or validation.
     */
    private String sLoginName = "";
    private String sPassWord = "";
    private String sHeadImg = "";
    private String sPhone = "";
    private String sTel = "";
    private String sMail = "";
    private String sProvice = "";
    private String sCity = "";
    private String sCounty = "";
    private String sAddress = "";
    /**
     * Despite their i and b prefixes, status, deletion marker, age, ID card type and the drink,
     * smoke and housing values are Strings, so callers compare text, not numbers or booleans.
     */
    private String iStatus = "";
    private String sRemark = "";
    private String bIsDeleted = "";
    private String dRegTime = "";
    private String sName = "";
    /**
     * Only 1 and 2 are meaningful; the default 0 and any other value read back through getSex as
     * the same text as 1.
     */
    private int iSex = 0;// 1是男，2是女
    private String dBirthday = "";
    /**
     * Age is stored apart from dBirthday; nothing here derives one from the other, so the two can
     * disagree.
     */
    private String iAge = "";
    private String sPofessional = "";
    private String iIDCardType = "";
    private String sIDCardNo = "";
    private String sSocialSecurityNo = "";
    private String sCultureName = "";
    private String sContactPeople = "";
    private String sIllnessHistoryText = "";
    private String sNowIllnessText = "";
    private String sTraumaHistoryText = "";
    private String sOperationHistoryText = "";
    private String sInfectionHistoryText = "";
    private String sAllergyHistoryText = "";
    private String sVaccinationHistoryText = "";
    private String sHasEatMedicineText = "";
    /**
     * Drinking and smoking states, amounts and years are independent strings; setting a state does
     * not clear or fill the related year fields.
     */
    private String iDrinkState = "";
    private String iDrink_G_Day = "";
    private String iHasDrinKYear = "";
    private String iHasBanDrinkYear = "";
    private String iSmokeState = "";
    private String iSmokeDay = "";
    private String iHasSmokeYear = "";
    private String iHasBanSmokeYear = "";
    private String sProfession = "";
    private String sLiveTime = "";
    private String sPersonnelCategories = "";
    private String sSpecialObject = "";
    private String sIncomeSource = "";
    /**
     * The b-prefixed child and housing fields are strings too, so any text is stored as given and
     * nothing maps it to a boolean.
     */
    private String bIsChildren = "";
    private String sTreatmentCategory = "";
    private String sliveStatus = "";
    private String bHousingNature = "";
    private String sBedroom = "";
    private String bFloorElevator = "";
    private String iLiveFloor = "";
    private String bIndoorToilet = "";
    private String bIndoorBath = "";
    private String sTendSituation = "";
    private String sServicesRequested = "";
    private String sBloodType = "";
    /**
     * timeType and relationshipType have plain accessors only; no method in this class reads them.
     */
    private String timeType = "";
    private String relationshipType = "";

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    /**
     * True when the report count text is neither empty nor "0"; "3" gives true, "0" or "" gives
     * false. The check is a string comparison, so "00" or " 0" also count as true.
     */
    public boolean isNewRecord() {
        return !iScanerReportCount.equals("") && !iScanerReportCount.equals("0");
    }

    /**
     * Overwrites the count with "1" or "0", so a stored "5" becomes "1" after setNewrecord(true)
     * and the original count is lost.
     */
    public void setNewrecord(boolean newrecord) {
        iScanerReportCount = newrecord ? "1" : "0";
    }

    /**
     * Same rule as isNewRecord applied to the history count: "2" gives true, "0" or "" gives
     * false.
     */
    public boolean getIsHistory() {
        return !iHistoryCount.equals("") && !iHistoryCount.equals("0");
    }

    /**
     * Collapses the history count to "1" or "0", dropping any larger count that was stored.
     */
    public void setIsHistory(boolean isHistory) {
        iHistoryCount = isHistory ? "1" : "0";
    }

    /**
     * Account ID is returned as stored; unlike MakeInfo.getSAccountID it is not lowercased.
     */
    public String getsAccountID() {
        return sAccountID;
    }

    public void setsAccountID(String sAccountID) {
        this.sAccountID = sAccountID;
    }

    public String getsLoginName() {
        return sLoginName;
    }

    public void setsLoginName(String sLoginName) {
        this.sLoginName = sLoginName;
    }

    public String getsPassWord() {
        return sPassWord;
    }

    public void setsPassWord(String sPassWord) {
        this.sPassWord = sPassWord;
    }

    public String getsHeadImg() {
        return sHeadImg;
    }

    public void setsHeadImg(String sHeadImg) {
        this.sHeadImg = sHeadImg;
    }

    public String getsPhone() {
        return sPhone;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    public String getsTel() {
        return sTel;
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public String getsMail() {
        return sMail;
    }

    public void setsMail(String sMail) {
        this.sMail = sMail;
    }

    public String getsProvice() {
        return sProvice;
    }

    public void setsProvice(String sProvice) {
        this.sProvice = sProvice;
    }

    public String getsCity() {
        return sCity;
    }

    public void setsCity(String sCity) {
        this.sCity = sCity;
    }

    public String getsCounty() {
        return sCounty;
    }

    public void setsCounty(String sCounty) {
        this.sCounty = sCounty;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String getiStatus() {
        return iStatus;
    }

    public void setiStatus(String iStatus) {
        this.iStatus = iStatus;
    }

    public String getsRemark() {
        return sRemark;
    }

    public void setsRemark(String sRemark) {
        this.sRemark = sRemark;
    }

    public String getbIsDeleted() {
        return bIsDeleted;
    }

    public void setbIsDeleted(String bIsDeleted) {
        this.bIsDeleted = bIsDeleted;
    }

    public String getdRegTime() {
        return dRegTime;
    }

    public void setdRegTime(String dRegTime) {
        this.dRegTime = dRegTime;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * Maps the stored code to text: 2 gives "女", while 1, the default 0 and any other code all
     * give "男", so a new object reports "男".
     */
    public String getSex() {
        if (iSex == 1) {
            return "男";
        } else if (iSex == 2) {
            return "女";
        } else {
            return "男";
        }
    }

    /**
     * Takes text, not a code: "女" stores 2, "男" stores 1, and any other string, including "", also
     * stores 1, so setiSex("F") then getSex() returns "男".
     */
    public void setiSex(String sex) {
        // equals is called on the argument, so passing null throws NullPointerException; callers
        // must pass a non-null string.
        if (sex.equals("男")) {
            this.iSex = 1;
        } else if (sex.equals("女")) {
            this.iSex = 2;
        } else {
            this.iSex = 1;
        }

    }

    public String getdBirthday() {
        return dBirthday;
    }

    /**
     * Setting the birthday does not update iAge.
     */
    public void setdBirthday(String dBirthday) {
        this.dBirthday = dBirthday;
    }

    public String getiAge() {
        return iAge;
    }

    public void setiAge(String iAge) {
        this.iAge = iAge;
    }

    public String getsPofessional() {
        return sPofessional;
    }

    public void setsPofessional(String sPofessional) {
        this.sPofessional = sPofessional;
    }

    public String getiIDCardType() {
        return iIDCardType;
    }

    public void setiIDCardType(String iIDCardType) {
        this.iIDCardType = iIDCardType;
    }

    /**
     * ID card number is stored as text with no length or checksum check.
     */
    public String getsIDCardNo() {
        return sIDCardNo;
    }

    public void setsIDCardNo(String sIDCardNo) {
        this.sIDCardNo = sIDCardNo;
    }

    public String getsSocialSecurityNo() {
        return sSocialSecurityNo;
    }

    public void setsSocialSecurityNo(String sSocialSecurityNo) {
        this.sSocialSecurityNo = sSocialSecurityNo;
    }

    public String getsCultureName() {
        return sCultureName;
    }

    public void setsCultureName(String sCultureName) {
        this.sCultureName = sCultureName;
    }

    public String getsContactPeople() {
        return sContactPeople;
    }

    public void setsContactPeople(String sContactPeople) {
        this.sContactPeople = sContactPeople;
    }

    public String getsIllnessHistoryText() {
        return sIllnessHistoryText;
    }

    public void setsIllnessHistoryText(String sIllnessHistoryText) {
        this.sIllnessHistoryText = sIllnessHistoryText;
    }

    public String getsNowIllnessText() {
        return sNowIllnessText;
    }

    public void setsNowIllnessText(String sNowIllnessText) {
        this.sNowIllnessText = sNowIllnessText;
    }

    public String getsTraumaHistoryText() {
        return sTraumaHistoryText;
    }

    public void setsTraumaHistoryText(String sTraumaHistoryText) {
        this.sTraumaHistoryText = sTraumaHistoryText;
    }

    public String getsOperationHistoryText() {
        return sOperationHistoryText;
    }

    public void setsOperationHistoryText(String sOperationHistoryText) {
        this.sOperationHistoryText = sOperationHistoryText;
    }

    public String getsInfectionHistoryText() {
        return sInfectionHistoryText;
    }

    public void setsInfectionHistoryText(String sInfectionHistoryText) {
        this.sInfectionHistoryText = sInfectionHistoryText;
    }

    public String getsAllergyHistoryText() {
        return sAllergyHistoryText;
    }

    public void setsAllergyHistoryText(String sAllergyHistoryText) {
        this.sAllergyHistoryText = sAllergyHistoryText;
    }

    public String getsVaccinationHistoryText() {
        return sVaccinationHistoryText;
    }

    public void setsVaccinationHistoryText(String sVaccinationHistoryText) {
        this.sVaccinationHistoryText = sVaccinationHistoryText;
    }

    public String getsHasEatMedicineText() {
        return sHasEatMedicineText;
    }

    public void setsHasEatMedicineText(String sHasEatMedicineText) {
        this.sHasEatMedicineText = sHasEatMedicineText;
    }

    public String getiDrinkState() {
        return iDrinkState;
    }

    public void setiDrinkState(String iDrinkState) {
        this.iDrinkState = iDrinkState;
    }

    public String getiDrink_G_Day() {
        return iDrink_G_Day;
    }

    public void setiDrink_G_Day(String iDrink_G_Day) {
        this.iDrink_G_Day = iDrink_G_Day;
    }

    public String getiHasDrinKYear() {
        return iHasDrinKYear;
    }

    public void setiHasDrinKYear(String iHasDrinKYear) {
        this.iHasDrinKYear = iHasDrinKYear;
    }

    public String getiHasBanDrinkYear() {
        return iHasBanDrinkYear;
    }

    public void setiHasBanDrinkYear(String iHasBanDrinkYear) {
        this.iHasBanDrinkYear = iHasBanDrinkYear;
    }

    public String getiSmokeState() {
        return iSmokeState;
    }

    public void setiSmokeState(String iSmokeState) {
        this.iSmokeState = iSmokeState;
    }

    public String getiSmokeDay() {
        return iSmokeDay;
    }

    public void setiSmokeDay(String iSmokeDay) {
        this.iSmokeDay = iSmokeDay;
    }

    public String getiHasSmokeYear() {
        return iHasSmokeYear;
    }

    public void setiHasSmokeYear(String iHasSmokeYear) {
        this.iHasSmokeYear = iHasSmokeYear;
    }

    public String getiHasBanSmokeYear() {
        return iHasBanSmokeYear;
    }

    public void setiHasBanSmokeYear(String iHasBanSmokeYear) {
        this.iHasBanSmokeYear = iHasBanSmokeYear;
    }

    public String getsProfession() {
        return sProfession;
    }

    public void setsProfession(String sProfession) {
        this.sProfession = sProfession;
    }

    public String getsLiveTime() {
        return sLiveTime;
    }

    public void setsLiveTime(String sLiveTime) {
        this.sLiveTime = sLiveTime;
    }

    public String getsPersonnelCategories() {
        return sPersonnelCategories;
    }

    public void setsPersonnelCategories(String sPersonnelCategories) {
        this.sPersonnelCategories = sPersonnelCategories;
    }

    public String getsSpecialObject() {
        return sSpecialObject;
    }

    public void setsSpecialObject(String sSpecialObject) {
        this.sSpecialObject = sSpecialObject;
    }

    public String getsIncomeSource() {
        return sIncomeSource;
    }

    public void setsIncomeSource(String sIncomeSource) {
        this.sIncomeSource = sIncomeSource;
    }

    public String getbIsChildren() {
        return bIsChildren;
    }

    public void setbIsChildren(String bIsChildren) {
        this.bIsChildren = bIsChildren;
    }

    public String getsTreatmentCategory() {
        return sTreatmentCategory;
    }

    public void setsTreatmentCategory(String sTreatmentCategory) {
        this.sTreatmentCategory = sTreatmentCategory;
    }

    public String getSliveStatus() {
        return sliveStatus;
    }

    public void setSliveStatus(String sliveStatus) {
        this.sliveStatus = sliveStatus;
    }

    public String getbHousingNature() {
        return bHousingNature;
    }

    public void setbHousingNature(String bHousingNature) {
        this.bHousingNature = bHousingNature;
    }

    public String getsBedroom() {
        return sBedroom;
    }

    public void setsBedroom(String sBedroom) {
        this.sBedroom = sBedroom;
    }

    public String getbFloorElevator() {
        return bFloorElevator;
    }

    public void setbFloorElevator(String bFloorElevator) {
        this.bFloorElevator = bFloorElevator;
    }

    public String getiLiveFloor() {
        return iLiveFloor;
    }

    public void setiLiveFloor(String iLiveFloor) {
        this.iLiveFloor = iLiveFloor;
    }

    public String getbIndoorToilet() {
        return bIndoorToilet;
    }

    public void setbIndoorToilet(String bIndoorToilet) {
        this.bIndoorToilet = bIndoorToilet;
    }

    public String getbIndoorBath() {
        return bIndoorBath;
    }

    public void setbIndoorBath(String bIndoorBath) {
        this.bIndoorBath = bIndoorBath;
    }

    public String getsTendSituation() {
        return sTendSituation;
    }

    public void setsTendSituation(String sTendSituation) {
        this.sTendSituation = sTendSituation;
    }

    public String getsServicesRequested() {
        return sServicesRequested;
    }

    public void setsServicesRequested(String sServicesRequested) {
        this.sServicesRequested = sServicesRequested;
    }

    /**
     * Blood type is free text like the rest; no set of allowed values is checked.
     */
    public String getsBloodType() {
        return sBloodType;
    }

    public void setsBloodType(String sBloodType) {
        this.sBloodType = sBloodType;
    }
}
