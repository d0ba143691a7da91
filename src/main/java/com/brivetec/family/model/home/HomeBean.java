/*
 * Holds one response payload as a tree of plain mutable beans: HomeBean extends BaseBean and
 * carries a single HomeData, which holds two count strings, a list of article records, a list of
 * doctor records and one system record, which in turn holds a list of pictures. Nothing here
 * computes, validates or copies anything. Every type only stores what its setters, or whatever
 * fills its fields, put in, and readers walk down the same path, for example
 * getData().getSystem().getPiclist(). Every setter keeps the reference it is given, so all holders
 * of a list share it. The only ordering rule is that a value must be set before it is read,
 * because the object fields above the leaves start as null.
 */
package com.brivetec.family.model.home;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one payload object to whatever BaseBean already carries; the payload is the only state
 * declared here.
 */
public class HomeBean extends BaseBean {
    /**
     * Null until setData is called or the field is filled some other way, so callers must
     * null-check getData() before reading the lists below it, or they get a NullPointerException.
     */
    private HomeData Data;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every other
     * holder of this bean.
     */
    public HomeData getData() {
        return Data;
    }

    /**
     * Replaces the payload reference outright with no copy; passing null clears it, and later
     * getData calls then return null.
     */
    public void setData(HomeData data) {
        Data = data;
    }


    /**
     * Groups the payload's three nested sections with two count strings. The object fields start
     * as null while the count strings start as "", so on a fresh HomeData getArticlelist,
     * getDoctorlist and getSystem return null but getiAssessedCount and getiNotRead return an
     * empty string. Field names keep the exact case and spelling of the keys in the sample above,
     * including the lower-case class names articlelist, doctorlist and system.
     */
    public static class HomeData {

        /**
         * articlelist : [{"ArticleID":"","ArticleName":"","ArticleSubHead":"","ArticleTypeID":"","ArticleEnglishAbbrName":"","KeyWord":"","IsChecked":"","Deleted":false,"Disabled":false,"ArticleComeFrom":"","ArticleAuthor":"","CreateDate":"","UpdateDate":"","LastOperUserID":"","LastOperUserName":"","ArticleContent":"","ArticleDescribe":"","ReadCount":"","SendCount":"","LikeCount":"","PicPath":"","Displayed":false}]
         * doctorlist : [{"UserID":"","UserName":"","IDCardType":"","IDCardNo":"","Mobile":"","Email":"","Password":"","Gender":"","LastLoginTime":"","UserCode":"","OrganDepartID":"","CreateDate":"","UpdateDate":"","LoginSuccCount":"","LoginFailCount":"","UserType":"","RegistIP":"","RegistMac":"","RegistDeviceID":"","DoctorApplyID":"","DoctorName":"","GenderName":"","GraduateSchool":"","Major":"","WorkOrgan":"","ProfessionalTitle":"","WorkingLife":"","FixedPhone":"","ProfessionalCertificate":"","DRCertificatePageOne":"","DRCertificatePageTwo":"","OwnAuthPhoto":"","HospitalCertifyUrl":"","Checked":"","CheckNotPassRemark":"","WorkOrganID":"","WorkDepartID":"","OrganCharacter":"","IdentityCard":"","HeadImageUrl":"","Specialties":"","DiagnosticPrice":"","DepartmentTwo":"","DepartmentOne":"","WorkUnit":"","WorkUnitID":"","Disabled":false,"Deleted":false,"IsAllowAssess":"","IsTop":false,"JobLevelID":"","sJobName":"","iPrice":""}]
         * system : {"ID":"","sCustomerServicePhone":"","iAutoCancelOrdersHour":"","iAutoReceiptOrdersDay":"","sRegLicense":"","iAutoReturnOrderDay":"","sWeiXinShareTitle":"","sWeiXinShareContent":"","sWeiXinShareImage":"","sCGADescrible":"","sHomeDescrible":"","bIsDeleted":false,"dInsertTime":"","dEditTime":"","piclist":[{"ID":"","sPicUrl":"","bIsDeleted":false,"dInsertTime":"","sSourceID":"","iSourceType":"","sType":"","sPicPath":"","iOrder":""}],"spiclist":""}
         */

