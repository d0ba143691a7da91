package com.brivetec.family.view.picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks one option, or up to three linked ones: the second level lists the choices under the
 * chosen first option, the third those under the chosen second. OK reports the chosen indexes.
 */
public class OptionsPickerView<T> extends BasePicker {

    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int[] selected = new int[3];
    private boolean[] cyclic = new boolean[3];
    private NumberPicker[] wheels;
    private OnOptionSelectListener listener;

    public OptionsPickerView(Context context) {
        this(context, false);
    }

    /**
     * @param isDialog true shows the picker in the middle of the screen, false at the bottom
     */
    public OptionsPickerView(Context context, boolean isDialog) {
        super(context, isDialog);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected = new int[]{option1, option2, option3};
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        newWheelRow();
        wheels = new NumberPicker[options3 != null ? 3 : options2 != null ? 2 : 1];
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = addWheel(cyclic[i]);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The levels below start again at their first choice.
                    refill(level + 1, 0, 0);
                }
            });
        }
        fillWheel(wheels[0], names(options1), selected[0]);
        refill(1, selected[1], selected[2]);
        showDialog(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOptionsSelect(wheels[0].getValue(),
                            wheels.length > 1 ? wheels[1].getValue() : 0,
                            wheels.length > 2 ? wheels[2].getValue() : 0);
                }
            }
        });
    }

    /**
     * Fills the wheel of the given level from the choices above it, then the level below.
     */
    private void refill(int level, int index, int nextIndex) {
        if (level == 1 && wheels.length > 1) {
            fillWheel(wheels[1], names(at(options2, wheels[0].getValue())), index);
            refill(2, nextIndex, 0);
        } else if (level == 2 && wheels.length > 2) {
            fillWheel(wheels[2], names(at(at(options3, wheels[0].getValue()), wheels[1].getValue())), index);
        }
    }

    /**
     * The entry at index, or null when the list has none there (an empty level).
     */
    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private String[] names(List<T> options) {
        String[] names = new String[options == null ? 0 : options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        return names;
    }

    public interface OnOptionSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
