/*
 * Gives a ViewPager a fixed list of prepared picture views. A page's view is added to the
 * container when the page is created and removed when the pager drops it.
 */
package com.hikvision.park.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Pages of a parking's pictures, one drawee view each.
 */
public class ViewPagerPicAdapter extends PagerAdapter {

    private final ArrayList<SimpleDraweeView> views;

    public ViewPagerPicAdapter(ArrayList<SimpleDraweeView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough to match a page to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // The views are reused, not created here, so a view must be detached before it is added
        // again; removeView in destroyItem does that.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