        private String iAssessedCount="";
        /**
         * Kept as text like iAssessedCount. A caller that needs a number must parse it:
         * Integer.parseInt("3") gives 3, but Integer.parseInt("") throws NumberFormatException, so
         * the "" default has to be checked first.
         */
        private String iNotRead="";
        /**
         * Has no default list, unlike system.piclist which starts empty. It stays null until set,
         * so a for-each over getArticlelist() without a null check throws NullPointerException.
         */
        private List<articlelist> articlelist;
        private List<doctorlist> doctorlist;
        /**
         * The field and its type are both named system. Where a type is expected, the name
         * resolves to the nested class, and in an expression it resolves to this field.
         */
        private system system;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this HomeData.
         */
        public List<articlelist> getArticlelist() {
            return articlelist;
        }

        public List<doctorlist> getDoctorlist() {
            return doctorlist;
        }

        public system getSystem() {
            return system;
        }

        /**
         * Keeps the field's lower-case i right after get, while the system class capitalises that
         * letter (getIAutoCancelOrdersHour). Code or tools that look accessors up by name have to
         * use the spelling each class actually declares.
         */
        public String getiAssessedCount() {
            return iAssessedCount;
        }

        public String getiNotRead() {
            return iNotRead;
        }

        /**
         * Stores the caller's list without copying, so later adds or removes on that list show up
         * through getArticlelist as well.
         */
        public void setArticlelist(List<articlelist> articlelist) {
            this.articlelist = articlelist;
        }

        public void setDoctorlist(List<doctorlist> doctorlist) {
            this.doctorlist = doctorlist;
        }

        /**
         * Assigns the single settings record; passing null makes getSystem return null again, just
         * as before any set.
         */
        public void setSystem(system system) {
            this.system = system;
        }

        /**
         * Accepts null as well as text; after setiAssessedCount(null) the getter returns null
         * instead of the "" default.
         */
        public void setiAssessedCount(String iAssessedCount) {
            this.iAssessedCount = iAssessedCount;
        }

        public void setiNotRead(String iNotRead) {
            this.iNotRead = iNotRead;
        }


        /**
         * One article record. Every text field starts as "" and the three flags start as false, so
         * a freshly built record, or one whose fields were never set, reads as empty text and
         * unflagged rather than null. No field depends on another, and nothing checks that an ID
         * is present or unique.
         */
        public static class articlelist {

            private String ArticleID="";
            private String ArticleName="";
            private String ArticleSubHead="";
            private String ArticleTypeID="";
            private String ArticleEnglishAbbrName="";
            private String KeyWord="";
            /**
             * IsChecked is text, not a boolean like Deleted or Disabled. Any test on it must
             * compare strings with equals, and "" is what it returns when never set.
             */
            private String IsChecked="";
            /**
             * Deleted and Disabled are primitive booleans read through isDeleted and isDisabled.
             * They cannot hold null, so a value that was never set cannot be told apart from
             * false.
             */
            private boolean Deleted;
            private boolean Disabled;
            private String ArticleComeFrom="";
            private String ArticleAuthor="";
            /**
             * Dates are kept as raw text and are never parsed here. Their format is whatever the
             * setter receives, and comparing two of them as strings orders them by time only if
             * both use the same fixed-width, most-significant-first layout.
             */
            private String CreateDate="";
            private String UpdateDate="";
            private String LastOperUserID="";
            private String LastOperUserName="";
            private String ArticleContent="";
            private String ArticleDescribe="";
            /**
             * ReadCount, SendCount and LikeCount are strings. Sorting articles by them with
             * String.compareTo puts "10" before "9", because characters are compared left to
             * right, so parse them to numbers first and guard against the "" default.
             */
            private String ReadCount="";
            private String SendCount="";
            private String LikeCount="";
            private String PicPath="";
            /**
             * The third flag, read by isDisplayed, is false on a fresh record like the other two.
             */
            private boolean Displayed;

            /**
             * Getters return the stored strings directly. String is immutable, so nothing handed
             * out here can be changed in place.
             */
            public String getArticleAuthor() {
                return ArticleAuthor;
            }

            public String getArticleComeFrom() {
                return ArticleComeFrom;
            }

            public String getArticleContent() {
                return ArticleContent;
            }

            public String getArticleDescribe() {
                return ArticleDescribe;
            }

            public String getArticleEnglishAbbrName() {
                return ArticleEnglishAbbrName;
            }

            public String getArticleID() {
                return ArticleID;
            }

            public String getArticleName() {
                return ArticleName;
            }

