package com.brivetec.family.server;

import com.garsavan.sa.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** Part of the stand-in API server: an app user's account as the server keeps it. */
public class Account {
    /** GUID, upper case as the server hands it out; the app stores it lower-cased as its token. */
    public final String id = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
    public String phone;
    /** MD5 hex as received. */
    public String password;
    public String nick;
    public String head = "";
    /** MD5 hex of the 6-digit pay password, "" while not set. */
    public String payPassword = "";
    public int payPasswordErrors;
    public double balance;
    public int points;
    public String wechatOpenId = "";
    public String wechatNick = "", wechatHead = "";
    /** Family members (patient files, PatientFile field names), each with its CustomerID. */
    public final List<JsonObject> members = new ArrayList<>();
    /** Family CGA assessments of the members: AssessID, CustomerID, AssessState, CreateDate ... */
    public final List<JsonObject> assessments = new ArrayList<>();
    /** Balance changes, oldest first, as loadBalanceLogListUrl lists them (iMethod 1 expense, 2 income). */
    public final List<JsonObject> balanceLog = new ArrayList<>();

    Account(String phone, String password, String nick) {
        this.phone = phone;
        this.password = password;
        this.nick = nick;
    }

    /** Adds amount (negative: takes) to the balance and logs it, with the order it is for (or null). */
    public void changeBalance(double amount, Order o, String remark, String payMethod) {
        JsonObject e = new JsonObject();
        e.addProperty("ID", UUID.randomUUID().toString());
        e.addProperty("sOrderID", o == null ? "" : o.id);
        e.addProperty("sOrderNo", o == null ? StandInServer.now().replaceAll("\\D", "") : o.no());
        e.addProperty("sReservationNo", "");
        e.addProperty("sUserID", id);
        e.addProperty("sUserName", nick);
        e.addProperty("sRemark", remark);
        e.addProperty("iBeforePrice", balance);
        e.addProperty("iPrice", Math.abs(amount));
        balance += amount;
        e.addProperty("iAfterPrice", balance);
        e.addProperty("iType", o == null ? 0 : o.type);
        e.addProperty("iMethod", amount < 0 ? 1 : 2);
        e.addProperty("PayMethod", payMethod);
        e.addProperty("dChangeTime", StandInServer.now());
        e.addProperty("bIsDeleted", false);
        balanceLog.add(e);
    }

    public int isSetPayPwd() {
        return payPassword.isEmpty() ? 0 : 1;
    }
}
