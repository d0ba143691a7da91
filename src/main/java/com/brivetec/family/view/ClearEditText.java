/*
 * An EditText whose right compound drawable is shown only while it has focus and, when tapped,
 * clears the text and drops focus. dRight remembers the last non-null right drawable so it can be
 * hidden and shown again. isEmpty and restsVerify check the text against mInputType and, when a
 * BaseActivity was given through setBaseActivity, show a toast for the problem found. Focus
 * changes are forwarded to the listener from setMOnFocusChangeListener after the drawable is
 * toggled.
 */
package com.brivetec.family.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import assess.brivetec.com.library.util.VerifyUtil;

import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.util.InputType;

/**
 * 自定义输入框
 */
public class ClearEditText extends EditText {

    /**
     * It has no field initializer, so a right drawable that reaches the overridden
     * setCompoundDrawables while the superclass constructor runs stays stored once construction
     * ends.
     */
    private Drawable dRight;
    private BaseActivity baseActivity;
    private InputType mInputType = InputType.DEFAULT;
    /**
     * Toast text for blank input whose type is none of CARDID, TELEPHONE or PHONE; set by the
     * two-argument setBaseActivity.
     */
    private String toastMessage = "";
    private MOnFocusChangeListener monFocusChangeListener;
    public ClearEditText(Context context) {
        super(context);
        initEditText();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public ClearEditText(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initEditText();
    }

    private void initEditText() {
        // Hides the drawable until focus arrives; the override ignores a null right drawable, so
        // dRight keeps its value.
        setCompoundDrawables(null, null, null, null);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Calling setOnFocusChangeListener elsewhere would replace this listener and stop the
        // drawable toggling, so outside code should register through setMOnFocusChangeListener.
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setCompoundDrawables(null, null, dRight, null);
                } else {
                    setCompoundDrawables(null, null, null, null);
                }
                if (monFocusChangeListener != null) {
                    monFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public Drawable getdRight() {
        return dRight;
    }

    /**
     * 判断是否为空，不为空时再校验格式
     * 
     * @return boolean
     */
    public boolean isEmpty() {
        // Returns true for blank text and, through restsVerify, for text in the wrong format; only
        // text that passes gives false. Blank is judged after trim, so "   " counts as blank.
        if (getText().toString().trim().equals("")) {
            if (mInputType == InputType.CARDID) {
                if (baseActivity == null) {
                    return true;
                } else {
                    baseActivity.showToastMsg("请输入身份证号");
                }
            } else if (mInputType == InputType.TELEPHONE) {
                if (baseActivity == null) {
                    return true;
                } else {
                    baseActivity.showToastMsg("请输入家庭电话");
                }
            } else if (mInputType == InputType.PHONE) {
                if (baseActivity == null) {
                    return true;
                } else {
                    baseActivity.showToastMsg("请输入患者手机号");
                }
            } else {
                if (baseActivity == null) {
                    return true;
                } else {
                    baseActivity.showToastMsg(toastMessage);
                }
            }
            // Every blank branch ends with true; the activity only decides whether a toast is
            // shown first.
            return true;
        }
        // Non-blank text goes to the format check, e.g. a PHONE field whose text fails
        // VerifyUtil.isMobileNumber returns true here.
        if (restsVerify(getText().toString().trim(), mInputType)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The tap counts when x lies in the right padding band that holds the drawable:
                // width 600, paddingRight 20 and totalPaddingRight 70 accept x strictly between
                // 530 and 580.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing focus runs the focus listener, which hides the drawable; switching
                    // the action to ACTION_CANCEL makes the superclass end the gesture instead of
                    // handling a tap.
                    this.setText("");
                    clearFocus();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 格式校验
     * 
     * @param json
     * @param type
     * @return 格式不正确时返回true
     */
    public boolean restsVerify(String json, InputType type) {
        // Returns true when the format is wrong; with no activity set, each check result is
        // returned without a toast.
        if (type == InputType.PHONE) {
            if (baseActivity == null) {
                return !VerifyUtil.isMobileNumber(json);
            } else {
                if (VerifyUtil.isMobileNumber(json)) {
                    return false;
                } else {
                    baseActivity.showToastMsg("请输入正确的患者手机号");
                    return true;
                }
            }
        } else if (type == InputType.CARDID) {
            if (baseActivity == null) {
                return !VerifyUtil.isIdCardNumber(json);
            } else {
                if (VerifyUtil.isIdCardNumber(json)) {
                    return false;
                } else {
                    baseActivity.showToastMsg("请输入正确的身份证号");
                    return true;
                }
            }
        } else if (type == InputType.TELEPHONE) {
            // TELEPHONE accepts text that passes either VerifyUtil.isTelephoneNumber or
            // VerifyUtil.isMobileNumber, and its toast is shown only when an activity is set.
            if (VerifyUtil.isTelephoneNumber(json)) {
                return false;
            } else {
                if (VerifyUtil.isMobileNumber(json)) {
                    return false;
                } else {
                    if (baseActivity != null) {
                        baseActivity.showToastMsg("请输入正确的家庭电话");
                    }
                    return true;
                }
            }
        }
        // Any other type, DEFAULT included, has no format rule and passes.
        return false;
    }

    public void setBaseActivity(BaseActivity base) {
        this.baseActivity = base;
    }

    /**
     * Also sets the toast isEmpty shows for blank text of any other type.
     */
    public void setBaseActivity(BaseActivity baseActivity, String toastMessage) {
        this.baseActivity = baseActivity;
        this.toastMessage = toastMessage;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only a non-null right drawable replaces dRight, so hiding the drawable with null keeps
        // it for the next focus.
        if (right != null) {
            dRight = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);

    }

    public void setEditTextDrawable() {
        // Shows the drawable only when there is text; empty text hides it.
        if (getText().toString().length() == 0) {
            setCompoundDrawables(null, null, null, null);
        } else {
            setCompoundDrawables(null, null, dRight, null);
        }
    }

   

    /**
     * 验证类型
     * 
     * @param inputType
     */
    public void setMInputType(InputType inputType) {
        mInputType = inputType;
    }

    /**
     * 设置监听
     * 
     * @param monFocusChangeListener
     */
    public void setMOnFocusChangeListener(MOnFocusChangeListener monFocusChangeListener) {
        this.monFocusChangeListener = monFocusChangeListener;
    }

    public void setdRight(Drawable dRight) {
        this.dRight = dRight;
    }

    public interface MOnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }
}
