/*
 * Holds one preset recharge choice: an id, an amount kept as a String, and an isChecked flag that
 * starts false and changes only through setChecked. Nothing here links one Recharge's flag to
 * another's.
 */
package com.brivetec.family.model.mine.recharge;

/**
 * 预设充值金额
 */
public class Recharge {

    private String rechargeId;

    private String rechargeAmount;

    private boolean isChecked;

    public Recharge(){
        rechargeId = "";
        rechargeAmount = "";
        isChecked = false;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }
}
