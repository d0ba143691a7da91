/*
 * Holds one customer's medical record as a flat bean with one getter and one setter per field.
 * Every field except two is a string that starts as "" and is stored and returned unchanged.
 * AssessState and HealthInfoState are ints starting at 0. Numeric-looking and date-looking values
 * are kept as text with no parsing, range check or format check, so any conversion falls to the
 * code that reads them.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

/**
 * Each accessor maps to exactly one field, and none reads or changes any other. Setting one value
 * never affects another.
 */
public class MedicalRecord extends BaseBean {

    /**
     * The string fields start as "" so the getters return "" rather than null on a fresh instance.
     * A setter given null stores null, and that null is then returned.
     */
    private String AnesthesiaMode = "";
    private String AssessID = "";
    /**
     * Plain int with default 0. setAssessState accepts any int with no range check.
     */
    private int AssessState = 0;
    private String CustomerID = "";
    private String CustomerName = "";
    /**
     * Kept as text rather than a number, like SBP, Height and Weight. Callers that need arithmetic
     * must parse it themselves and handle "" and non-numeric input.
     */
    private String DBP = "";
    private String Department = "";
    /**
     * Int with default 0, passed through unchanged like AssessState.
     */
    private int HealthInfoState = 0;
    private String Height = "";
    private String ICD = "";
    /**
     * Dates such as this one and OutHospitalDate are plain strings with no format enforced.
     * Comparing or ordering them needs parsing by the caller.
     */
    private String InHospitalDate = "";
    /**
     * A String, not a boolean, so whatever text is set is returned as is.
     */
    private String IsScreening = "";
    private String OutHospitalDate = "";
    private String ReportPicture = "";
    private String SBP = "";
    private String SickAdmissionNumber = "";
    private String SickroomFloor = "";
    private String SickroomNumber = "";
    private String SurgicalSite = "";
    private String Weight = "";
    /**
     * Lowercase-initial field whose accessors are getDrinkabout and setDrinkabout. The field keeps
     * its own spelling, as does somkeabout below.
     */
    private String drinkabout = "";
    private String iDrinkState = "";
    /**
     * Lifestyle values with a one-letter prefix are strings here too. A field whose name reads as
     * numeric still returns "" when unset, not 0.
     */
    private String iDrink_G_Day = "";
    private String iHasBanDrinkYear = "";
    private String iHasBanSmokeYear = "";
    private String iHasDrinKYear = "";
    private String iHasSmokeYear = "";
    private String iSmokeDay = "";
    private String iSmokeState = "";
    /**
     * Free-text history fields with an s prefix. They carry no length limit or structure beyond
     * being a String.
     */
    private String sAllergyHistoryText = "";
    private String sBloodType = "";
    private String sCurrentOperation = "";
    private String sHasEatMedicineText = "";
    private String sIllnessHistoryText = "";
    private String sInfectionHistoryText = "";
    private String sNowIllnessText = "";
    private String sOperationHistoryText = "";
    private String sRecentlyOperation = "";
    private String sRecentlyOperationTime = "";
    private String sTraumaHistoryText = "";
    private String sVaccinationHistoryText = "";
    private String somkeabout = "";

    /**
     * Only calls the BaseBean constructor. All initial values come from the field initializers
     * above.
     */
    public MedicalRecord() {
        super();
    }

    public String getAnesthesiaMode() {
        return AnesthesiaMode;
    }

    public String getAssessID() {
        return AssessID;
    }

