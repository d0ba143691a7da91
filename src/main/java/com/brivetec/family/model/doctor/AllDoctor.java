/*
 * Models a doctor list result as three levels: AllDoctor holds one DoctorData, DoctorData holds a
 * list of DoctorList rows, and each row carries one doctor's account, credential, workplace and
 * pricing fields. Both nested classes are static, so they can be built without an enclosing
 * object. Each accessor only reads or writes one field. The Data reference and the row list start
 * as null while row strings start empty, so a caller reaching a row through getData().getList()
 * must check each level for null first.
 */
package com.brivetec.family.model.doctor;

import assess.brivetec.com.library.BaseBean;

import java.util.List;

public class AllDoctor extends BaseBean {

    /**
     * Has no initializer, so getData returns null until setData is called. Readers must check for
     * null before going deeper.
     */
    private DoctorData Data;

    public DoctorData getData() {
        return Data;
    }

    /**
     * Replaces the held DoctorData with the argument itself, null included.
     */
    public void setData(DoctorData data) {
        Data = data;
    }

    /**
     * Static, so it needs no AllDoctor instance to be created.
     */
    public static class DoctorData {
        /**
         * Unlike the row fields, this list has no default, so a missing result and an empty one
         * differ. getList returns null until setList runs, while an empty list means zero rows.
         */
        private List<DoctorList> list;

        public List<DoctorList> getList() {
            return list;
        }

        /**
         * Keeps the caller's list object itself, so the caller's later additions or removals show
         * up here.
         */
        public void setList(List<DoctorList> list) {
            this.list = list;
        }

        /**
         * Holds one row per doctor. Every String field starts as an empty string, so its getter
         * returns "" rather than null until a setter passes null. The three boolean fields start
         * false.
         */
        public static class DoctorList {
            /**
             * Kept as text, so sorting rows by it compares characters. For example, "10" sorts
             * before "9" unless the caller parses it first.
             */
            private String ROWNUM = ""; //表格顺序
            /**
             * Deleted, Disabled and IsTop are real booleans that default to false. Checked and
             * IsAllowAssess further down are strings, so those two flags are compared as text
             * rather than tested as true or false.
             */
            private boolean Deleted;
            private boolean Disabled;
            /**
             * From here to RegistDeviceID the row holds account data. Counts and dates among these
             * fields, such as LoginSuccCount and CreateDate, are strings, so arithmetic or date
             * comparison needs parsing first.
             */
            private String UserID = "";
            private String UserName = "";
            private String IDCardType = "";
            /**
             * IDCardNo and IdentityCard are separate fields with separate accessors, and nothing
             * copies one into the other. A caller reading one does not see a value set only in the
             * other.
             */
            private String IDCardNo = "";
            private String Mobile = "";
            private String Email = "";
            private String Password = "";
            private String Gender = "";
            private String LastLoginTime = "";
            private boolean IsTop;
            private String UserCode = "";
            private String OrganDepartID = "";
            private String CreateDate = "";
            private String UpdateDate = "";
            private String LoginSuccCount = "";
            private String LoginFailCount = "";
            private String UserType = "";
            private String RegistIP = "";
            private String RegistMac = "";
            private String RegistDeviceID = "";

            /**
             * The fields from DoctorApplyID through CheckNotPassRemark describe the doctor's
             * profile and credential review. The certificate, photo and certification entries are
             * held only as strings; nothing here loads or checks what they refer to.
             */
            private String DoctorApplyID = "";
            private String DoctorName = "";
            /**
             * Gender and GenderName are set independently, and this class does not derive one from
             * the other. Changing Gender leaves GenderName as it was.
             */
            private String GenderName = ""; //性别名称
            private String GraduateSchool = "";
            private String Major = "";
            private String WorkOrgan = "";
            private String ProfessionalTitle = "";
            /**
             * Held as text, so a value such as "5" must be parsed before any numeric comparison.
             */
            private String WorkingLife = "";
            private String FixedPhone = "";
            private String ProfessionalCertificate = "";
            private String DRCertificatePageOne = "";
            private String DRCertificatePageTwo = "";
            private String OwnAuthPhoto = "";
            private String HospitalCertifyUrl = "";
            /**
             * A string rather than a boolean, and its getter is getChecked, not isChecked. Code
             * testing it must compare against the exact text the source sends, and treat the ""
             * default as a separate case.
             */
            private String Checked = "";
            private String CheckNotPassRemark = "";

