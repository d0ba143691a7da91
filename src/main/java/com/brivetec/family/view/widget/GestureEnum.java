package com.brivetec.family.view.widget;

/**
 * EDIT reports each drawn pattern; VERIFY compares it with the answer.
 */
public enum GestureEnum {
    EDIT, VERIFY
}
