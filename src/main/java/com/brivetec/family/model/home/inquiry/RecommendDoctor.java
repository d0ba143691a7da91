/*
 * Holds one recommended doctor: identity, title, two department names, fee, specialties, years
 * worked, school, workplace, gender text and a recommendation flag. Each field has a default and
 * is reached only through a plain getter and setter that store or return the value unchanged.
 */
package com.brivetec.family.model.home.inquiry;

import assess.brivetec.com.library.BaseBean;

/**
 * *******************
 * 推荐问诊医生
 * *******************
 */
public class RecommendDoctor extends BaseBean {
    /**
     * Text fields start as "" and numbers as 0, so an object built without setters reports empty
     * values rather than null; IsTop starts false.
     */
    private String UserID = "";
    //用户id
    private String UserName = "";
    //用户姓名
    private String HeadImageUrl = "";
    //用户头像
    private String ProfessionalTitle = "";
    //职称
    private String DepartmentOne = "";
    //科室一
    private String DepartmentTwo = "";
    //科室二
    private double DoctorPrice = 0;
    //医生问诊费用
    private String Specialties = "";
    //擅长
    private int WorkingLife = 0;
    //工作年数
    private String GraduateSchool = "";
    //毕业院校

    private String WorkOrgan = "";
    //工作机构
    private String GenderName = "";
    //性别
    private boolean IsTop = false;
    //是否是推荐用户

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        HeadImageUrl = headImageUrl;
    }

    public String getProfessionalTitle() {
        return ProfessionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        ProfessionalTitle = professionalTitle;
    }

    public String getDepartmentOne() {
        return DepartmentOne;
    }

    public void setDepartmentOne(String departmentOne) {
        DepartmentOne = departmentOne;
    }

    public String getDepartmentTwo() {
        return DepartmentTwo;
    }

    public void setDepartmentTwo(String departmentTwo) {
        DepartmentTwo = departmentTwo;
    }

    public double getDoctorPrice() {
        return DoctorPrice;
    }

    /**
     * The fee is a double with no rounding or range check, so 0.1 + 0.2 is stored as
     * 0.30000000000000004 and a negative fee is kept as given.
     */
    public void setDoctorPrice(double doctorPrice) {
        DoctorPrice = doctorPrice;
    }

    public String getSpecialties() {
        return Specialties;
    }

    public void setSpecialties(String specialties) {
        Specialties = specialties;
    }

    public int getWorkingLife() {
        return WorkingLife;
    }

    /**
     * Years worked is stored as given with no lower bound, so 0 means both an explicit zero and an
     * unset record.
     */
    public void setWorkingLife(int workingLife) {
        WorkingLife = workingLife;
    }

    public String getGraduateSchool() {
        return GraduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        GraduateSchool = graduateSchool;
    }

    public String getWorkOrgan() {
        return WorkOrgan;
    }

    public void setWorkOrgan(String workOrgan) {
        WorkOrgan = workOrgan;
    }

    public String getGenderName() {
        return GenderName;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    /**
     * The flag's accessors are isTop and setTop, so bean-style naming reports the property as top,
     * not IsTop.
     */
    public boolean isTop() {
        return IsTop;
    }

    public void setTop(boolean top) {
        IsTop = top;
    }
}
