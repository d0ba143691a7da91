/*
 * Wraps Switch so that its own listener is told about checked-state changes. setChecked compares
 * the new state with the current one before calling super, and it notifies only when the two
 * differ, so setting the state it already has is silent.
 */
package com.brivetec.family.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A toggle switch that reports each change of its checked state, by a tap or by setChecked.
 */
public class SwitchButton extends Switch {

    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // This must be read before super.setChecked, because after that call isChecked already
        // equals checked and no change could be seen.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
