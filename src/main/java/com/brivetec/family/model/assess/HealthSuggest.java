/*
 * Carries a test paper name and its remark as two strings, both empty until set.
 * FinishState.CompleteList also has these two fields.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

public class HealthSuggest extends BaseBean{

    private String OnCustTestPaperName = "";
    private String CustTestPaperRemark = "";

    public String getCustTestPaperRemark() {
        return CustTestPaperRemark;
    }

    public String getOnCustTestPaperName() {
        return OnCustTestPaperName;
    }

    public void setCustTestPaperRemark(String custTestPaperRemark) {
        CustTestPaperRemark = custTestPaperRemark;
    }

    public void setOnCustTestPaperName(String onCustTestPaperName) {
        OnCustTestPaperName = onCustTestPaperName;
    }
}
