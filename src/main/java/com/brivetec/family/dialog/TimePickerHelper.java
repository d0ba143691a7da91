/*
 * Builds an OrderTimePickerView once in the constructor from a year range, a tips string and a
 * selection listener, which the view receives through its Builder; show only displays it.
 */
package com.brivetec.family.dialog;

import android.content.Context;

import com.brivetec.family.R;
import com.brivetec.family.view.picker.OrderTimePickerView;

import java.util.Calendar;

public class TimePickerHelper {
    private Context context;
    private OrderTimePickerView.Builder builder;
    private OrderTimePickerView picker;
    private OrderTimePickerView.OnTimeSelectListener listener;
    public TimePickerHelper(Context context, int startDate, int endDate, String hinit, OrderTimePickerView.OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
        setup(startDate, endDate, hinit);
    }

    //初始化
    private void setup(int startDate, int endDate, String hinit) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startdate = Calendar.getInstance();
        // Calendar months are zero-based, so (startDate, 0, 1) is 1 January and (endDate, 11, 31)
        // below is 31 December. For years Y1 and Y2 the range runs from 1 January of Y1 to 31
        // December of Y2, with the time of day copied from the current moment.
        startdate.set(startDate, 0, 1);
        Calendar enddate = Calendar.getInstance();
        enddate.set(endDate, 11, 31);
        builder = new OrderTimePickerView.Builder(context, listener);
        builder.setDate(selectedDate);
        builder.setRangDate(startdate,enddate);
        // The flags line up with the labels below: the year, month, day, hour and minute columns
        // are shown and the seconds column is hidden.
        builder.setType(new boolean[]{true, true, true, true, true, false});
        builder.setLabel("年","月","日","时","分","秒");
        builder.isCenterLabel(false);
        builder.setDividerColor(context.getResources().getColor(R.color.navigation_bottom_view));
        builder.setTextColorCenter(context.getResources().getColor(R.color.navigation_center_text_color));
        builder.setTextColorOut(context.getResources().getColor(R.color.color_home_description));
        builder.setReserveTipsText(hinit);//设置提示
        builder.build();
        picker = new OrderTimePickerView(builder);
    }

    public void show() {
        picker.show();
    }
}