    public int getAssessState() {
        return AssessState;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getDBP() {
        return DBP;
    }

    public String getDepartment() {
        return Department;
    }

    public String getDrinkabout() {
        return drinkabout;
    }

    public int getHealthInfoState() {
        return HealthInfoState;
    }

    public String getHeight() {
        return Height;
    }

    public String getICD() {
        return ICD;
    }

    public String getInHospitalDate() {
        return InHospitalDate;
    }

    public String getIsScreening() {
        return IsScreening;
    }

    public String getOutHospitalDate() {
        return OutHospitalDate;
    }

    public String getReportPicture() {
        return ReportPicture;
    }

    public String getSBP() {
        return SBP;
    }

    public String getSickAdmissionNumber() {
        return SickAdmissionNumber;
    }

    public String getSickroomFloor() {
        return SickroomFloor;
    }

    public String getSickroomNumber() {
        return SickroomNumber;
    }

    public String getSomkeabout() {
        return somkeabout;
    }

    public String getSurgicalSite() {
        return SurgicalSite;
    }

    public String getWeight() {
        return Weight;
    }

    /**
     * Prefixed fields keep their lowercase prefix in the accessor name, giving getiDrinkState
     * rather than getIDrinkState. Renaming a field this way changes the method name that callers
     * use.
     */
    public String getiDrinkState() {
        return iDrinkState;
    }

    public String getiDrink_G_Day() {
        return iDrink_G_Day;
    }

    public String getiHasBanDrinkYear() {
        return iHasBanDrinkYear;
    }

    public String getiHasBanSmokeYear() {
        return iHasBanSmokeYear;
    }

    public String getiHasDrinKYear() {
        return iHasDrinKYear;
    }

    public String getiHasSmokeYear() {
        return iHasSmokeYear;
    }

    public String getiSmokeDay() {
        return iSmokeDay;
    }

    public String getiSmokeState() {
        return iSmokeState;
    }

    public String getsAllergyHistoryText() {
        return sAllergyHistoryText;
    }

    public String getsBloodType() {
        return sBloodType;
    }

    public String getsCurrentOperation() {
        return sCurrentOperation;
    }

    public String getsHasEatMedicineText() {
        return sHasEatMedicineText;
    }

    public String getsIllnessHistoryText() {
        return sIllnessHistoryText;
    }

    public String getsInfectionHistoryText() {
        return sInfectionHistoryText;
    }

    public String getsNowIllnessText() {
        return sNowIllnessText;
    }

    public String getsOperationHistoryText() {
        return sOperationHistoryText;
    }

    public String getsRecentlyOperation() {
        return sRecentlyOperation;
    }

    public String getsRecentlyOperationTime() {
        return sRecentlyOperationTime;
    }

    public String getsTraumaHistoryText() {
        return sTraumaHistoryText;
    }

    public String getsVaccinationHistoryText() {
        return sVaccinationHistoryText;
    }

    public void setAnesthesiaMode(String AnesthesiaMode) {
        this.AnesthesiaMode = AnesthesiaMode;
    }

    public void setAssessID(String AssessID) {
        this.AssessID = AssessID;
    }

    /**
     * Stores the int unchanged. No check ties it to HealthInfoState or any other field.
     */
    public void setAssessState(int AssessState) {
        this.AssessState = AssessState;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public void setDBP(String DBP) {
        this.DBP = DBP;
    }

    /**
     * The parameter is lowercase but the assignment goes through this to the capitalized
     * Department field.
     */
    public void setDepartment(String department) {
        this.Department = department;
    }

    public void setDrinkabout(String drinkabout) {
        this.drinkabout = drinkabout;
    }

    public void setHealthInfoState(int HealthInfoState) {
        this.HealthInfoState = HealthInfoState;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public void setICD(String ICD) {
        this.ICD = ICD;
    }

    public void setInHospitalDate(String InHospitalDate) {
        this.InHospitalDate = InHospitalDate;
    }

    /**
     * Same pattern as setDepartment: the lowercase parameter is assigned to the IsScreening field.
     */
    public void setIsScreening(String isScreening) {
        this.IsScreening = isScreening;
    }

    public void setOutHospitalDate(String OutHospitalDate) {
        this.OutHospitalDate = OutHospitalDate;
    }

    public void setReportPicture(String ReportPicture) {
        this.ReportPicture = ReportPicture;
    }

    public void setSBP(String SBP) {
        this.SBP = SBP;
    }

    public void setSickAdmissionNumber(String SickAdmissionNumber) {
        this.SickAdmissionNumber = SickAdmissionNumber;
    }

    public void setSickroomFloor(String SickroomFloor) {
        this.SickroomFloor = SickroomFloor;
    }

    public void setSickroomNumber(String SickroomNumber) {
        this.SickroomNumber = SickroomNumber;
    }

    /**
     * Accessor spelling follows the field name somkeabout exactly, so callers must use
     * setSomkeabout and getSomkeabout.
     */
    public void setSomkeabout(String somkeabout) {
        this.somkeabout = somkeabout;
    }

    public void setSurgicalSite(String SurgicalSite) {
        this.SurgicalSite = SurgicalSite;
    }

    public void setWeight(String Weight) {
        this.Weight = Weight;
    }

    public void setiDrinkState(String iDrinkState) {
        this.iDrinkState = iDrinkState;
    }

    public void setiDrink_G_Day(String iDrink_G_Day) {
        this.iDrink_G_Day = iDrink_G_Day;
    }

    public void setiHasBanDrinkYear(String iHasBanDrinkYear) {
        this.iHasBanDrinkYear = iHasBanDrinkYear;
    }

    public void setiHasBanSmokeYear(String iHasBanSmokeYear) {
        this.iHasBanSmokeYear = iHasBanSmokeYear;
    }

    /**
     * The capital K in the field carries into both accessor names, giving getiHasDrinKYear and
     * setiHasDrinKYear.
     */
    public void setiHasDrinKYear(String iHasDrinKYear) {
        this.iHasDrinKYear = iHasDrinKYear;
    }

    public void setiHasSmokeYear(String iHasSmokeYear) {
        this.iHasSmokeYear = iHasSmokeYear;
    }

    public void setiSmokeDay(String iSmokeDay) {
        this.iSmokeDay = iSmokeDay;
    }

    public void setiSmokeState(String iSmokeState) {
        this.iSmokeState = iSmokeState;
    }

    public void setsAllergyHistoryText(String sAllergyHistoryText) {
        this.sAllergyHistoryText = sAllergyHistoryText;
    }

    public void setsBloodType(String sBloodType) {
        this.sBloodType = sBloodType;
    }

    public void setsCurrentOperation(String sCurrentOperation) {
        this.sCurrentOperation = sCurrentOperation;
    }

    public void setsHasEatMedicineText(String sHasEatMedicineText) {
        this.sHasEatMedicineText = sHasEatMedicineText;
    }

    public void setsIllnessHistoryText(String sIllnessHistoryText) {
        this.sIllnessHistoryText = sIllnessHistoryText;
    }

    public void setsInfectionHistoryText(String sInfectionHistoryText) {
        this.sInfectionHistoryText = sInfectionHistoryText;
    }

    public void setsNowIllnessText(String sNowIllnessText) {
        this.sNowIllnessText = sNowIllnessText;
    }

    public void setsOperationHistoryText(String sOperationHistoryText) {
        this.sOperationHistoryText = sOperationHistoryText;
    }

    public void setsRecentlyOperation(String sRecentlyOperation) {
        this.sRecentlyOperation = sRecentlyOperation;
    }

    public void setsRecentlyOperationTime(String sRecentlyOperationTime) {
        this.sRecentlyOperationTime = sRecentlyOperationTime;
    }

    public void setsTraumaHistoryText(String sTraumaHistoryText) {
        this.sTraumaHistoryText = sTraumaHistoryText;
    }

    public void setsVaccinationHistoryText(String sVaccinationHistoryText) {
        this.sVaccinationHistoryText = sVaccinationHistoryText;
    }
}
