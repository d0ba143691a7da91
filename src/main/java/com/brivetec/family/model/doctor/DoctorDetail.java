/*
 * Holds one doctor's record in two levels. The outer class extends BaseBean and carries a single
 * DoctorData payload, and DoctorData keeps each profile, account, certification and pricing value
 * as a plain field behind a getter and a setter. No method computes, converts or validates
 * anything: each getter returns the field as stored and each setter overwrites it. Almost every
 * value is a String, including counts, prices, dates and flags such as Checked, so callers must
 * parse them. Deleted, Disabled and bIsCanReservation are the only primitive booleans.
 */
package com.brivetec.family.model.doctor;

import assess.brivetec.com.library.BaseBean;

/**医师详情
 *
 */
public class DoctorDetail extends BaseBean{

    /**
     * Data has no initializer, so it stays null until setData is called. A chain like
     * getData().getDoctorName() therefore needs a null check on the payload first, unlike the
     * fields inside DoctorData, which start as empty strings.
     */
    private DoctorData Data;

    public DoctorData getData() {
        return Data;
    }

    public void setData(DoctorData Data) {
        this.Data = Data;
    }

    /**
     * DoctorData is static nested, so it can be created without an outer DoctorDetail and attached
     * later through setData.
     */
    public static class DoctorData {

        /**
         * Each String field starts as "" rather than null, so a freshly built DoctorData returns
         * empty strings from its getters. The setters do not guard their argument, so passing null
         * replaces that default with null.
         */
        private String ROWNUM="";
        private String UserID="";
        private String UserName="";
        private String IDCardType="";
        private String IDCardNo="";
        private String Mobile="";
        private String Email="";
        private String Password="";
        private String Gender="";
        private String LastLoginTime="";
        private String UserCode="";
        private String OrganDepartID="";
        /**
         * Deleted and Disabled have no initializer and therefore default to false, the same value
         * bIsCanReservation is given explicitly below.
         */
        private boolean Deleted;
        private boolean Disabled;
        private String CreateDate="";
        private String UpdateDate="";
        /**
         * The login counters are text, so numeric use needs parsing. The "" default makes
         * Integer.parseInt throw NumberFormatException, so a counter that was never set must be
         * checked for emptiness first.
         */
        private String LoginSuccCount="";
        private String LoginFailCount="";
        private String UserType="";
        private String RegistIP="";
        private String RegistMac="";
        private String RegistDeviceID="";
        private String DoctorApplyID="";
        private String DoctorName="";
        private String GenderName="";
        private String GraduateSchool="";
        private String Major="";
        private String WorkOrgan="";
        private String ProfessionalTitle="";
        /**
         * WorkingLife is a String here, while DoctorHomePage stores a field of the same name as an
         * int. Copying from this class to that one needs a parse, and the "" default would not
         * parse.
         */
        private String WorkingLife="";
        private String FixedPhone="";
        private String ProfessionalCertificate="";
        private String DRCertificatePageOne="";
        private String DRCertificatePageTwo="";
        private String OwnAuthPhoto="";
        private String HospitalCertifyUrl="";
        private String Checked="";
        private String CheckNotPassRemark="";
        private String WorkOrganID="";
        private String WorkDepartID="";
        private String OrganCharacter="";
        private String IdentityCard="";
        private String HeadImageUrl="";
        /**
         * maxcount is the one unprefixed field that starts with a lowercase letter. Its accessors
         * are getMaxcount and setMaxcount.
         */
        private String maxcount="";
        private String Specialties="";
        /**
         * DiagnosticPrice and iPrice are both text, while DoctorHomePage keeps its DoctorPrice as
         * a double defaulting to 0. A price read from this class arrives exactly as it was set, or
         * "" if it never was.
         */
        private String DiagnosticPrice="";
        private String DepartmentOne="";
        private String DepartmentTwo="";
        private String WorkUnit="";
        private String WorkUnitID="";
        /**
         * Because this flag is a String, a check should compare with "1".equals(...) rather than
         * ==, which compares references. The "" default matches neither listed value.
         */
        private String IsAllowAssess="";//是否可以发 评估单 0  否 1 是
        private String JobLevelID="";
        /**
         * The accessor names keep the lowercase prefix: sJobName gives getsJobName and
         * setsJobName, and iPrice gives getiPrice and setiPrice.
         */
        private String sJobName="";
        private String iPrice="";
        /**
         * The boolean getter for this field is isbIsCanReservation and the setter is
         * setbIsCanReservation; no getbIsCanReservation exists.
         */
        private boolean bIsCanReservation=false;

