package com.brivetec.family.callback;

/**
 * 地址获取 Service 执行完毕
 */
public interface AddressExecuteListener {
    /**
     * The result arrives as Object, so the receiver must cast it.
     */
    void getAddressExecuteComplete(Object index);
}
