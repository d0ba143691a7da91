/*
 * Shows article entries as rows with a picture, a title, and an author-and-date line, reusing row
 * views through a holder kept in each view's tag. getCount treats a null list as empty. getView
 * fills the holder's three views from the entry at the given position.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivetec.family.R;
import com.brivetec.family.model.home.HomeBean;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter{

    private Context context;
    private List<HomeBean.HomeData.articlelist> articleList;

    public ArticleListAdapter(Context context, List<HomeBean.HomeData.articlelist> list) {
        this.context = context;
        articleList = list;
    }

    @Override
    public int getCount() {
        if (articleList == null) return 0;
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 instead of an entry.
        if (articleList == null) return 0;
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder viewHolder = null;
        // A new row is inflated and its child views looked up once; later calls reuse the holder
        // stored in the view's tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_information, null);
            viewHolder = new ArticleViewHolder();
            viewHolder.image = (EaseImageView) convertView.findViewById(R.id.iv_information_image);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_information_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_information_time);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ArticleViewHolder) convertView.getTag();
        }

        HomeBean.HomeData.articlelist list = articleList.get(position);
        // A null entry returns the row unchanged, leaving whatever an earlier binding put in its
        // views.
        if (list == null) return convertView;

        // The picture is requested with DiskCacheStrategy.NONE, so Glide writes nothing to its
        // disk cache for it and fetches it again when it is not in memory.
        Glide.b(context).a(list.getPicPath())
                .b(R.mipmap.icon_health_default_diagram)
                .a()
                .c()
                .a(DiskCacheStrategy.NONE)
                .a(viewHolder.image);
        viewHolder.content.setText(list.getArticleName());
        // Author and date are joined by two tab characters; StringUtil.splitDate receives the
        // create date and 0.
        viewHolder.time.setText(list.getArticleAuthor() + "\t\t" + StringUtil.splitDate(list.getCreateDate(),0));

        return convertView;
    }

    /**
     * Caches the three child views of one inflated row so getView avoids repeated lookups.
     */
    class ArticleViewHolder{

        EaseImageView image;

        TextView content;

        TextView time;
    }
}
