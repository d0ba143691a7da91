/*
 * Callback reporting the position of the order row clicked for details.
 */
package com.brivetec.family.callback;

/**
 * 订单详情点击监听
 */
public interface OrderDetailClickListener {
	void clickOrderDetail(int postion);
}
