/*
 * Holds a numeric password EditText that a length filter limits to six characters. A text watcher
 * passes every edit to the registered listener, and a click anywhere on the view focuses the field
 * and asks the input method to show the keyboard. clearPassword empties the field, which also runs
 * the watcher with an empty string.
 */
package com.brivetec.family.view.password;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six-digit password entry. Its only child is the EditText the digits are typed into; every
 * change is reported, and the sixth digit also reports the finished password.
 */
public class GridPasswordView extends LinearLayout {

    /**
     * Caps the input filter and is also the length at which onInputFinish fires.
     */
    private static final int PASSWORD_LENGTH = 6;

    private EditText passwordEditText;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        passwordEditText = new EditText(context);
        // Number class with the password variation: the digits are masked and a numeric keyboard
        // is requested.
        passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter cuts typed or pasted text beyond six characters, so the finish check never
        // sees more than six.
        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        passwordEditText.setGravity(Gravity.CENTER);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // Without a listener the edit is ignored, and a listener set later does not
                // receive earlier text.
                if (listener == null) {
                    return;
                }
                // A listener may clear the entry from onTextChanged; the finished value is still
                // the one typed.
                listener.onTextChanged(password);
                // Fires on every edit that leaves six digits, so deleting one digit and typing it
                // again reports the password again.
                if (password.length() == PASSWORD_LENGTH) {
                    listener.onInputFinish(password);
                }
            }
        });
        addView(passwordEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A click on the view focuses the entry and opens the keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordEditText, 0);
            }
        });
    }

    public void clearPassword() {
        // Runs the watcher, so the listener gets onTextChanged with an empty string and no finish
        // call.
        passwordEditText.setText("");
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
