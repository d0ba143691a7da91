package com.hyphenate.easeui.widget;

/**
 * A plain stand-in for the chat UI kit's extend-menu callback: index 0 camera, 1 album, 4 send report.
 */
public interface IRelevanceAF {
    void onInvoking(int index);
}
