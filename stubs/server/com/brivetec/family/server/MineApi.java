package com.brivetec.family.server;

import static com.brivetec.family.server.StandInServer.fail;
import static com.brivetec.family.server.StandInServer.ok;
import static com.brivetec.family.server.StandInServer.okPage;

import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in API server: the mine tab's account and asset. The head image, the asset
 * summary, recharge orders (Order type 0, credited only by StandInServer.confirmPayment, the notify
 * a payment provider sends), the provider's pay data for any unpaid order, recharge records, the
 * balance log, the pay password (set, check the old one, set anew after that check or an SMS code),
 * WeChat binding and withdrawals to it.
 */
public class MineApi {
    private final StandInServer s;
    /** Accounts whose old pay password was just checked right: they may set a new one. */
    private final Set<String> payPasswordChecked = new HashSet<>();

    MineApi(StandInServer s) {
        this.s = s;
        s.routeAuth("/AccountApi/v1/Account/UpdateAccount", this::updateAccount);
        s.routeAuth("/AccountApi/v1/Account/LoadDoctorPrice", this::asset);
        s.routeAuth("/AccountApi/v1/OptTenPay/RechargePayment", r -> recharge(r, "2"));
        s.routeAuth("/AccountApi/v1/OptAliPay/RechargePayment", r -> recharge(r, "1"));
        s.routeAuth("/AccountApi/v1/OptTenPay/Payment", r -> payment(r, "2"));
        s.routeAuth("/AccountApi/v1/OptAliPay/Payment", r -> payment(r, "1"));
        s.routeAuth("/AccountApi/v1/Account/LoadRechargeList", this::rechargeList);
        s.routeAuth("/AccountApi/v1/Account/LoadBalanceLoglist", this::balanceLog);
        s.routeAuth("/AccountApi/v1/Account/SetPayPwd", this::setPayPwd);
        s.routeAuth("/AccountApi/v1/Account/CheckPayOldPwd", this::checkPayOldPwd);
        s.routeAuth("/AccountApi/v1/Account/AddWechatAppUser", this::bindWechat);
        s.routeAuth("/AccountApi/v1/Account/ApplyCashAdvance", this::withdraw);
    }

