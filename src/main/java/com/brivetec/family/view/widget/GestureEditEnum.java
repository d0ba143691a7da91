/*
 * Four named states for editing a gesture, with no behaviour.
 */
package com.brivetec.family.view.widget;

public enum GestureEditEnum {
    EDIT_INIT, EDIT_FIRST, EDIT_MATCH, EDIT_NOT_MATCH
}
