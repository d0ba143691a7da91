/*
 * Binds an order to a detail row with a type icon, the trimmed goods name and the price prefixed
 * by text_price, and wires the row's detail link to a listener that receives the row position. The
 * listener is set separately through setOrderDetailListener and read only when a click happens.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.callback.OrderDetailClickListener;
import com.brivetec.family.model.mine.order.MyOrder;

import java.text.DecimalFormat;
import java.util.List;

public class OrderDetailAdapter extends BaseListAdapter<MyOrder> {
    private OrderDetailClickListener orderDetailListener;
    /**
     * Same context the base class keeps in its context field; bindData reads the price prefix
     * through it.
     */
    private Context context2;

    public OrderDetailAdapter(Context context, List<MyOrder> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context2 = context;
    }

    @Override
    public void bindData(ViewHolder viewHolder, MyOrder myOrder, int position) {

        ImageView imageView = viewHolder.findView(R.id.iv_picture);
        TextView name = viewHolder.findView(R.id.tv_title);
        TextView price = viewHolder.findView(R.id.tv_price);
        TextView orderDetail = viewHolder.findView(R.id.tv_order_detail);

        // Only pdf, ppt, word, excel and h5 set an icon, compared case-sensitively; other types
        // show no image.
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
            imageView.setImageDrawable(null);
        }
        // trim() removes leading and trailing whitespace from the name before display.
        name.setText(myOrder.getSGoodsName().trim());

        // For example a total of 88.0 shows the text_price prefix followed by "88", and 12.5 shows
        // the prefix followed by "12.5".
        DecimalFormat df = new DecimalFormat("#.##");

        String goodsPrice = context2.getString(R.string.text_price);
        goodsPrice += df.format(myOrder.getTotalPrice());

        price.setText(goodsPrice);

        // A new listener is attached on every bind, replacing the one set when the recycled view
        // showed another order, so a click reports the position bound last.
        orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDetailListener.clickOrderDetail(position);
            }
        });
    }

    /**
     * Stored for later clicks; since onClick reads the field each time, a listener set after rows
     * are bound is still the one called.
     */
    public void setOrderDetailListener(OrderDetailClickListener orderDetailListener) {
        this.orderDetailListener = orderDetailListener;
    }
}
