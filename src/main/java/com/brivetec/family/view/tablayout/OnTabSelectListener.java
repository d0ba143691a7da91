/*
 * Tab click callbacks: a click on another tab calls onTabSelect, and a click on the current tab
 * calls onTabReselect.
 */
package com.brivetec.family.view.tablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
