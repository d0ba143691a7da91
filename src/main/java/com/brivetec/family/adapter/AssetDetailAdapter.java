/*
 * Renders a list of asset transactions for a plain ListView. getCount and getItem treat a null
 * list as empty. getView inflates item_asset_detail the first time a row is built and keeps its
 * views in a ViewHolder stored as the view tag, which later calls reuse. Each row shows the change
 * time split into two parts, an income or expense icon with a signed amount, and a remark.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.mine.recharge.AssetDetail;
import com.brivetec.family.util.StringUtil;

import java.io.Serializable;
import java.util.List;

//资产明细列表Adapter
public class AssetDetailAdapter extends BaseAdapter {
    private Context context;
    //资产明细列表数据源
    private List<AssetDetail.AssetDetailData.AssetDetailList> assets;

    public AssetDetailAdapter(Context context, List<AssetDetail.AssetDetailData.AssetDetailList> assets) {
        this.context = context;
        this.assets = assets;
    }

    @Override
    public int getCount() {
        if (this.assets == null) {
            return 0;
        }
        return assets.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.assets == null) {
            return 0;
        }
        return (Serializable) assets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_asset_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.monthDay = (TextView) convertView.findViewById(R.id.tv_month_day);
            viewHolder.year = (TextView) convertView.findViewById(R.id.tv_year);
            viewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.describe = (TextView) convertView.findViewById(R.id.tv_describe);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AssetDetail.AssetDetailData.AssetDetailList detail = assets.get(position);
        // A null entry returns the view unchanged, so a recycled view keeps the data it last
        // showed.
        if (detail == null) {
            return convertView;
        }
        // The same change time is passed to timeIntercept with selector 4 for the month-day view
        // and 3 for the year view.
        viewHolder.monthDay.setText(StringUtil.timeIntercept(detail.getDChangeTime(), 4));
        viewHolder.year.setText(StringUtil.timeIntercept(detail.getDChangeTime(), 3));
        //判断收入还是支出,然后添加+或-号
        if (detail.getIMethod() == 1) {
            //支出
            viewHolder.picture.setImageResource(R.mipmap.icon_expenditure);
            viewHolder.money.setText(context.getString(R.string.text_reduce) + StringUtil.formatDouble(detail.getIPrice()));
        } else {
            //收入,在前面加个'+'号
            viewHolder.picture.setImageResource(R.mipmap.icon_income);
            viewHolder.money.setText(context.getString(R.string.text_plus) + StringUtil.formatDouble(detail.getIPrice()));
        }
        viewHolder.describe.setText(detail.getSRemark());
        return convertView;
    }

    /**
     * Holds the row's looked-up views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView monthDay;
        TextView year;
        ImageView picture;
        TextView money;
        TextView describe;
    }
}
