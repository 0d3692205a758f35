// Stand-in for youth banner 1.4's OnBannerListener (com.youth.banner:banner, not served by a registry).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