            public String getArticleSubHead() {
                return ArticleSubHead;
            }

            public String getArticleTypeID() {
                return ArticleTypeID;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public String getIsChecked() {
                return IsChecked;
            }

            public String getKeyWord() {
                return KeyWord;
            }

            public String getLastOperUserID() {
                return LastOperUserID;
            }

            public String getLastOperUserName() {
                return LastOperUserName;
            }

            public String getLikeCount() {
                return LikeCount;
            }

            public String getPicPath() {
                return PicPath;
            }

            public String getReadCount() {
                return ReadCount;
            }

            public String getSendCount() {
                return SendCount;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public boolean isDeleted() {
                return Deleted;
            }

            public boolean isDisabled() {
                return Disabled;
            }

            public boolean isDisplayed() {
                return Displayed;
            }

            /**
             * Setters assign whatever they receive, including null, which replaces the "" default
             * and makes the matching getter return null.
             */
            public void setArticleAuthor(String ArticleAuthor) {
                this.ArticleAuthor = ArticleAuthor;
            }

            public void setArticleComeFrom(String ArticleComeFrom) {
                this.ArticleComeFrom = ArticleComeFrom;
            }

            public void setArticleContent(String ArticleContent) {
                this.ArticleContent = ArticleContent;
            }

            public void setArticleDescribe(String ArticleDescribe) {
                this.ArticleDescribe = ArticleDescribe;
            }

            public void setArticleEnglishAbbrName(String ArticleEnglishAbbrName) {
                this.ArticleEnglishAbbrName = ArticleEnglishAbbrName;
            }

            public void setArticleID(String ArticleID) {
                this.ArticleID = ArticleID;
            }

            public void setArticleName(String ArticleName) {
                this.ArticleName = ArticleName;
            }

            public void setArticleSubHead(String ArticleSubHead) {
                this.ArticleSubHead = ArticleSubHead;
            }

            public void setArticleTypeID(String ArticleTypeID) {
                this.ArticleTypeID = ArticleTypeID;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            /**
             * Boolean setters take a primitive, so passing a null Boolean here unboxes it and
             * throws NullPointerException before the field changes.
             */
            public void setDeleted(boolean Deleted) {
                this.Deleted = Deleted;
            }

            public void setDisabled(boolean Disabled) {
                this.Disabled = Disabled;
            }

            public void setDisplayed(boolean Displayed) {
                this.Displayed = Displayed;
            }

            public void setIsChecked(String IsChecked) {
                this.IsChecked = IsChecked;
            }

            public void setKeyWord(String KeyWord) {
                this.KeyWord = KeyWord;
            }

            public void setLastOperUserID(String LastOperUserID) {
                this.LastOperUserID = LastOperUserID;
            }

            public void setLastOperUserName(String LastOperUserName) {
                this.LastOperUserName = LastOperUserName;
            }

            public void setLikeCount(String LikeCount) {
                this.LikeCount = LikeCount;
            }

            public void setPicPath(String PicPath) {
                this.PicPath = PicPath;
            }

            public void setReadCount(String ReadCount) {
                this.ReadCount = ReadCount;
            }

            public void setSendCount(String SendCount) {
                this.SendCount = SendCount;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
            }
        }

        /**
         * One doctor record, built the same way as articlelist: text fields default to "", the
         * three booleans Disabled, Deleted and IsTop default to false, and nothing is validated,
         * derived or kept in step between fields.
         */
        public static class doctorlist {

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
            private String CreateDate="";
            private String UpdateDate="";
            /**
             * Login counts are kept as text, so arithmetic on them needs Integer.parseInt first.
             * For example "4" becomes 4, while the "" default throws NumberFormatException.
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
            private String Specialties="";
            /**
             * DiagnosticPrice and iPrice are both text, and nothing ties one to the other.
             * Converting with new BigDecimal("25.50") gives 25.50, but new BigDecimal("") throws
             * NumberFormatException, so check for the "" default before converting.
             */
            private String DiagnosticPrice="";
            private String DepartmentTwo="";
            private String DepartmentOne="";
            private String WorkUnit="";
            private String WorkUnitID="";
            private boolean Disabled;
            private boolean Deleted;
            /**
             * Named like a flag but stored as text, unlike IsTop just below. It must be compared
             * as a string, and a fresh record returns "".
             */
            private String IsAllowAssess="";
            /**
             * Read by isTop() and written by setTop(boolean), whose names drop the Is prefix. Code
             * looking for getIsTop, isIsTop or setIsTop will not find them.
             */
            private boolean IsTop;
            private String JobLevelID="";
            private String sJobName="";
            private String iPrice="";

            /**
             * The getters below are ordered alphabetically, not in field order, and each returns
             * its field unchanged.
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

            /**
             * getiPrice and getsJobName keep the field's lower-case first letter after get, unlike
             * most getters in this class.
             */
            public String getiPrice() {
                return iPrice;
            }

            public String getsJobName() {
                return sJobName;
            }

            public boolean isDeleted() {
                return Deleted;
            }

            public boolean isDisabled() {
                return Disabled;
            }

            public boolean isTop() {
                return IsTop;
            }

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

            /**
             * Writes IsTop without this., which works because the parameter is named top, so
             * nothing shadows the field.
             */
            public void setTop(boolean top) {
                IsTop = top;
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

            public void setiPrice(String iPrice) {
                this.iPrice = iPrice;
            }

            public void setsJobName(String sJobName) {
                this.sJobName = sJobName;
            }
        }

        /**
         * A single settings record. String settings default to "", bIsDeleted defaults to false,
         * and piclist starts as an empty ArrayList, so getPiclist on a fresh object can be
         * iterated without a null check, unlike the lists in HomeData.
         */
        public static class system {

            private String ID="";
            private String sCustomerServicePhone="";
            /**
             * Settings that look numeric are stored as text. Integer.parseInt turns "24" into 24,
             * while the "" default throws NumberFormatException, so callers must handle an empty
             * value before using one as a number of hours or days.
             */
            private String iAutoCancelOrdersHour="";
            private String iAutoReceiptOrdersDay="";
            private String sRegLicense="";
            private String iAutoReturnOrderDay="";
            /**
             * The three share settings are independent strings; nothing checks that a title,
             * content or image is present together with the others.
             */
            private String sWeiXinShareTitle="";
            private String sWeiXinShareContent="";
            private String sWeiXinShareImage="";
            private String sCGADescrible="";
            private String sHomeDescrible="";
            private boolean bIsDeleted;
            private String dInsertTime="";
            private String dEditTime="";
            /**
             * Its element type is BannerInfo, a class declared outside this file. The nested class
             * named piclist further down shares this field's name but is not its element type, so
             * changing that nested class does not change what this list holds.
             */
            private List<BannerInfo> piclist=new ArrayList<>();
            /**
             * A separate text value next to the list, with "" as its default; nothing here keeps
             * it consistent with piclist.
             */
            private String spiclist="";

            /**
             * Getter and setter names here capitalise the field's prefix letter, as in
             * getDEditTime for dEditTime, unlike getiAssessedCount in HomeData.
             */
            public String getDEditTime() {
                return dEditTime;
            }

            public String getDInsertTime() {
                return dInsertTime;
            }

            public String getIAutoCancelOrdersHour() {
                return iAutoCancelOrdersHour;
            }

            public String getIAutoReceiptOrdersDay() {
                return iAutoReceiptOrdersDay;
            }

            public String getIAutoReturnOrderDay() {
                return iAutoReturnOrderDay;
            }

            public String getID() {
                return ID;
            }

            /**
             * Returns the live list, so callers that add or remove entries change this record's
             * list and every other reference to it.
             */
            public List<BannerInfo> getPiclist() {
                return piclist;
            }

            public String getSCGADescrible() {
                return sCGADescrible;
            }

            public String getSCustomerServicePhone() {
                return sCustomerServicePhone;
            }

            public String getSHomeDescrible() {
                return sHomeDescrible;
            }

            public String getSRegLicense() {
                return sRegLicense;
            }

            public String getSWeiXinShareContent() {
                return sWeiXinShareContent;
            }

            public String getSWeiXinShareImage() {
                return sWeiXinShareImage;
            }

            public String getSWeiXinShareTitle() {
                return sWeiXinShareTitle;
            }

            public String getSpiclist() {
                return spiclist;
            }

            /**
             * Because the field is named bIsDeleted, its boolean accessors are isBIsDeleted and
             * setBIsDeleted, not isDeleted.
             */
            public boolean isBIsDeleted() {
                return bIsDeleted;
            }

            public void setBIsDeleted(boolean bIsDeleted) {
                this.bIsDeleted = bIsDeleted;
            }

            public void setDEditTime(String dEditTime) {
                this.dEditTime = dEditTime;
            }

            public void setDInsertTime(String dInsertTime) {
                this.dInsertTime = dInsertTime;
            }

            public void setIAutoCancelOrdersHour(String iAutoCancelOrdersHour) {
                this.iAutoCancelOrdersHour = iAutoCancelOrdersHour;
            }

            public void setIAutoReceiptOrdersDay(String iAutoReceiptOrdersDay) {
                this.iAutoReceiptOrdersDay = iAutoReceiptOrdersDay;
            }

            public void setIAutoReturnOrderDay(String iAutoReturnOrderDay) {
                this.iAutoReturnOrderDay = iAutoReturnOrderDay;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            /**
             * Stores the given list as is, without copying. Passing null replaces the empty
             * default, after which getPiclist returns null and the no-null-check guarantee no
             * longer holds.
             */
            public void setPiclist(List<BannerInfo> piclist) {
                this.piclist = piclist;
            }

            public void setSCGADescrible(String sCGADescrible) {
                this.sCGADescrible = sCGADescrible;
            }

            public void setSCustomerServicePhone(String sCustomerServicePhone) {
                this.sCustomerServicePhone = sCustomerServicePhone;
            }

            public void setSHomeDescrible(String sHomeDescrible) {
                this.sHomeDescrible = sHomeDescrible;
            }

            public void setSRegLicense(String sRegLicense) {
                this.sRegLicense = sRegLicense;
            }

            public void setSWeiXinShareContent(String sWeiXinShareContent) {
                this.sWeiXinShareContent = sWeiXinShareContent;
            }

            public void setSWeiXinShareImage(String sWeiXinShareImage) {
                this.sWeiXinShareImage = sWeiXinShareImage;
            }

            public void setSWeiXinShareTitle(String sWeiXinShareTitle) {
                this.sWeiXinShareTitle = sWeiXinShareTitle;
            }

            public void setSpiclist(String spiclist) {
                this.spiclist = spiclist;
            }

            /**
             * One picture record: eight text fields defaulting to "" and a bIsDeleted flag
             * defaulting to false, with the same capitalised get and set naming as the enclosing
             * class. Nothing here relates sPicUrl to sPicPath or checks either one.
             */
            public static class piclist {

                private String ID="";
                private String sPicUrl="";
                private String dInsertTime="";
                private String sSourceID="";
                /**
                 * Source id and source type are plain text with no link enforced between them; a
                 * record may carry either, both or neither.
                 */
                private String iSourceType="";
                private String sType="";
                private String sPicPath="";
                /**
                 * Order is text, so sorting by it with String.compareTo ranks "10" ahead of "2".
                 * Compare Integer.parseInt values instead, after handling the "" default.
                 */
                private String iOrder="";
                private boolean bIsDeleted;

                public String getDInsertTime() {
                    return dInsertTime;
                }

                public String getID() {
                    return ID;
                }

                public String getIOrder() {
                    return iOrder;
                }

                public String getISourceType() {
                    return iSourceType;
                }

                public String getSPicPath() {
                    return sPicPath;
                }

                public String getSPicUrl() {
                    return sPicUrl;
                }

                public String getSSourceID() {
                    return sSourceID;
                }

                public String getSType() {
                    return sType;
                }

                public boolean isBIsDeleted() {
                    return bIsDeleted;
                }

                /**
                 * Writes the only non-text field; like the other primitive booleans, it cannot
                 * represent an absent value, which reads as false.
                 */
                public void setBIsDeleted(boolean bIsDeleted) {
                    this.bIsDeleted = bIsDeleted;
                }

                public void setDInsertTime(String dInsertTime) {
                    this.dInsertTime = dInsertTime;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public void setIOrder(String iOrder) {
                    this.iOrder = iOrder;
                }

                public void setISourceType(String iSourceType) {
                    this.iSourceType = iSourceType;
                }

                public void setSPicPath(String sPicPath) {
                    this.sPicPath = sPicPath;
                }

                public void setSPicUrl(String sPicUrl) {
                    this.sPicUrl = sPicUrl;
                }

                public void setSSourceID(String sSourceID) {
                    this.sSourceID = sSourceID;
                }

                public void setSType(String sType) {
                    this.sType = sType;
                }
            }
        }
    }

}
