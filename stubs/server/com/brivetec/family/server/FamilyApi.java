package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;
import static com.brivetec.family.server.StandInServer.okPage;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonObject;
import com.garsavan.sa.json.JsonPrimitive;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in API server: the family members (patient files) of each account, the old
 * family list and member history screens, and picture upload. An ID card number belongs to one
 * account only.
 */
class FamilyApi {
    /** Request keys that are no member fields: PatientFile's envelope fields and paging. */
    private static final List<String> NOT_FIELDS = Arrays.asList("IsSucceed", "Code", "Msg", "Err", "ErrDetails",
            "Url", "MaxCount", "pageNumber", "pageSize");

    private final StandInServer s;

    FamilyApi(StandInServer s) {
        this.s = s;
        s.routeAuth("/AccountApi/v1/AccountClient/LoadFamiliesList", r -> okPage("list", members(r.account), r));
        s.routeAuth("/AccountApi/v1/Account/LoadFamiliesList", this::familiesList);
        s.routeAuth("/AccountApi/v1/AccountClient/LoadModelByIDCard", this::modelByIdCard);
        s.routeAuth("/AccountApi/v1/AccountClient/LoadClientDetails", this::clientDetails);
        s.routeAuth("/AccountApi/v1/AccountClient/UpdateClient", this::updateClient);
        s.routeAuth("/AccountApi/v1/Account/LoadClientDetails", this::legacyClientDetails);
        s.routeAuth("/AccountApi/v1/CGAAssess/LoadCustomerAssessHistoryList", this::history);
        s.routeAuth("/AccountApi/v1/CGAAssess/RemoveInfo", this::removeAssess);
        s.route("/AccountApi/v1/Upload/Base64UploadFile", this::upload);
    }

    private static JsonArray members(Account a) {
        JsonArray list = new JsonArray();
        a.members.forEach(list::add);
        return list;
    }

    private JsonObject familiesList(Request r) {
        JsonObject data = new JsonObject();
        data.add("list", members(r.account));
        return ok(data);
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (o.get(key).getAsString().equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    /** The account other than a whose members hold the ID number, or null. */
    private Account otherOwner(Account a, String idCard) {
        for (Account other : s.accounts.values()) {
            if (other != a && find(other.members, "IDCardNumber", idCard) != null) {
                return other;
            }
        }
        return null;
    }

    /** The caller's member with the number, else a blank file holding just the number. */
    private JsonObject modelByIdCard(Request r) {
        String idCard = r.get("IDCardNumber").trim();
        if (idCard.isEmpty()) {
            return fail("请输入身份证号码");
        }
        if (otherOwner(r.account, idCard) != null) {
            return fail("该身份证号已被其他账号添加为家庭成员");
        }
        JsonObject member = find(r.account.members, "IDCardNumber", idCard);
        if (member != null) {
            return ok(member.deepCopy());
        }
        JsonObject blank = new JsonObject();
        blank.addProperty("IDCardNumber", idCard);
        return ok(blank);
    }

    private JsonObject clientDetails(Request r) {
        JsonObject member = find(r.account.members, "CustomerID", r.get("CustomerID").trim());
        return member == null ? fail("没有找到该家庭成员") : ok(member.deepCopy());
    }

    /** Saves the file: the member named by CustomerID, else the one with the ID number, else a new one. */
    private JsonObject updateClient(Request r) {
        String idCard = r.get("IDCardNumber").trim();
        if (r.get("CustomerName").trim().isEmpty() || idCard.isEmpty()) {
            return fail("请输入姓名和身份证号码");
        }
        String customerId = r.get("CustomerID").trim();
        JsonObject member = customerId.isEmpty() ? find(r.account.members, "IDCardNumber", idCard)
                : find(r.account.members, "CustomerID", customerId);
        if (member == null && !customerId.isEmpty()) {
            return fail("没有找到该家庭成员");
        }
        if (otherOwner(r.account, idCard) != null) {
            return fail("该身份证号已被其他账号添加为家庭成员");
        }
        if (member == null) {
            member = new JsonObject();
            member.addProperty("CustomerID", UUID.randomUUID().toString());
            r.account.members.add(member);
        }
        for (Map.Entry<String, String> field : r.params.entrySet()) {
            if (!NOT_FIELDS.contains(field.getKey()) && !field.getKey().equals("CustomerID")) {
                member.addProperty(field.getKey(), field.getValue());
            }
        }
        return ok(new JsonObject(), "保存成功");
    }

    /** The old screens' member file (MemberInfo names), by sID = CustomerID. */
    private JsonObject legacyClientDetails(Request r) {
        JsonObject m = find(r.account.members, "CustomerID", r.get("sID").trim());
        if (m == null) {
            return fail("没有找到该家庭成员");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ID", m.get("CustomerID").getAsString());
        o.addProperty("iSex", m.has("GenderName") && "女".equals(m.get("GenderName").getAsString()) ? 2 : 1);
        String[][] names = {{"sName", "CustomerName"}, {"sIDCardNo", "IDCardNumber"}, {"sHeadImg", "HeaderImage"},
                {"sCultureName", "CultureName"}, {"sTel", "PhoneNumber"}, {"sPhone", "Mobile"},
                {"sBloodType", "sBloodType"}, {"sSocialSecurityNo", "SocialSecurityNo"}, {"iAge", "CustomerAge"},
                {"sAddress", "LiveAddress"}, {"sContactPeople", "ContactPeople"}};
        for (String[] n : names) {
            o.add(n[0], m.has(n[1]) ? m.get(n[1]) : new JsonPrimitive(""));
        }
        return ok(o);
    }

    /** A member's assessments, newest first; iState, when sent, picks that state only. */
    private JsonObject history(Request r) {
        JsonArray rows = new JsonArray();
        for (int i = r.account.assessments.size() - 1; i >= 0; i--) {
            JsonObject a = r.account.assessments.get(i);
            if (a.get("CustomerID").getAsString().equalsIgnoreCase(r.get("CustomerID").trim())
                    && (r.get("iState").isEmpty() || a.get("AssessState").getAsString().equals(r.get("iState")))) {
                rows.add(a);
            }
        }
        return okPage("list", rows, r);
    }

    private JsonObject removeAssess(Request r) {
        JsonObject a = find(r.account.assessments, "AssessID", r.get("AssessID").trim());
        if (a == null) {
            return fail("没有找到该评估");
        }
        r.account.assessments.remove(a);
        return ok(new JsonObject(), "删除成功");
    }

    /** picsJson: a picture as base64, bare or as a data URI; answers its URL at the top level. */
    private JsonObject upload(Request r) {
        String pic = r.get("picsJson");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(pic.substring(pic.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return fail("上传失败");
        }
        String name = "upload-" + UUID.randomUUID() + ".jpg";
        s.uploads.put(name, bytes);
        JsonObject answer = ok(new JsonObject(), "上传成功");
        answer.addProperty("Url", s.url() + "/files/" + name);
        return answer;
    }
}
