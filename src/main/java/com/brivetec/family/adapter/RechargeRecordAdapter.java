/*
 * Binds one recharge record per row: the date as cut by StringUtil.splitDate, the amount as text
 * and the payment method label.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.mine.recharge.RechargeRecord;
import com.brivetec.family.util.StringUtil;

import java.util.List;

/**
 * @Des 充值记录
 */

public class RechargeRecordAdapter extends BaseListAdapter<RechargeRecord.RechargeRecordData.RechargeList> {
    public RechargeRecordAdapter(Context context, List<RechargeRecord.RechargeRecordData.RechargeList> domains, int layoutResId) {
        super(context, domains, layoutResId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, RechargeRecord.RechargeRecordData.RechargeList rechargeRecord, int position) {
        TextView tv_create_date = viewHolder.findView(R.id.tv_create_date);//充值日期
        TextView tv_recharge_type = viewHolder.findView(R.id.tv_recharge_type);//充值方式
        TextView tv_recharge_amount = viewHolder.findView(R.id.tv_recharge_amount);//充值金额

        // Date and amount are set before the method check, so the early return for an unknown
        // method still leaves them filled.
        tv_create_date.setText(StringUtil.splitDate(rechargeRecord.getStrRechargeTime(),1));
        // Concatenating with "" makes the argument a String, so setText shows the amount itself
        // and never takes a number as a resource id.
        tv_recharge_amount.setText(""+rechargeRecord.getRechargeMoney());
        // Method codes 1, 2 and 3 map to text_ali, text_wc and text_other_pay; any other code
        // clears the type text and returns.
        if (rechargeRecord.getRechargeMethod() == 1) {
            tv_recharge_type.setText(context.getString(R.string.text_ali));
        }else if (rechargeRecord.getRechargeMethod() == 2) {
            tv_recharge_type.setText(context.getString(R.string.text_wc));
        }else if (rechargeRecord.getRechargeMethod() == 3) {
            tv_recharge_type.setText(context.getString(R.string.text_other_pay));
        }else {
            // Clearing the text keeps a recycled row from showing the method of an earlier record.
            tv_recharge_type.setText("");
            return;
        }
    }
}
