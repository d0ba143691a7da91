/*
 * Binds article detail records to list rows that show a file-type icon instead of a cover picture.
 * convert casts each item to ArticleDetailInfo and hands it to bindItem. bindItem fills the name,
 * the formatted price, a training or education label, and the collect and read counts, then
 * setFileIcon picks the icon from the extension string.
 */
package com.brivetec.family.adapter2;

import android.content.Context;
import android.widget.ImageView;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.model.learn.ArticleDetailInfo;

import java.text.DecimalFormat;
import java.util.List;

public class ArticleFileAdapter extends CommonAdapter {
    public ArticleFileAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Extension values are matched exactly and case-sensitively; any other value clears the
     * image, and a null value throws NullPointerException.
     */
    private void setFileIcon(ImageView imageView, ArticleDetailInfo obj) {
        String articleType = obj.getArticleExtensionType();
        if (articleType.equals("pdf")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_pdf);
        } else if (articleType.equals("ppt")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_ppt);
        } else if (articleType.equals("word")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_word);
        } else if (articleType.equals("excel")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_excel);
        } else if (articleType.equals("h5")) {
            imageView.setImageResource(R.mipmap.icon_home_learning_h5);
        } else {
            // Clearing the image matters when a row view is reused: without it, an unknown type
            // would keep the previous item's icon.
            imageView.setImageDrawable(null);
        }
    }

    public void bindItem(ViewHolder holder, ArticleDetailInfo obj, final int position) {
        holder.setText2(R.id.title_articlelist_tv_name, obj.getArticleName());
        // The "#.##" pattern keeps at most two fraction digits and drops trailing zeros, so 12.50
        // shows as "12.5" and 3.0 as "3".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        holder.setText2(R.id.title_articlelist_tv_price, decimalFormat.format(obj.getArticlePrice()) + "");
        // Only type 1 gets the training label; every other value, including 0, shows the education
        // label.
        if (obj.getArticleType() == 1) {
            holder.setText2(R.id.title_articlelist_tv_type, mContext.getString(R.string.text_train));
        } else {
            holder.setText2(R.id.title_articlelist_tv_type, mContext.getString(R.string.text_education));
        }
        holder.setText2(R.id.title_articlelist_tv_collection, obj.getArticleCollectCount() + "");
        holder.setText2(R.id.title_articlelist_tv_read, obj.getArticleReadCount() + "");
        ImageView imageView = (ImageView) holder.findView(R.id.item_articlelist_imageview);
        setFileIcon(imageView, obj);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        // Every item in the list must be an ArticleDetailInfo, otherwise this cast throws
        // ClassCastException.
        bindItem(helper, (ArticleDetailInfo) item, position);
    }
}
