/*
 * Callback taking one int index; the assessment fragments use it to report saved scales.
 */
package com.brivetec.family.callback;

/**
 * 数据变更通知监听事件
 */
public interface DataSetChangedListener {
	void notifyDataSetChangedView(int postion);
}
