/*
 * Holds one finished assessment: customer, report, date and doctor fields, plus two lists of
 * nested records, with test papers as CompleteList and diagnoses as the nested DiagnoseInfo. The
 * outer object keeps both lists and hands them out directly, so a caller that changes a list
 * returned by getPaperlist or getDiagnoselist changes the stored list itself. Both nested classes
 * are inner rather than static, so each instance belongs to an enclosing FinishState and must be
 * created through one, as in finishState.new CompleteList(). No method computes anything: each
 * getter returns its field and each setter overwrites it.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class FinishState extends BaseBean{

    /**
     * Every String field below starts empty and every int starts at 0, so an unset value reads as
     * empty text or zero, not null.
     */
    private String AssessID = "";
    /**
     * AssessState is an int here, while CompleteList keeps its own AssState as a String, so
     * comparing the two needs a conversion.
     */
    private int AssessState = 0;
    private String CustomerID = "";
    private String CustomerName = "";
    private String GenderName = "";
    private String HeaderImage = "";
    private int CustomerAge = 0;
    private String AssessReportNumber = "";
    private String UpdateDate = "";
    private String AssessFinishDate = "";
    private String ReceivedCheckerSuggestion = "";
    private String DoctorName = "";
    private String DoctorID = "";
    private String HeadImageUrl = "";
    private String DepartmentTwo = "";
    private String ProfessionalTitle = "";
    /**
     * strCreateDate and CreateDate are separate fields. No code here keeps them in step, so
     * setting one leaves the other unchanged.
     */
    private String strCreateDate = "";
    private String CreateDate = "";
    private int iAssessTime = 0;
    /**
     * Starts as an empty ArrayList, so getPaperlist returns an empty list, not null, until
     * setPaperlist replaces it.
     */
    private List<CompleteList> paperlist = new ArrayList<>();
    /**
     * The element type resolves to the inner FinishState.DiagnoseInfo declared below, not the
     * top-level DiagnoseInfo in this package, because a member class shadows a same-named class
     * from the package. The inner class has no GenderName.
     */
    private List<DiagnoseInfo> diagnoselist = new ArrayList<>();

    public String getAssessFinishDate() {
        return AssessFinishDate;
    }

    public String getAssessID() {
        return AssessID;
    }

    public String getAssessReportNumber() {
        return AssessReportNumber;
    }

    public int getAssessState() {
        return AssessState;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getCustomerAge() {
        return CustomerAge;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getDepartmentTwo() {
        return DepartmentTwo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object's
     * contents.
     */
    public List<DiagnoseInfo> getDiagnoselist() {
        return diagnoselist;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public String getGenderName() {
        return GenderName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getHeaderImage() {
        return HeaderImage;
    }

    public int getIAssessTime() {
        return iAssessTime;
    }

    public List<CompleteList> getPaperlist() {
        return paperlist;
    }

    public String getProfessionalTitle() {
        return ProfessionalTitle;
    }

    public String getReceivedCheckerSuggestion() {
        return ReceivedCheckerSuggestion;
    }

    public String getStrCreateDate() {
        return strCreateDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setAssessFinishDate(String assessFinishDate) {
        AssessFinishDate = assessFinishDate;
    }

    public void setAssessID(String assessID) {
        AssessID = assessID;
    }

    public void setAssessReportNumber(String assessReportNumber) {
        AssessReportNumber = assessReportNumber;
    }

    public void setAssessState(int assessState) {
        AssessState = assessState;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCustomerAge(int customerAge) {
        CustomerAge = customerAge;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setDepartmentTwo(String departmentTwo) {
        DepartmentTwo = departmentTwo;
    }

    /**
     * Stores the reference as given. Passing null makes getDiagnoselist return null from then on,
     * replacing the empty default.
     */
    public void setDiagnoselist(List<DiagnoseInfo> diagnoselist) {
        this.diagnoselist = diagnoselist;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        HeadImageUrl = headImageUrl;
    }

    public void setHeaderImage(String headerImage) {
        HeaderImage = headerImage;
    }

    public void setIAssessTime(int iAssessTime) {
        this.iAssessTime = iAssessTime;
    }

    /**
     * Like setDiagnoselist, keeps the caller's list, so later changes the caller makes show
     * through getPaperlist. A null is stored as is.
     */
    public void setPaperlist(List<CompleteList> paperlist) {
        this.paperlist = paperlist;
    }

    public void setProfessionalTitle(String professionalTitle) {
        ProfessionalTitle = professionalTitle;
    }

    public void setReceivedCheckerSuggestion(String receivedCheckerSuggestion) {
        ReceivedCheckerSuggestion = receivedCheckerSuggestion;
    }

    public void setStrCreateDate(String strCreateDate) {
        this.strCreateDate = strCreateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }


    /**
     * One test paper in the assessment. Because the class is not static, each instance holds a
     * hidden reference to its enclosing FinishState and cannot be created without one.
     */
    public class CompleteList {

        private String OnCustTestPaperID = "";
        private String OnCustTestPaperName = "";
        /**
         * Typed as a String, unlike the outer int AssessState. Nothing here parses or validates
         * it.
         */
        private String AssState = "";
        private String TestPaperStatsResultTitle = "";
        private String TestPaperStatsResult = "";
        private String TestPaperSummaryTitle = "";
        private String TestPaperSummary = "";
        /**
         * Stored independently of the outer AssessID. No code copies one into the other, so the
         * two can differ.
         */
        private String AssessID = "";
        private String TestPaperID = "";
        private String TestPaperUnusualLevel = "";
        private String CustTestPaperRemark = "";
        private String CategoryName = "";
        private String TPCategoryID = "";

        public String getAssState() {
            return AssState;
        }

        public String getAssessID() {
            return AssessID;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getCustTestPaperRemark() {
            return CustTestPaperRemark;
        }

        public String getOnCustTestPaperID() {
            return OnCustTestPaperID;
        }

        public String getOnCustTestPaperName() {
            return OnCustTestPaperName;
        }

        public String getTPCategoryID() {
            return TPCategoryID;
        }

        public String getTestPaperID() {
            return TestPaperID;
        }

        public String getTestPaperStatsResult() {
            return TestPaperStatsResult;
        }

        public String getTestPaperStatsResultTitle() {
            return TestPaperStatsResultTitle;
        }

        public String getTestPaperSummary() {
            return TestPaperSummary;
        }

        public String getTestPaperSummaryTitle() {
            return TestPaperSummaryTitle;
        }

        public String getTestPaperUnusualLevel() {
            return TestPaperUnusualLevel;
        }

        public void setAssState(String assState) {
            AssState = assState;
        }

        public void setAssessID(String assessID) {
            AssessID = assessID;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public void setCustTestPaperRemark(String custTestPaperRemark) {
            CustTestPaperRemark = custTestPaperRemark;
        }

        public void setOnCustTestPaperID(String onCustTestPaperID) {
            OnCustTestPaperID = onCustTestPaperID;
        }

        public void setOnCustTestPaperName(String onCustTestPaperName) {
            OnCustTestPaperName = onCustTestPaperName;
        }

        /**
         * The parameter has the same name as the field, hence this.TPCategoryID. Without this, the
         * parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setTPCategoryID(String TPCategoryID) {
            this.TPCategoryID = TPCategoryID;
        }

        public void setTestPaperID(String testPaperID) {
            TestPaperID = testPaperID;
        }

        public void setTestPaperStatsResult(String testPaperStatsResult) {
            TestPaperStatsResult = testPaperStatsResult;
        }

        public void setTestPaperStatsResultTitle(String testPaperStatsResultTitle) {
            TestPaperStatsResultTitle = testPaperStatsResultTitle;
        }

        public void setTestPaperSummary(String testPaperSummary) {
            TestPaperSummary = testPaperSummary;
        }

        public void setTestPaperSummaryTitle(String testPaperSummaryTitle) {
            TestPaperSummaryTitle = testPaperSummaryTitle;
        }

        public void setTestPaperUnusualLevel(String testPaperUnusualLevel) {
            TestPaperUnusualLevel = testPaperUnusualLevel;
        }
    }

    /**
     * Has the same fields as the top-level DiagnoseInfo except GenderName, and has no toString, so
     * printing an instance falls back to Object.toString. Code that needs the gender name must use
     * the top-level class.
     */
    public class DiagnoseInfo {

        private String NyrdPayTime = "";
        private String DiagnoseContent = "";
        private String NyrDiagnoseTime = "";
        /**
         * Defaults to 0 and accepts any int.
         */
        private int DiagnoseState = 0;
        private String DiagnoseDoctorID = "";
        private String DoctorName = "";
        private String HeadImageUrl = "";
        private String DepartmentOne = "";
        private String DepartmentTwo = "";
        private String ProfessionalTitle = "";

        public String getDepartmentOne() {
            return DepartmentOne;
        }

        public String getDepartmentTwo() {
            return DepartmentTwo;
        }

        public String getDiagnoseContent() {
            return DiagnoseContent;
        }

        public String getDiagnoseDoctorID() {
            return DiagnoseDoctorID;
        }

        public int getDiagnoseState() {
            return DiagnoseState;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public String getNyrDiagnoseTime() {
            return NyrDiagnoseTime;
        }

        public String getNyrdPayTime() {
            return NyrdPayTime;
        }

        public String getProfessionalTitle() {
            return ProfessionalTitle;
        }

        public void setDepartmentOne(String departmentOne) {
            DepartmentOne = departmentOne;
        }

        public void setDepartmentTwo(String departmentTwo) {
            DepartmentTwo = departmentTwo;
        }

        public void setDiagnoseContent(String diagnoseContent) {
            DiagnoseContent = diagnoseContent;
        }

        public void setDiagnoseDoctorID(String diagnoseDoctorID) {
            DiagnoseDoctorID = diagnoseDoctorID;
        }

        public void setDiagnoseState(int diagnoseState) {
            DiagnoseState = diagnoseState;
        }

        public void setDoctorName(String doctorName) {
            DoctorName = doctorName;
        }

        public void setHeadImageUrl(String headImageUrl) {
            HeadImageUrl = headImageUrl;
        }

        public void setNyrDiagnoseTime(String nyrDiagnoseTime) {
            NyrDiagnoseTime = nyrDiagnoseTime;
        }

        public void setNyrdPayTime(String nyrdPayTime) {
            NyrdPayTime = nyrdPayTime;
        }

        public void setProfessionalTitle(String professionalTitle) {
            ProfessionalTitle = professionalTitle;
        }
    }
}
