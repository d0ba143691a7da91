package com.brivetec.family.view.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Shared part of the pickers: a dialog holding a row of wheels (NumberPickers) and an OK button.
 */
abstract class BasePicker {

    protected Context context;
    protected boolean isDialog;
    protected boolean cancelable = true;
    protected String title = "";
    protected String message = "";
    protected int dividerColor;
    protected int textColorCenter;
    protected int textColorOut;
    protected LinearLayout wheelRow;

    BasePicker(Context context, boolean isDialog) {
        this.context = context;
        this.isDialog = isDialog;
    }

    /**
     * Starts an empty row of wheels for the next show.
     */
    protected void newWheelRow() {
        wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        if (dividerColor != 0) {
            GradientDrawable line = new GradientDrawable();
            line.setColor(dividerColor);
            line.setSize(1, 1);
            wheelRow.setDividerDrawable(line);
            wheelRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }

    protected NumberPicker addWheel(boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        // Values are chosen by scrolling only, so the keyboard never opens.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setTag(cyclic);
        if (textColorOut != 0 && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColorOut);
        }
        // The selected value is shown by the wheel's own text field.
        for (int i = 0; textColorCenter != 0 && i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                ((EditText) wheel.getChildAt(i)).setTextColor(textColorCenter);
            }
        }
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Shows values on the wheel and selects the one at index; an empty list shows one blank entry.
     */
    protected static void fillWheel(NumberPicker wheel, String[] values, int index) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        if (wheel.getTag() instanceof Boolean) {
            wheel.setWrapSelectorWheel((Boolean) wheel.getTag());
        }
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }

    /**
     * Shows the wheel row; OK calls onConfirm, which reads the wheels.
     */
    protected void showDialog(final Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(wheelRow)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                });
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (message != null && message.length() > 0) {
            builder.setMessage(message);
        }
        AlertDialog dialog = builder.create();
        // Not a dialog means a sheet at the bottom of the screen.
        dialog.getWindow().setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        dialog.show();
    }
}
