/*
 * Wraps an OrderTimePickerView whose builder keeps its default date and range and switches on only
 * the year, month and day wheels. The picker's result is forwarded to this class's own listener,
 * without the view argument.
 */
package com.brivetec.family.view.picker;

import android.content.Context;
import android.view.View;

import java.util.Date;

/**
 * Picks a date of the given type through the wheels of OrderTimePickerView.
 */
public class TimePickerView {

    private OrderTimePickerView picker;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        OrderTimePickerView.Builder builder = new OrderTimePickerView.Builder(context, new OrderTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The inner listener reads the field at call time, so a listener set after
                // construction is still reached; with none set, the choice is dropped.
                if (listener != null) {
                    listener.onTimeSelect(date);
                }
            }
        });
        // YEAR_MONTH_DAY shows the year, month and day wheels.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        // Built once, so every show() uses the same settings.
        picker = builder.build();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        picker.show();
    }

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