            /**
             * ID fields such as WorkOrganID, WorkDepartID and WorkUnitID sit beside name fields
             * such as WorkOrgan and WorkUnit. No accessor keeps a pair in step, so updating one
             * side leaves the other unchanged.
             */
            private String WorkOrganID = "";
            private String WorkDepartID = "";
            private String OrganCharacter = "";
            private String IdentityCard = "";
            private String HeadImageUrl = "";
            /**
             * Lowercase unlike the fields around it, so its accessors are getMaxcount and
             * setMaxcount. The value is text, so any numeric use needs parsing by the caller.
             */
            private String maxcount = "";
            private String Specialties = "";
            /**
             * DiagnosticPrice and iPrice further down are both strings and are unrelated in this
             * class: setting one leaves the other as it was. Any arithmetic needs parsing first,
             * for example "12.5" to 12.5.
             */
            private String DiagnosticPrice = "";
            /**
             * DepartmentTwo and DepartmentOne are independent strings, so nothing here checks that
             * the two values agree with each other.
             */
            private String DepartmentTwo = ""; //二级科室
            private String DepartmentOne = ""; //一级科室
            private String WorkUnit = ""; //所在单位

            private String WorkUnitID = "";
            /**
             * Text like Checked. The blank "" default must be handled as its own case, apart from
             * whatever values the source sends.
             */
            private String IsAllowAssess = "";
            private String JobLevelID = "";
            /**
             * sJobName and iPrice keep their prefixes in their accessor names, such as getsJobName
             * and setiPrice. Code matching accessors by name must use that spelling.
             */
            private String sJobName = "";
            private String iPrice = "";

            /**
             * The getters from here down return fields directly. No fallback is applied beyond the
             * initial empty strings, so a field set to null comes back as null.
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
             * The three boolean getters use the is prefix. IsTop's pair is isTop and setTop, so
             * its bean property name is top, not IsTop.
             */
            public boolean isDeleted() {
                return Deleted;
            }

            public boolean isDisabled() {
                return Disabled;
            }

            public boolean isTop() {
                return IsTop;
            }

            public void setCheckNotPassRemark(String checkNotPassRemark) {
                CheckNotPassRemark = checkNotPassRemark;
            }

            public void setChecked(String checked) {
                Checked = checked;
            }

            public void setCreateDate(String createDate) {
                CreateDate = createDate;
            }

            public void setDRCertificatePageOne(String dRCertificatePageOne) {
                DRCertificatePageOne = dRCertificatePageOne;
            }

            public void setDRCertificatePageTwo(String dRCertificatePageTwo) {
                DRCertificatePageTwo = dRCertificatePageTwo;
            }

            /**
             * The setters store the argument as given, null included. After a null, the matching
             * getter returns null instead of the empty default.
             */
            public void setDeleted(boolean deleted) {
                Deleted = deleted;
            }

            public void setDepartmentOne(String departmentOne) {
                DepartmentOne = departmentOne;
            }

            public void setDepartmentTwo(String departmentTwo) {
                DepartmentTwo = departmentTwo;
            }

            public void setDiagnosticPrice(String diagnosticPrice) {
                DiagnosticPrice = diagnosticPrice;
            }

            public void setDisabled(boolean disabled) {
                Disabled = disabled;
            }

            public void setDoctorApplyID(String doctorApplyID) {
                DoctorApplyID = doctorApplyID;
            }

            public void setDoctorName(String doctorName) {
                DoctorName = doctorName;
            }

            public void setEmail(String email) {
                Email = email;
            }

