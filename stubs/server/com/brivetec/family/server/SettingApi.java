package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;
import static com.brivetec.family.server.StandInServer.okPage;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;

import java.util.Locale;

/**
 * Part of the stand-in API server: the mine screen's settings (login password, bound phone) and
 * the account's article orders (pending and purchased lists, delete, detail). The user agreement
 * page is stubs/data/files/UserProtocol.html, served at /html5/ of the site host.
 */
public class SettingApi {
    private final StandInServer s;

    SettingApi(StandInServer s) {
        this.s = s;
        s.routeAuth("/AccountApi/v1/Account/CheckOldPwd", this::checkOldPwd);
        s.routeAuth("/AccountApi/v1/Account/UpdatePwd", this::updatePwd);
        s.routeAuth("/AccountApi/v1/SendMessage/SendChangePhoneMsg", this::sendChangePhoneMsg);
        s.routeAuth("/AccountApi/v1/Account/UpdatePhone", this::updatePhone);
        s.routeAuth("/AccountApi/v1/Account/LoadArtilceOrderList", this::orderList);
        s.routeAuth("/AccountApi/v1/Account/RemoveOrder", this::removeOrder);
        s.routeAuth("/AccountApi/v1/Account/LoadOrderDetail", this::orderDetail);
    }

    /** Test setup: an article order of the account, priced as the article (0 when it is gone). */
    public static Order addArticleOrder(StandInServer s, Account a, String wordArticleId, boolean paid) {
        synchronized (s) {
            JsonObject article = article(s, wordArticleId);
            Order o = new Order(a.id, 5, wordArticleId, article == null ? 0 : article.get("ArticlePrice").getAsDouble());
            s.orders.put(o.id, o);
            if (paid) {
                s.confirmPayment(o.id);
            }
            return o;
        }
    }

    private JsonObject checkOldPwd(Request r) {
        if (!r.account.password.equalsIgnoreCase(r.get("sPassWord"))) {
            return fail("原密码错误");
        }
        return ok(new JsonObject(), "验证成功");
    }

    /** The new password's MD5 comes under the app's blank key. */
    private JsonObject updatePwd(Request r) {
        if (r.get("").isEmpty()) {
            return fail("请输入新密码");
        }
        r.account.password = r.get("");
        return ok(new JsonObject(), "密码修改成功，请重新登录");
    }

    private JsonObject sendChangePhoneMsg(Request r) {
        String phone = r.get("phone").trim();
        String error = newPhoneError(r.account, phone);
        if (error != null) {
            return fail(error);
        }
        s.newSmsCode(phone);
        return ok(new JsonObject(), "验证码已发送");
    }

    /** The old phone must have been verified by its code, and a code sent to the new one. */
    private JsonObject updatePhone(Request r) {
        String phone = r.get("sPhone").trim();
        String error = newPhoneError(r.account, phone);
        if (error != null) {
            return fail(error);
        }
        if (!s.verifiedPhones.contains(r.account.phone)) {
            return fail("请先验证原手机号");
        }
        if (s.smsCodes.remove(phone) == null) {
            return fail("请先获取验证码");
        }
        s.verifiedPhones.remove(r.account.phone);
        r.account.phone = phone;
        return ok(new JsonObject(), "手机号码更换成功");
    }

    private String newPhoneError(Account a, String phone) {
        if (phone.isEmpty()) {
            return "请输入手机号";
        }
        if (phone.equals(a.phone)) {
            return "新手机号不能与原手机号相同";
        }
        return s.accountByPhone(phone) != null ? "该手机号已注册" : null;
    }

    /** state 1 the unpaid article orders, 2 the paid ones, newest first. */
    private JsonObject orderList(Request r) {
        boolean paid = r.getInt("state", 1) == 2;
        JsonArray all = new JsonArray();
        for (Order o : s.orders.values()) {
            if (o.accountId.equals(r.account.id) && o.type == 5 && o.paid == paid) {
                all.add(orderJson(o));
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            newest.add(all.get(i));
        }
        return okPage("list", newest, r);
    }

    private JsonObject removeOrder(Request r) {
        Order o = articleOrder(r);
        if (o == null || o.paid) {
            return fail("订单不存在或已支付");
        }
        s.orders.remove(o.id);
        return ok(new JsonObject(), "删除成功");
    }

    private JsonObject orderDetail(Request r) {
        Order o = articleOrder(r);
        return o == null ? fail("订单不存在") : ok(orderJson(o));
    }

    private Order articleOrder(Request r) {
        Order o = s.orders.get(r.get("sOrderID"));
        return o != null && o.type == 5 && o.accountId.equals(r.account.id) ? o : null;
    }

    /** IsLose "0" when the article is no longer there, as the order list reads it. */
    private JsonObject orderJson(Order o) {
        JsonObject article = article(s, o.goodsId);
        JsonObject j = new JsonObject();
        j.addProperty("sOrderID", o.id);
        j.addProperty("sOrderNo", o.created.replaceAll("\\D", "") + o.id.substring(0, 4).toUpperCase(Locale.ROOT));
        j.addProperty("sGoodsID", o.goodsId);
        j.addProperty("sGoodsName", article == null ? "" : article.get("ArticleName").getAsString());
        j.addProperty("ArticleExtensionType", article == null ? "" : article.get("ArticleExtensionType").getAsString());
        j.addProperty("State", o.paid ? 2 : 1);
        j.addProperty("TotalPrice", o.price);
        j.addProperty("BookTime", o.created);
        j.addProperty("PayTime", o.payTime);
        j.addProperty("IsLose", article == null ? "0" : "1");
        return j;
    }

    private static JsonObject article(StandInServer s, String wordArticleId) {
        for (JsonElement e : s.data("knowledge").getAsJsonObject().getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("WordArticleID").getAsString().equals(wordArticleId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
