package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's OnPageScrollListener: told the page shown and the scroll offset
 * (0 at the top, 1 at the end).
 */
public interface OnPageScrollListener {

    void onPageScrolled(int page, float positionOffset);
}