    /** The account's recharge orders, oldest first, paid or not. */
    public List<Order> recharges(Account a) {
        List<Order> list = new ArrayList<>();
        synchronized (s) {
            for (Order o : s.orders.values()) {
                if (o.type == 0 && o.accountId.equals(a.id)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    private JsonObject updateAccount(Request r) {
        if (r.get("sHeadImg").isEmpty()) {
            return fail("请先上传头像");
        }
        r.account.head = r.get("sHeadImg");
        return ok(new JsonObject(), "修改成功");
    }

    /** loadDoctorPriceUrl: despite its name, the asset summary. */
    private JsonObject asset(Request r) {
        Account a = r.account;
        JsonObject data = new JsonObject();
        data.addProperty("money", new DecimalFormat("0.00").format(a.balance));
        data.addProperty("wechatImg", a.wechatHead);
        data.addProperty("wechatName", a.wechatNick);
        data.addProperty("isBindWechat", !a.wechatOpenId.isEmpty());
        data.addProperty("isSetPayPwd", a.isSetPayPwd());
        return ok(data);
    }

    /** An unpaid recharge order of whole yuan; the provider's pay data names it (way 1 Alipay, 2 WeChat). */
    private JsonObject recharge(Request r, String way) {
        int yuan = r.getInt("prices", 0);
        if (yuan <= 0) {
            return fail("请输入充值金额");
        }
        Order o = new Order(r.account.id, 0, way, yuan);
        s.orders.put(o.id, o);
        return ok(payData(o, way));
    }

    /** The caller's unpaid order of any area, to pay through the provider; only its notify marks it paid. */
    private JsonObject payment(Request r, String way) {
        Order o = s.orders.get(r.get("OrderID"));
        if (o == null || !o.accountId.equals(r.account.id) || o.paid) {
            return fail(o != null && o.paid ? "订单已支付" : "订单不存在");
        }
        return ok(payData(o, way));
    }

    /** What the provider's SDK is handed for the order: Alipay's order string, or WeChat's pay request. */
    private static JsonObject payData(Order o, String way) {
        JsonObject data = new JsonObject();
        if (way.equals("1")) {
            data.addProperty("PayInfo", "out_trade_no=" + o.id + "&total_amount=" + new DecimalFormat("0.00").format(o.price)
                    + "&subject=" + StandInServer.ORDER_NAMES[o.type]);
        } else {
            data.addProperty("appid", "");
            data.addProperty("partnerid", "");
            data.addProperty("prepayid", o.id);
            data.addProperty("noncestr", o.id.substring(0, 8));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("packages", "Sign=WXPay");
            data.addProperty("sign", "");
        }
        return data;
    }

    /** The paid recharges, newest first, and their total. */
    private JsonObject rechargeList(Request r) {
        JsonArray list = new JsonArray();
        double total = 0;
        for (Order o : recharges(r.account)) {
            if (o.paid) {
                JsonObject j = new JsonObject();
                j.addProperty("RechargeID", o.id);
                j.addProperty("RechargeNumber", o.no());
                j.addProperty("RechargeMoney", o.price);
                j.addProperty("strRechargeTime", o.payTime);
                j.addProperty("RechargeMethod", Integer.parseInt(o.goodsId));
                list.add(j);
                total += o.price;
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalRechargeMony", new DecimalFormat("#.##").format(total));
        data.add("list", newest);
        return ok(data);
    }

    private JsonObject balanceLog(Request r) {
        JsonArray newest = new JsonArray();
        for (int i = r.account.balanceLog.size() - 1; i >= 0; i--) {
            newest.add(r.account.balanceLog.get(i));
        }
        return okPage("list", newest, r);
    }

    /** A first pay password; a new one only after the old one was checked or an SMS code. */
    private JsonObject setPayPwd(Request r) {
        Account a = r.account;
        if (r.get("sPayPassWord").isEmpty()) {
            return fail("请输入支付密码");
        }
        if (!a.payPassword.isEmpty() && !payPasswordChecked.remove(a.id) && !s.verifiedPhones.remove(a.phone)) {
            return fail("请先验证原支付密码");
        }
        a.payPassword = r.get("sPayPassWord");
        a.payPasswordErrors = 0;
        return ok(new JsonObject(), "支付密码设置成功");
    }

    private JsonObject checkPayOldPwd(Request r) {
        Account a = r.account;
        if (a.payPassword.isEmpty()) {
            return fail("请先设置支付密码");
        }
        JsonObject data = StandInServer.wrongPayPassword(a, r.get("sPayPassWord"));
        if (data != null) {
            return ok(data);
        }
        payPasswordChecked.add(a.id);
        data = new JsonObject();
        data.addProperty("State", 0);
        data.addProperty("resultMsg", "验证成功");
        return ok(data);
    }

    private JsonObject bindWechat(Request r) {
        Account a = r.account;
        if (r.get("sOpenid").isEmpty()) {
            return fail("微信授权失败");
        }
        a.wechatOpenId = r.get("sOpenid");
        a.wechatNick = r.get("sNickname");
        a.wechatHead = r.get("sHeadimgUrl");
        JsonObject data = new JsonObject();
        data.addProperty("isSetPayPwd", a.isSetPayPwd());
        return ok(data, "绑定成功");
    }

    /** To the bound WeChat: checks the pay password (Paypwd, MD5) and the balance, then debits and logs it. */
    private JsonObject withdraw(Request r) {
        Account a = r.account;
        double amount;
        try {
            amount = Double.parseDouble(r.get("prices").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (a.wechatOpenId.isEmpty()) {
            return fail("请先绑定微信");
        }
        if (amount <= 0) {
            return fail("请输入提现金额");
        }
        if (a.payPassword.isEmpty()) {
            return fail("请先设置支付密码");
        }
        JsonObject wrong = StandInServer.wrongPayPassword(a, r.get("Paypwd"));
        if (wrong != null) {
            return fail(wrong.get("resultMsg").getAsString());
        }
        if (amount > a.balance) {
            return fail("余额不足");
        }
        a.changeBalance(-amount, null, "提现到微信", "微信");
        return ok(new JsonObject(), "提现申请已提交");
    }
}
