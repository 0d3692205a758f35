package com.hikvision.park.bag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Plate numbers of a bag order for a PlateNoGridView: one cell each, from a layout whose root is
 * the TextView. A text colour or text size of 0 or less keeps the layout's; at most maxCount
 * plates are shown (all of them when maxCount is 0 or less).
 */
public class PlateNoAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> plateNos;
    private final int layoutRes;
    private final int textColorRes;
    private final int maxCount;
    private final int backgroundRes;
    private final int textSizeSp;

    public PlateNoAdapter(Context context, List<String> plateNos, int layoutRes, int textColorRes,
                          int maxCount, int backgroundRes, int textSizeSp) {
        this.context = context;
        this.plateNos = plateNos;
        this.layoutRes = layoutRes;
        this.textColorRes = textColorRes;
        this.maxCount = maxCount;
        this.backgroundRes = backgroundRes;
        this.textSizeSp = textSizeSp;
    }

    @Override
    public int getCount() {
        // Example: maxCount 3 with 5 plates shows 3; maxCount 0 shows all 5.
        return maxCount > 0 ? Math.min(maxCount, plateNos.size()) : plateNos.size();
    }

    @Override
    public String getItem(int position) {
        return plateNos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused. Every cell gets the same settings, so a skipped setting still
        // leaves the right value.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        textView.setText(getItem(position));
        // Resource ids are positive, so 0 or less means none.
        if (backgroundRes > 0) {
            textView.setBackgroundResource(backgroundRes);
        }
        if (textColorRes > 0) {
            textView.setTextColor(ContextCompat.getColor(context, textColorRes));
        }
        if (textSizeSp > 0) {
            // The one-argument setTextSize takes scaled pixels (sp).
            textView.setTextSize(textSizeSp);
        }
        return textView;
    }
}
