/*
 * Callback for a banner tap, given the tapped image's zero-based position.
 */
package com.brivetec.family.view.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
