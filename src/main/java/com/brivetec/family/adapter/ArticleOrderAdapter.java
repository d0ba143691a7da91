/*
 * Fills one list row per order with a type icon, the goods name and the total price;
 * BaseListAdapter supplies the recycled ViewHolder and calls bindData for each visible position.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.mine.order.MyOrder;

import java.text.DecimalFormat;
import java.util.List;

public class ArticleOrderAdapter extends BaseListAdapter<MyOrder> {

    public ArticleOrderAdapter(Context context, List<MyOrder> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, MyOrder myOrder, int position) {
        ImageView imageView = viewHolder.findView(R.id.iv_picture);
        TextView name = viewHolder.findView(R.id.tv_pending_title);
        TextView price = viewHolder.findView(R.id.tv_price);

        // Only pdf, ppt, word, excel and h5 set an icon, compared case-sensitively; other types
        // clear the image.
        String articleExtensionType = myOrder.getArticleExtensionType();
        if (articleExtensionType.equals("pdf")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_pdf);
        }else if (articleExtensionType.equals("ppt")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_ppt);
        }else if (articleExtensionType.equals("word")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_word);
        }else if (articleExtensionType.equals("excel")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_excel);
        }else if (articleExtensionType.equals("h5")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_h5);
        }else {
            // Clearing the image matters because a recycled row would otherwise keep the icon of
            // the order it showed before.
            imageView.setImageDrawable(null);
        }
        name.setText(myOrder.getSGoodsName());

        // The pattern drops trailing zeros and keeps at most two decimals, so 20.0 shows as "20",
        // 12.5 as "12.5" and 9.999 rounds to "10".
        DecimalFormat df = new DecimalFormat("#.##");
        // The price text carries no currency label, unlike the order detail rows, which prefix
        // text_price.
        String goodsPrice = "";
        goodsPrice += df.format(myOrder.getTotalPrice());

        price.setText(String.valueOf(goodsPrice));
    }
}
