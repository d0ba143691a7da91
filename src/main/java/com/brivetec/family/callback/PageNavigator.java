package com.brivetec.family.callback;

/**
 * CgaAssessFragmentItem turns the page itself and always returns false.
 */
public interface PageNavigator {

    /**
     * 点击下一页触发的事件
     * @param page
     * @return
     */
    boolean next(int page);

}
