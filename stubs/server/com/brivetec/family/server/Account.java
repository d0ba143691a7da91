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
    /** Family members (patient files, PatientFile field names), each with its CustomerID. */
    public final List<JsonObject> members = new ArrayList<>();
    /** Family CGA assessments of the members: AssessID, CustomerID, AssessState, CreateDate ... */
    public final List<JsonObject> assessments = new ArrayList<>();

    Account(String phone, String password, String nick) {
        this.phone = phone;
        this.password = password;
        this.nick = nick;
    }

    public int isSetPayPwd() {
        return payPassword.isEmpty() ? 0 : 1;
    }
}
