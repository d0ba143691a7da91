/*
 * Callback reporting the position of a selected menu item.
 */
package com.brivetec.family.callback;

/**
 * 菜单监听事件
 */
public interface PositionListener {
    void onPositionSelected(int position);
}
