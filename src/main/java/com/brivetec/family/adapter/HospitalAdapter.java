/*
 * Lists partner institutions, each row showing a logo, the hospital name, and the doctor count
 * followed by a label string. Every field is set on every bind, and an empty value clears its
 * field, so a reused row shows only the current entry. The hospitals list is public, so other code
 * can read or replace it directly.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivetec.family.R;
import com.brivetec.family.model.doctor.Hospital;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

/**
 * 合作机构列表Adapter
 */

public class HospitalAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every call; a null list makes getCount return 0.
     */
    public List<Hospital.HospitalData.HospitalList> hospitals;

    public HospitalAdapter(Context context, List<Hospital.HospitalData.HospitalList> list) {
        this.context = context;
        hospitals = list;
    }

    @Override
    public int getCount() {

        if (hospitals == null) return 0;

        return hospitals.size();
    }

    @Override
    public Object getItem(int i) {

        // A null list returns the boxed Integer 0 instead of an entry.
        if (hospitals == null) return 0;

        return hospitals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        HospitalViewHolder viewHolder = null;
        if (view == null){

            view = LayoutInflater.from(context).inflate(R.layout.item_doctor_inquiry, null);
            viewHolder = new HospitalViewHolder();
            viewHolder.headImage = (EaseImageView) view.findViewById(R.id.iv_doctor_head);
            viewHolder.hospitalName = (TextView) view.findViewById(R.id.tv_doctor_hospital_name);
            viewHolder.doctorCount = (TextView) view.findViewById(R.id.tv_doctor_all);
            view.setTag(viewHolder);
        }else {

            viewHolder = (HospitalViewHolder) view.getTag();
        }

        Hospital.HospitalData.HospitalList list = hospitals.get(i);
        // A null entry returns the row without rebinding.
        if (list == null) return view;

        // A non-empty logo URL is requested with the default diagram resource,
        // DiskCacheStrategy.NONE, so nothing goes to Glide's disk cache, and Priority.HIGH.
        if (!StringUtil.isEmpty(list.getsOrgLogo())){

            Glide.b(context).a(list.getsOrgLogo()).b(R.mipmap.icon_default_diagram).c().a().a(DiskCacheStrategy.NONE).a(Priority.HIGH).a(viewHolder.headImage);
        } else {

            // Replaces any logo request still pending for the recycled row.
            Glide.with(context).load(R.mipmap.icon_default_diagram).into(viewHolder.headImage);
        }

        // An empty value clears its text field, so a recycled row shows nothing stale.
        if (!StringUtil.isEmpty(list.getsHospitalName())){

            viewHolder.hospitalName.setText(list.getsHospitalName());
        } else {

            viewHolder.hospitalName.setText("");
        }

        if (!StringUtil.isEmpty(list.getiDoctorNumber())){

            // The doctor number is joined to the label text with no separator, so a number of "12"
            // is followed directly by the resource string.
            viewHolder.doctorCount.setText(list.getiDoctorNumber() + context.getString(R.string.text_organization_number));
        } else {

            viewHolder.doctorCount.setText("");
        }

        return view;
    }

    /**
     * Caches the three child views of one institution row.
     */
    class HospitalViewHolder{

        EaseImageView headImage;

        TextView hospitalName;

        TextView doctorCount;
    }
}