            public void setFixedPhone(String fixedPhone) {
                FixedPhone = fixedPhone;
            }

            public void setGender(String gender) {
                Gender = gender;
            }

            public void setGenderName(String genderName) {
                GenderName = genderName;
            }

            public void setGraduateSchool(String graduateSchool) {
                GraduateSchool = graduateSchool;
            }

            public void setHeadImageUrl(String headImageUrl) {
                HeadImageUrl = headImageUrl;
            }

            public void setHospitalCertifyUrl(String hospitalCertifyUrl) {
                HospitalCertifyUrl = hospitalCertifyUrl;
            }

            public void setIDCardNo(String iDCardNo) {
                IDCardNo = iDCardNo;
            }

            public void setIDCardType(String iDCardType) {
                IDCardType = iDCardType;
            }

            public void setIdentityCard(String identityCard) {
                IdentityCard = identityCard;
            }

            public void setIsAllowAssess(String isAllowAssess) {
                IsAllowAssess = isAllowAssess;
            }

            public void setJobLevelID(String jobLevelID) {
                JobLevelID = jobLevelID;
            }

            public void setLastLoginTime(String lastLoginTime) {
                LastLoginTime = lastLoginTime;
            }

            public void setLoginFailCount(String loginFailCount) {
                LoginFailCount = loginFailCount;
            }

            public void setLoginSuccCount(String loginSuccCount) {
                LoginSuccCount = loginSuccCount;
            }

            public void setMajor(String major) {
                Major = major;
            }

            public void setMaxcount(String maxcount) {
                this.maxcount = maxcount;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }

            public void setOrganCharacter(String organCharacter) {
                OrganCharacter = organCharacter;
            }

            public void setOrganDepartID(String organDepartID) {
                OrganDepartID = organDepartID;
            }

            public void setOwnAuthPhoto(String ownAuthPhoto) {
                OwnAuthPhoto = ownAuthPhoto;
            }

            public void setPassword(String password) {
                Password = password;
            }

            public void setProfessionalCertificate(String professionalCertificate) {
                ProfessionalCertificate = professionalCertificate;
            }

            public void setProfessionalTitle(String professionalTitle) {
                ProfessionalTitle = professionalTitle;
            }

            public void setROWNUM(String rownum) {
                ROWNUM = rownum;
            }

            public void setRegistDeviceID(String registDeviceID) {
                RegistDeviceID = registDeviceID;
            }

            public void setRegistIP(String registIP) {
                RegistIP = registIP;
            }

            public void setRegistMac(String registMac) {
                RegistMac = registMac;
            }

            public void setSpecialties(String specialties) {
                Specialties = specialties;
            }

            public void setTop(boolean top) {
                IsTop = top;
            }

            public void setUpdateDate(String updateDate) {
                UpdateDate = updateDate;
            }

            public void setUserCode(String userCode) {
                UserCode = userCode;
            }

            public void setUserID(String userID) {
                UserID = userID;
            }

            public void setUserName(String userName) {
                UserName = userName;
            }

            public void setUserType(String userType) {
                UserType = userType;
            }

            public void setWorkDepartID(String workDepartID) {
                WorkDepartID = workDepartID;
            }

            public void setWorkOrgan(String workOrgan) {
                WorkOrgan = workOrgan;
            }

            public void setWorkOrganID(String workOrganID) {
                WorkOrganID = workOrganID;
            }

            public void setWorkUnit(String workUnit) {
                WorkUnit = workUnit;
            }

            public void setWorkUnitID(String workUnitID) {
                WorkUnitID = workUnitID;
            }

            public void setWorkingLife(String workingLife) {
                WorkingLife = workingLife;
            }

            /**
             * Stores text with no check, so a value like "abc" is kept here and only fails when a
             * caller later parses it.
             */
            public void setiPrice(String iPrice) {
                this.iPrice = iPrice;
            }

            public void setsJobName(String sJobName) {
                this.sJobName = sJobName;
            }
        }
    }
}
