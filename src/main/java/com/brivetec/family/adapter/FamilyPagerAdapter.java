/*
 * Pages through family members, one page per member. A fresh view is inflated for each page and
 * shows the name, gender and age, a masked ID card number, the address, the culture name and the
 * avatar. The page view itself is the key object returned from instantiateItem, so
 * isViewFromObject compares by identity and destroyItem removes that same view from the container.
 * Each page's edit button gets its own FamilyMemberListener carrying that page's member.
 */
package com.brivetec.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.listener.FamilyMemberListener;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

/**
 * 家人管理适配器
 */
public class FamilyPagerAdapter<T> extends PagerAdapter {
    /**
     * Held by reference; getCount follows its size.
     */
    public List<NewMemberInfo> members;
    protected final int layoutRes;
    protected Context context;
    protected LayoutInflater inflater;

    public FamilyPagerAdapter(Context context, List<NewMemberInfo> list, int layoutId) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.members = list;
        this.layoutRes = layoutId;
    }

    @Override
    public int getCount() {

        return members.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is added to the container before it is returned, and the returned view is what
        // destroyItem later removes.
        View v = createItemView(container, position);
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View createItemView(ViewGroup parent, int position) {
        // A new holder and view are created for every instantiated page; no page views are reused
        // across positions.
        final ViewHolder holder = new ViewHolder(context, parent, layoutRes, position, false);
        EaseImageView head = holder.findView(R.id.item_fragment_family_image_head);
        TextView name = holder.findView(R.id.item_fragment_family_text_name);
        TextView info = holder.findView(R.id.item_fragment_family_text_info);
        TextView card = holder.findView(R.id.item_fragment_family_text_card);
        TextView address = holder.findView(R.id.item_fragment_family_text_address);
        TextView culture = holder.findView(R.id.item_fragment_family_text_culture);
        NewMemberInfo item = members.get(position);
        name.setText(item.getCustomerName());
        info.setText(item.getGenderName() + " • " + item.getCustomerAge() + context.getString(R.string.text_add_family_age));
        // The ID number is masked before display, so the full number never reaches the view.
        card.setText(maskIdCard(item.getIDCardNumber()));
        address.setText(item.getLiveAddress());
        culture.setText(item.getCultureName());
        GlideImageLoader.displayCircleImageHead(context, members.get(position).getHeaderImage(), head);
        TextView editor = holder.findView(R.id.item_fragment_family_text_editor);
        // The cast requires the context passed to the constructor to be an Activity.
        FamilyMemberListener listener = new FamilyMemberListener((Activity) context);
        //把家人信息封装到点击事件里面
        listener.setObjectData(members.get(position));
        editor.setOnClickListener(listener);
        return holder.getConvertView();
    }

    /**
     * 掩码身份证 6~14位 使用*
     *
     * @param idCard 18身份证号
     * @return 掩码后身份证
     */
    private String maskIdCard(String idCard) {
        // For an 18-character number, characters 0–5 and 14–17 are kept and 6–13 become eight '*',
        // so the length stays 18. "", null and fewer than 6 characters return "".
        // With 6–13 characters the tail becomes eight '*'.
        String maskCard = "";
        if (idCard != null && idCard.length() >= 6) {
            StringBuilder builder = new StringBuilder(idCard);
            builder.replace(6, 14, "********");
            return builder.toString().trim();
        }
        return maskCard;
    }
}
