package com.brivetec.family.server;

import java.util.UUID;

/** Part of the stand-in API server: an order of an account, paid by balance or a payment provider. */
public class Order {
    public final String id = UUID.randomUUID().toString();
    public final String accountId;
    /** As the app's OrderType: 1 CGA, 2 home environment, 3 find doctor, 4 reservation, 5 article. */
    public final int type;
    /** What is bought: member, assessment, reservation or article ID. */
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
}
