/*
 * Groups assessment report rows under one int type; the row list starts empty, not null.
 */
package com.brivetec.family.model.home.inquiry.report;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * *******************
 * 查询测评报告列表
 * *******************
 */

public class SelectAssessmentReportGroup extends BaseBean {

    private int AssessType = 0;
    private List<SelectAssessmentReportChild> list=new ArrayList<>();
    public int getAssessType() {
        return AssessType;
    }

    public void setAssessType(int assessType) {
        AssessType = assessType;
    }

    /**
     * Returns the held list itself, so a caller adding rows changes this group directly.
     */
    public List<SelectAssessmentReportChild> getList() {
        return list;
    }

    public void setList(List<SelectAssessmentReportChild> list) {
        this.list = list;
    }
}
