/*
 * Holds one doctor entry as a flat BaseBean subclass with no nested payload, unlike DoctorDetail.
 * Here price is a double, working years and counts are ints, and the top flag is a boolean,
 * defaulting to 0 or false. Text fields default to "". Accessors only store and return values.
 */
package com.brivetec.family.model.doctor;

import assess.brivetec.com.library.BaseBean;

public class DoctorHomePage extends BaseBean {

    private String CreateDate="";
    private String DepartmentOne="";
    private String DepartmentTwo="";
    /**
     * DoctorPrice is a binary double, so a value like 0.1 is not held exactly. Summing or
     * comparing prices needs rounding or a conversion to BigDecimal.
     */
    private double DoctorPrice=0;//价格
    private String Specialties="";//专长
    /**
     * WorkingLife defaults to 0, so an unset value cannot be told apart from a real zero years.
     */
    private int WorkingLife=0;//工龄
    private String GraduateSchool="";//毕业学校
    /**
     * The getter is isIsTop because the is prefix is added in front of a field name that already
     * begins with Is.
     */
    private boolean IsTop=false;
    private int Sort=0;
    private String UserID="";//用户id
    private String UserName="";//用户姓名
    private String WorkOrgan="";//工作单位
    private String GenderName="";
    private String ReserveMsg="";
    /**
     * InReserveType defaults to 0. ReserveMsg, ReserveTips and ReserveID beside it are only
     * stored; no logic in this class links them to the type.
     */
    private int InReserveType=0;
    private String ReserveTips="";
    private String ReserveID="";
    private String ProfessionalTitle="";//职称
    private String HeadImageUrl="";
    /**
     * The accessors keep the lowercase prefix, giving getsState and setsState.
     */
    private String sState="";
    private int SendAssessReportCount=0;//医师发送给我的评估单次数

    public String getCreateDate() {
        return CreateDate;
    }

    public String getDepartmentOne() {
        return DepartmentOne;
    }

    public String getDepartmentTwo() {
        return DepartmentTwo;
    }

    public double getDoctorPrice() {
        return DoctorPrice;
    }

    public String getGenderName() {
        return GenderName;
    }

    public String getGraduateSchool() {
        return GraduateSchool;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public int getInReserveType() {
        return InReserveType;
    }

    public String getProfessionalTitle() {
        return ProfessionalTitle;
    }

    public String getReserveID() {
        return ReserveID;
    }

    public String getReserveMsg() {
        return ReserveMsg;
    }

    public String getReserveTips() {
        return ReserveTips;
    }

    public int getSendAssessReportCount() {
        return SendAssessReportCount;
    }

    public int getSort() {
        return Sort;
    }

    public String getSpecialties() {
        return Specialties;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getWorkOrgan() {
        return WorkOrgan;
    }

    public int getWorkingLife() {
        return WorkingLife;
    }

    public String getsState() {
        return sState;
    }

    public boolean isIsTop() {
        return IsTop;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setDepartmentOne(String DepartmentOne) {
        this.DepartmentOne = DepartmentOne;
    }

    public void setDepartmentTwo(String DepartmentTwo) {
        this.DepartmentTwo = DepartmentTwo;
    }

    public void setDoctorPrice(double DoctorPrice) {
        this.DoctorPrice = DoctorPrice;
    }

    public void setGenderName(String GenderName) {
        this.GenderName = GenderName;
    }

    public void setGraduateSchool(String GraduateSchool) {
        this.GraduateSchool = GraduateSchool;
    }

    public void setHeadImageUrl(String HeadImageUrl) {
        this.HeadImageUrl = HeadImageUrl;
    }

    public void setInReserveType(int InReserveType) {
        this.InReserveType = InReserveType;
    }

    public void setIsTop(boolean IsTop) {
        this.IsTop = IsTop;
    }

    public void setProfessionalTitle(String ProfessionalTitle) {
        this.ProfessionalTitle = ProfessionalTitle;
    }

    public void setReserveID(String ReserveID) {
        this.ReserveID = ReserveID;
    }

    public void setReserveMsg(String ReserveMsg) {
        this.ReserveMsg = ReserveMsg;
    }

    public void setReserveTips(String ReserveTips) {
        this.ReserveTips = ReserveTips;
    }

    public void setSendAssessReportCount(int SendAssessReportCount) {
        this.SendAssessReportCount = SendAssessReportCount;
    }

    /**
     * The parameter sort differs in case from the field Sort, so the plain assignment reaches the
     * field without this. If the parameter were renamed Sort, the same line would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setSort(int sort) {
        Sort = sort;
    }

    public void setSpecialties(String Specialties) {
        this.Specialties = Specialties;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setWorkOrgan(String WorkOrgan) {
        this.WorkOrgan = WorkOrgan;
    }

    public void setWorkingLife(int WorkingLife) {
        this.WorkingLife = WorkingLife;
    }

    public void setsState(String sState) {
        this.sState = sState;
    }
}