        /**
         * The getters below are ordered alphabetically by field name, not in declaration order.
         * Each returns the stored reference with no copy or conversion.
         */
        public String getCheckNotPassRemark() {
            return CheckNotPassRemark;
        }

        public String getChecked() {
            return Checked;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getDRCertificatePageOne() {
            return DRCertificatePageOne;
        }

        public String getDRCertificatePageTwo() {
            return DRCertificatePageTwo;
        }

        public String getDepartmentOne() {
            return DepartmentOne;
        }

        public String getDepartmentTwo() {
            return DepartmentTwo;
        }

        public String getDiagnosticPrice() {
            return DiagnosticPrice;
        }

        public String getDoctorApplyID() {
            return DoctorApplyID;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public String getEmail() {
            return Email;
        }

        public String getFixedPhone() {
            return FixedPhone;
        }

        public String getGender() {
            return Gender;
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

        public String getHospitalCertifyUrl() {
            return HospitalCertifyUrl;
        }

        public String getIDCardNo() {
            return IDCardNo;
        }

        public String getIDCardType() {
            return IDCardType;
        }

        public String getIdentityCard() {
            return IdentityCard;
        }

        public String getIsAllowAssess() {
            return IsAllowAssess;
        }

        public String getJobLevelID() {
            return JobLevelID;
        }

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public String getLoginFailCount() {
            return LoginFailCount;
        }

        public String getLoginSuccCount() {
            return LoginSuccCount;
        }

        public String getMajor() {
            return Major;
        }

        public String getMaxcount() {
            return maxcount;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getOrganCharacter() {
            return OrganCharacter;
        }

        public String getOrganDepartID() {
            return OrganDepartID;
        }

        public String getOwnAuthPhoto() {
            return OwnAuthPhoto;
        }

        public String getPassword() {
            return Password;
        }

        public String getProfessionalCertificate() {
            return ProfessionalCertificate;
        }

        public String getProfessionalTitle() {
            return ProfessionalTitle;
        }

        public String getROWNUM() {
            return ROWNUM;
        }

        public String getRegistDeviceID() {
            return RegistDeviceID;
        }

        public String getRegistIP() {
            return RegistIP;
        }

        public String getRegistMac() {
            return RegistMac;
        }

        public String getSpecialties() {
            return Specialties;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getUserCode() {
            return UserCode;
        }

        public String getUserID() {
            return UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public String getUserType() {
            return UserType;
        }

        public String getWorkDepartID() {
            return WorkDepartID;
        }

        public String getWorkOrgan() {
            return WorkOrgan;
        }

        public String getWorkOrganID() {
            return WorkOrganID;
        }

        public String getWorkUnit() {
            return WorkUnit;
        }

        public String getWorkUnitID() {
            return WorkUnitID;
        }

        public String getWorkingLife() {
            return WorkingLife;
        }

        public String getiPrice() {
            return iPrice;
        }

        public String getsJobName() {
            return sJobName;
        }

        /**
         * Primitive booleans use the is prefix, so isDeleted and isDisabled exist and getDeleted
         * and getDisabled do not.
         */
        public boolean isDeleted() {
            return Deleted;
        }

        public boolean isDisabled() {
            return Disabled;
        }

        public boolean isbIsCanReservation() {
            return bIsCanReservation;
        }

        /**
         * The setters are also alphabetical and assign their argument directly. None trims,
         * validates or rejects null, and each call simply replaces the previous value.
         */
        public void setCheckNotPassRemark(String CheckNotPassRemark) {
            this.CheckNotPassRemark = CheckNotPassRemark;
        }

        public void setChecked(String Checked) {
            this.Checked = Checked;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setDRCertificatePageOne(String DRCertificatePageOne) {
            this.DRCertificatePageOne = DRCertificatePageOne;
        }

        public void setDRCertificatePageTwo(String DRCertificatePageTwo) {
            this.DRCertificatePageTwo = DRCertificatePageTwo;
        }

        public void setDeleted(boolean Deleted) {
            this.Deleted = Deleted;
        }

        public void setDepartmentOne(String DepartmentOne) {
            this.DepartmentOne = DepartmentOne;
        }

        public void setDepartmentTwo(String DepartmentTwo) {
            this.DepartmentTwo = DepartmentTwo;
        }

        public void setDiagnosticPrice(String DiagnosticPrice) {
            this.DiagnosticPrice = DiagnosticPrice;
        }

        public void setDisabled(boolean Disabled) {
            this.Disabled = Disabled;
        }

        public void setDoctorApplyID(String DoctorApplyID) {
            this.DoctorApplyID = DoctorApplyID;
        }

        public void setDoctorName(String DoctorName) {
            this.DoctorName = DoctorName;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setFixedPhone(String FixedPhone) {
            this.FixedPhone = FixedPhone;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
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

        public void setHospitalCertifyUrl(String HospitalCertifyUrl) {
            this.HospitalCertifyUrl = HospitalCertifyUrl;
        }

        public void setIDCardNo(String IDCardNo) {
            this.IDCardNo = IDCardNo;
        }

        public void setIDCardType(String IDCardType) {
            this.IDCardType = IDCardType;
        }

        public void setIdentityCard(String IdentityCard) {
            this.IdentityCard = IdentityCard;
        }

        public void setIsAllowAssess(String IsAllowAssess) {
            this.IsAllowAssess = IsAllowAssess;
        }

        public void setJobLevelID(String JobLevelID) {
            this.JobLevelID = JobLevelID;
        }

        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }

        public void setLoginFailCount(String LoginFailCount) {
            this.LoginFailCount = LoginFailCount;
        }

        public void setLoginSuccCount(String LoginSuccCount) {
            this.LoginSuccCount = LoginSuccCount;
        }

        public void setMajor(String Major) {
            this.Major = Major;
        }

        public void setMaxcount(String maxcount) {
            this.maxcount = maxcount;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setOrganCharacter(String OrganCharacter) {
            this.OrganCharacter = OrganCharacter;
        }

        public void setOrganDepartID(String OrganDepartID) {
            this.OrganDepartID = OrganDepartID;
        }

        public void setOwnAuthPhoto(String OwnAuthPhoto) {
            this.OwnAuthPhoto = OwnAuthPhoto;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public void setProfessionalCertificate(String ProfessionalCertificate) {
            this.ProfessionalCertificate = ProfessionalCertificate;
        }

        public void setProfessionalTitle(String ProfessionalTitle) {
            this.ProfessionalTitle = ProfessionalTitle;
        }

        /**
         * ROWNUM is stored as text like the rest; nothing in this class orders or compares records
         * by it.
         */
        public void setROWNUM(String ROWNUM) {
            this.ROWNUM = ROWNUM;
        }

        public void setRegistDeviceID(String RegistDeviceID) {
            this.RegistDeviceID = RegistDeviceID;
        }

        public void setRegistIP(String RegistIP) {
            this.RegistIP = RegistIP;
        }

        public void setRegistMac(String RegistMac) {
            this.RegistMac = RegistMac;
        }

        public void setSpecialties(String Specialties) {
            this.Specialties = Specialties;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public void setWorkDepartID(String WorkDepartID) {
            this.WorkDepartID = WorkDepartID;
        }

        public void setWorkOrgan(String WorkOrgan) {
            this.WorkOrgan = WorkOrgan;
        }

        public void setWorkOrganID(String WorkOrganID) {
            this.WorkOrganID = WorkOrganID;
        }

        public void setWorkUnit(String WorkUnit) {
            this.WorkUnit = WorkUnit;
        }

        public void setWorkUnitID(String WorkUnitID) {
            this.WorkUnitID = WorkUnitID;
        }

        public void setWorkingLife(String WorkingLife) {
            this.WorkingLife = WorkingLife;
        }

        public void setbIsCanReservation(boolean bIsCanReservation) {
            this.bIsCanReservation = bIsCanReservation;
        }

        public void setiPrice(String iPrice) {
            this.iPrice = iPrice;
        }

        /**
         * The setter for sJobName keeps the field's lowercase prefix after set, matching
         * getsJobName.
         */
        public void setsJobName(String sJobName) {
            this.sJobName = sJobName;
        }
    }
}
