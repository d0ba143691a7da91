/*
 * Binds recharge amount options, marking the checked one as selected with the app_bg text color
 * and a visible tick image, and showing every other one as unselected.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.mine.recharge.Recharge;

import java.util.List;

public class RechargeAdapter extends BaseListAdapter<Recharge> {
    public RechargeAdapter(Context context, List<Recharge> domains, int layoutResId) {
        super(context, domains, layoutResId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, Recharge recharge, int position) {
        RelativeLayout rl_recharge_amount = viewHolder.findView(R.id.rl_recharge_amount);
        ImageView iv_recharge_selected = viewHolder.findView(R.id.iv_recharge_selected);
        TextView tv_recharge_sum = viewHolder.findView(R.id.tv_recharge_sum);

        // Both branches set the selected state, the text color and the tick visibility, so a
        // recycled row never keeps the look of the option it showed before.
        if (recharge.isChecked()) {
            rl_recharge_amount.setSelected(true);
            tv_recharge_sum.setTextColor(context.getResources().getColor(R.color.app_bg));
            iv_recharge_selected.setVisibility(View.VISIBLE);
        }else {
            rl_recharge_amount.setSelected(false);
            iv_recharge_selected.setVisibility(View.GONE);
            tv_recharge_sum.setTextColor(context.getResources().getColor(R.color.navigation_right_text_color));
        }
        tv_recharge_sum.setText(recharge.getRechargeAmount());
    }
}
