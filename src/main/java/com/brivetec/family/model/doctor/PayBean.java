package com.brivetec.family.model.doctor;

/**
 * 微信支付下单返回：与订单的 PayBean 相同（Data 中是调起微信支付所需的参数）
 */
public class PayBean extends com.brivetec.family.model.mine.order.PayBean {
}
