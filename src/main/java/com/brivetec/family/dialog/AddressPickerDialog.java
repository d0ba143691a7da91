/*
 * Wraps an OptionsPickerView filled with a three-level cascading option set and writes the chosen
 * entry into a given TextView. The constructor stores the lists and target view and configures the
 * picker once; show only displays it.
 */
package com.brivetec.family.dialog;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.view.picker.OptionsPickerView;

import java.util.List;

public class AddressPickerDialog {
    public OptionsPickerView picker;
    public List<String> options1;
    public List<List<String>> options2;
    public List<List<List<String>>> options3;

    public TextView textView;

    public AddressPickerDialog(Context context, TextView textView, List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        picker = new OptionsPickerView<>(context, true);
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.textView = textView;
        setupPicker();
    }

    //初始化
    private void setupPicker() {
        picker.setPicker(options1, options2, options3);

        picker.setTitle("");
        //滚轮
        picker.setCyclic(false, false, false);

        //设置默认选项
        picker.setSelectOptions(0, 0, 0);

        //选项选择监听
        picker.setOnOptionSelectListener(new OptionsPickerView.OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int index1, int index2, int index3) {
                // The lists are indexed in cascade: options2.get(i) holds the children of options1
                // entry i, and options3.get(i).get(j) holds those of entry (i, j). Picking (1, 0,
                // 2) writes options1[1], options2[1][0] and options3[1][0][2] joined by single
                // spaces.
                String address = options1.get(index1) + " "+
                        options2.get(index1).get(index2)+ " "+
                        options3.get(index1).get(index2).get(index3);
                textView.setText(address);
            }
        });

        picker.setCancelable(true);//返回键监听关闭
    }

    public void show(){
        picker.show();
    }
}
