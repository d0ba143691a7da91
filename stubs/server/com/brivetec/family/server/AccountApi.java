package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;

import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;

import java.util.Locale;

/**
 * Part of the stand-in API server: start-up data (addresses, app version), SMS codes, register,
 * login, password reset, the user centre, and the doctor card of loadUserInfoUrl.
 */
class AccountApi {
    private final StandInServer s;

    AccountApi(StandInServer s) {
        this.s = s;
        s.route("/AccountApi/v1/BaseData/LoadAddress", r -> ok(s.data("address").getAsJsonObject()));
        s.route("/Api/BaseVersion/LoadPopularHome_Version", this::version);
        s.route("/AccountApi/v1/SendMessage/SendRegisterMsg", this::sendRegisterMsg);
        s.route("/AccountApi/v1/SendMessage/SendForgetPassword", this::sendForgetPassword);
        s.route("/AccountApi/v1/SendMessage/CheckVertifyCode", this::checkCode);
        s.route("/AccountApi/v1/Register/HouseholdRegister", this::register);
        s.route("/AccountApi/v1/Account/ForgetPassword", this::forgetPassword);
        s.route("/AccountApi/v1/Login/Validate", this::login);
        s.routeAuth("/AccountApi/v1/Account/LoadUserCenter", this::userCenter);
        s.routeAuth("/AccountApi/v1/BaseData/LoadUserInfo", this::doctorCard);
    }

    /** Top-level Code (version code), Url (apk), Msg (what is new), Type ("0" optional). */
    private JsonObject version(Request r) {
        JsonObject v = s.data("config").getAsJsonObject().getAsJsonObject("version");
        JsonObject answer = ok(new JsonObject(), v.get("Msg").getAsString());
        for (String key : new String[]{"Code", "Url", "Type"}) {
            answer.addProperty(key, v.get(key).getAsString());
        }
        return answer;
    }

    private JsonObject sendRegisterMsg(Request r) {
        String phone = r.get("phone").trim();
        if (phone.isEmpty()) {
            return fail("请输入手机号码");
        }
        if (s.accountByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        s.newSmsCode(phone);
        return ok(new JsonObject(), "验证码已发送");
    }

    private JsonObject sendForgetPassword(Request r) {
        String phone = r.get("phone").trim();
        if (s.accountByPhone(phone) == null) {
            return fail("该手机号未注册");
        }
        s.newSmsCode(phone);
        return ok(new JsonObject(), "验证码已发送");
    }

    /** A right code is used up and lets the next step (register, reset) go ahead for the phone. */
    private JsonObject checkCode(Request r) {
        String phone = r.get("phone").trim();
        String code = s.smsCodes.get(phone);
        if (code == null) {
            return fail("请先获取验证码");
        }
        if (!code.equals(r.get("code").trim())) {
            return fail("验证码错误");
        }
        s.smsCodes.remove(phone);
        s.verifiedPhones.add(phone);
        return ok(new JsonObject(), "验证成功");
    }

    private JsonObject register(Request r) {
        String phone = r.get("sPhone").trim();
        if (s.accountByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!s.verifiedPhones.contains(phone)) {
            return fail("请先验证手机号");
        }
        if (r.get("sPassWord").isEmpty() || r.get("sNickName").trim().isEmpty()) {
            return fail("请输入密码和昵称");
        }
        s.verifiedPhones.remove(phone);
        Account a = new Account(phone, r.get("sPassWord"), r.get("sNickName").trim());
        s.accounts.put(a.id.toLowerCase(Locale.ROOT), a);
        return ok(new JsonObject(), "注册成功");
    }

    /** The new password's MD5 comes under the app's blank key. */
    private JsonObject forgetPassword(Request r) {
        String phone = r.get("phone").trim();
        Account a = s.accountByPhone(phone);
        if (a == null) {
            return fail("该手机号未注册");
        }
        if (!s.verifiedPhones.contains(phone)) {
            return fail("请先验证手机号");
        }
        if (r.get("").isEmpty()) {
            return fail("请输入新密码");
        }
        s.verifiedPhones.remove(phone);
        a.password = r.get("");
        return ok(new JsonObject(), "密码重置成功");
    }

    private JsonObject login(Request r) {
        Account a = s.accountByPhone(r.get("sLoginName").trim());
        if (a == null || !a.password.equalsIgnoreCase(r.get("sPassWord"))) {
            return fail("手机号或密码错误");
        }
        JsonObject data = new JsonObject();
        data.add("Account", accountJson(a));
        return ok(data, "登录成功");
    }

    private JsonObject userCenter(Request r) {
        Account a = r.account;
        JsonObject data = accountJson(a);
        int unpaid = 0;
        for (Order o : s.orders.values()) {
            // 待支付 on the Mine screen lists the article orders
            if (o.accountId.equals(a.id) && o.type == 5 && !o.paid) {
                unpaid++;
            }
        }
        data.addProperty("iNeedPayOrder", unpaid);
        data.addProperty("price", a.balance);
        data.addProperty("IntegralCount", a.points);
        return ok(data);
    }

    /** The doctor card (DoctorDetail) of the doctor named by UserID. */
    private JsonObject doctorCard(Request r) {
        for (JsonElement e : s.data("doctors").getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("UserID").getAsString().equalsIgnoreCase(r.get("UserID"))) {
                JsonObject data = d.deepCopy();
                data.addProperty("DoctorName", d.get("UserName").getAsString());
                data.addProperty("WorkingLife", d.get("WorkingLife").getAsString());
                data.addProperty("iPrice", d.get("DoctorPrice").getAsString());
                data.addProperty("DiagnosticPrice", d.get("DoctorPrice").getAsString());
                data.addProperty("bIsCanReservation", !s.inquiry.reserved(r.account, r.get("UserID")));
                return ok(data);
            }
        }
        return fail("没有找到该医生");
    }

    static JsonObject accountJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", a.id);
        o.addProperty("sPhone", a.phone);
        o.addProperty("sNickName", a.nick);
        o.addProperty("sHeadImg", a.head);
        o.addProperty("isSetPayPwd", a.isSetPayPwd());
        return o;
    }
}
