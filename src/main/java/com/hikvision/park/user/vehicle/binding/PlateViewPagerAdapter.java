/*
 * Builds one plate-preview page per colour code. Each page gets that code's background and text
 * colour. Its text view is tagged with the page position, so the fragment can find it with
 * findViewWithTag and write the typed plate into it.
 */
package com.hikvision.park.user.vehicle.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.util.PlateNumUtils;
import com.hikvision.park.hongya.R;

import java.util.List;

/**
 * description : 车牌显示
 */
public class PlateViewPagerAdapter extends PagerAdapter {
    private List<Integer> plateColors;

    public PlateViewPagerAdapter(List<Integer> plateColors) {
        this.plateColors = plateColors;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        if (object != null) {
            view.setTag(null);
        }
    }

    @Override
    public int getCount() {
        // One page per code, so positions run from 0 to size-1 and the fragment's position % size
        // leaves them unchanged.
        return plateColors.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(
                container.getContext()).inflate(R.layout.plate_text_view, null);
        AutoScalingTextView plateTv = relativeLayout.findViewById(R.id.plate_tv);
        int plateColor = plateColors.get(position);
        relativeLayout.setBackgroundResource(PlateNumUtils.getPlateBgRes(plateColor));
        plateTv.setTextColor(PlateNumUtils.getPlateTextColor(container.getResources(), plateColor));
        //用来查找控件
        plateTv.setTag(position);
        container.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity match, since instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
