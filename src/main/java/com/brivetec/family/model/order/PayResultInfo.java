/*
 * Carries a payment result as three mutable fields on BaseBean: a content string starting empty, a
 * double amount starting at 0 and a payment method string starting empty.
 */
package com.brivetec.family.model.order;

import assess.brivetec.com.library.BaseBean;

public class PayResultInfo extends BaseBean {
    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * A double, so amounts are held as binary floating point.
     */
    private double money = 0;
    private String payMethod = "";
}
