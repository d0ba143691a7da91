package com.brivetec.family.server;

import java.util.Locale;
import java.util.UUID;

/** Part of the stand-in API server: an order of an account, paid by balance or a payment provider. */
public class Order {
    public final String id = UUID.randomUUID().toString();
    public final String accountId;
    /** As the app's OrderType: 1 CGA, 2 home environment, 3 find doctor, 4 reservation, 5 article; 0 recharge. */
    public final int type;
    /** What is bought: member, assessment, reservation or article ID; of a recharge, its way (1 Alipay, 2 WeChat). */
    public final String goodsId;
    public final double price;
    public boolean paid;
    public final String created = StandInServer.now();
    public String payTime = "";

    Order(String accountId, int type, String goodsId, double price) {
        this.accountId = accountId;
        this.type = type;
        this.goodsId = goodsId;
        this.price = price;
    }

    /** The order number shown to the user: creation time digits and the ID's start. */
    public String no() {
        return created.replaceAll("\\D", "") + id.substring(0, 4).toUpperCase(Locale.ROOT);
    }
}
