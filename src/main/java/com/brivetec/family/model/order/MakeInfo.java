/*
 * Holds one record as mutable fields behind getters and setters: string identifiers and names,
 * times kept as text, flags, and integer counters. The only logic is in getSOrderID and
 * getSAccountID, which lowercase the stored value on every read while the setters keep the
 * caller's case. Nothing validates or links the fields, so any combination the caller sets is kept
 * as is.
 */
package com.brivetec.family.model.order;

public class MakeInfo {
    /**
     * Row position as an int, default 0; nothing here reads or changes it apart from its getter
     * and setter.
     */
    private int ROWNUM = 0;

    /**
     * Reads bAccountIn, which is declared further down; Java lets methods use fields declared
     * later in the class.
     */
    public boolean isbAccountIn() {
        return bAccountIn;
    }

    public void setbAccountIn(boolean bAccountIn) {
        this.bAccountIn = bAccountIn;
    }

    public boolean isbUserIn() {
        return bUserIn;
    }

    public void setbUserIn(boolean bUserIn) {
        this.bUserIn = bUserIn;
    }

    /**
     * Every String field starts as an empty string, so getters return "" rather than null until a
     * setter stores something else.
     */
    private String ID = "";
    private String sOrderID = "";
    private String sReservationNo = "";
    private String sAccountID = "";
    private String sNickName = "";
    private String sUserID = "";
    private String sUserName = "";
    /**
     * Start, end and insert times are plain strings; no parsing or format check happens here, so
     * any text set is returned unchanged.
     */
    private String dReservationStartTime = "";
    private String dReservationOverTime = "";
    private String dInsertTime = "";
    private boolean bAccountOver = false;
    /**
     * Unlike bAccountOver, which is a boolean, bUserOver is held as a String, so its setter takes
     * any text and nothing here turns it into true or false.
     */
    private String bUserOver = "";
    private String sState = "";
    private String strTime = "";

    public int getMaxcount() {
        return maxcount;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    /**
     * No range is enforced; the setter accepts any int, negative values included.
     */
    private int maxcount = 0;
    private String AccountHeadImg = "";
    private String DoctorHeadImg = "";
    private String sRefusedReason = "";
    private int SendAssessReportCount = 0;
    private boolean bUserIn = false;
    private boolean bAccountIn = false;

    public String getsRefusedReason() {
        return sRefusedReason;
    }

    public void setsRefusedReason(String sRefusedReason) {
        this.sRefusedReason = sRefusedReason;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public int getSendAssessReportCount() {
        return SendAssessReportCount;
    }

    public void setSendAssessReportCount(int sendAssessReportCount) {
        SendAssessReportCount = sendAssessReportCount;
    }

    public String getAccountHeadImg() {
        return AccountHeadImg;

    }

    public void setAccountHeadImg(String accountHeadImg) {
        AccountHeadImg = accountHeadImg;
    }

    public String getDoctorHeadImg() {
        return DoctorHeadImg;
    }

    public void setDoctorHeadImg(String doctorHeadImg) {
        DoctorHeadImg = doctorHeadImg;
    }

    public int getROWNUM() {
        return ROWNUM;
    }

    public void setROWNUM(int ROWNUM) {
        this.ROWNUM = ROWNUM;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Lowercases on every read while the stored value keeps its original case, so
     * setSOrderID("AB12") then getSOrderID() yields "ab12"; the field must be non-null, because
     * toLowerCase on null throws NullPointerException.
     */
    public String getSOrderID() {
        return sOrderID.toLowerCase();
    }

    public void setSOrderID(String sOrderID) {
        this.sOrderID = sOrderID;
    }

    /**
     * Returned as stored, not lowercased like the order and account IDs, so comparisons on it stay
     * case-sensitive.
     */
    public String getSReservationNo() {
        return sReservationNo;
    }

    public void setSReservationNo(String sReservationNo) {
        this.sReservationNo = sReservationNo;
    }

    /**
     * Same read-time lowercasing as getSOrderID: "User01" comes back as "user01", and a null
     * stored through setSAccountID makes this call throw.
     */
    public String getSAccountID() {
        return sAccountID.toLowerCase();
    }

    public void setSAccountID(String sAccountID) {
        this.sAccountID = sAccountID;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSUserID() {
        return sUserID;
    }

    public void setSUserID(String sUserID) {
        this.sUserID = sUserID;
    }

    public String getSUserName() {
        return sUserName;
    }

    public void setSUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getDReservationStartTime() {
        return dReservationStartTime;
    }

    public void setDReservationStartTime(String dReservationStartTime) {
        this.dReservationStartTime = dReservationStartTime;
    }

    public String getDReservationOverTime() {
        return dReservationOverTime;
    }

    public void setDReservationOverTime(String dReservationOverTime) {
        this.dReservationOverTime = dReservationOverTime;
    }

    public String getDInsertTime() {
        return dInsertTime;
    }

    public void setDInsertTime(String dInsertTime) {
        this.dInsertTime = dInsertTime;
    }

    public boolean isBAccountOver() {
        return bAccountOver;
    }

    public void setBAccountOver(boolean bAccountOver) {
        this.bAccountOver = bAccountOver;
    }

    public String getBUserOver() {
        return bUserOver;
    }

    public void setBUserOver(String bUserOver) {
        this.bUserOver = bUserOver;
    }

    public String getSState() {
        return sState;
    }

    public void setSState(String sState) {
        this.sState = sState;
    }
}
