/*
 * Lists health information articles, each row showing a picture, the article name, and the author
 * with its creation date. Rows are inflated once, their views are cached in a holder kept in the
 * row's tag, and they are rebound on each getView call. A null list counts as empty.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivetec.family.R;
import com.brivetec.family.model.home.HealthInformation;
import com.brivetec.family.util.StringUtil;

import java.util.List;

/**
 * 健康资讯Adapter
 */

public class HealthInformationAdapter extends BaseAdapter{

    private Context context;
    private List<HealthInformation.HealthInformationData.HealthInformationList> informationList;

    public HealthInformationAdapter(Context context, List<HealthInformation.HealthInformationData.HealthInformationList> list) {
        this.context = context;
        informationList = list;
    }

    @Override
    public int getCount() {
        if (informationList == null) return 0;
        return informationList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list returns the boxed Integer 0 instead of an entry.
        if (informationList == null) return 0;
        return informationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        HealthInformationViewHolder viewHolder = null;
        // Only a fresh row is inflated and looked up; a reused row takes its holder back from the
        // tag.
        if (view == null){

            view = LayoutInflater.from(context).inflate(R.layout.item_information, null);
            viewHolder = new HealthInformationViewHolder();
            viewHolder.topLine = view.findViewById(R.id.view_top);
            viewHolder.bottomLine = view.findViewById(R.id.view_bottom);
            viewHolder.image = (ImageView) view.findViewById(R.id.iv_information_image);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_information_content);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_information_time);
            view.setTag(viewHolder);
        }else {

            viewHolder = (HealthInformationViewHolder) view.getTag();
        }

        HealthInformation.HealthInformationData.HealthInformationList list = informationList.get(position);
        // A null entry returns the row without rebinding any of its views.
        if (list == null) return view;

        // The picture is requested with DiskCacheStrategy.NONE, so nothing is stored in Glide's
        // disk cache, and with Priority.HIGH, so this load ranks ahead of normal-priority ones.
        Glide.b(context).a(list.getPicPath())
                .b(R.mipmap.icon_health_default_diagram)
                .c()
                .a(DiskCacheStrategy.NONE)
                .a()
                .a(Priority.HIGH)
                .a(viewHolder.image);
        viewHolder.content.setText(list.getArticleName());
        // Author and date are joined by two tab characters; splitDate receives the create date and
        // 0.
        viewHolder.time.setText(list.getArticleAuthor() + "\t\t" + StringUtil.splitDate(list.getCreateDate(),0));

        return view;
    }

    /**
     * Caches the child views of one inflated row.
     */
    class HealthInformationViewHolder{

        View topLine;

        View bottomLine;

        ImageView image;

        TextView content;

        TextView time;
    }
}
