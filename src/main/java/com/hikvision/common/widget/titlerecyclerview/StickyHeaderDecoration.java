/*
 * A RecyclerView decoration that adds space above the first row of each group and draws that
 * group's header there, using the StickyHeaderAdapter's header ids. getItemOffsets reserves the
 * space, and onDrawOver paints the headers on top of the rows. The first visible row's header is
 * clamped at the top and pushed up by the next group. getHeader creates, caches, binds, measures
 * and lays out one header ViewHolder per id, and both passes share it.
 */
package com.hikvision.common.widget.titlerecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the header of each group of a vertical list above the group's first row, and keeps the
 * header of the topmost group stuck to the top until the next group's header pushes it away.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter adapter;
    /**
     * One header holder per header id, kept for the decoration's lifetime, so the cache grows with
     * the number of distinct ids seen.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int headerHeight = 0;
        // Only the first row of a group gets a top offset, and it equals the height of that
        // group's header.
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            // getHeader measures the header before its height is read. Without that, a new holder
            // would report 0.
            headerHeight = getHeader(parent, position).itemView.getHeight();
        }
        outRect.set(0, headerHeight, 0, 0);
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group. Any other row starts one when its id differs from the
        // row above.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(key);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headerCache.put(key, holder);
        }
        // The holder is rebound on every call, so the header shows data for the row it is drawn
        // above.
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        // The width is exactly the list's width (less padding, below). The height is unspecified,
        // so the header takes its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        header.measure(childWidth, childHeight);
        // Laid out at 0,0, because onDrawOver places it by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        long previousId = RecyclerView.NO_ID;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            // Later rows of the group whose header was just handled are skipped.
            if (i != 0 && headerId == previousId) {
                continue;
            }
            previousId = headerId;
            // Apart from the topmost visible row, only rows that start a group get a header.
            if (i != 0 && !startsGroup(position)) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            // The header sits just above its row. Clamping to 0 keeps the topmost group's header
            // stuck at the top as the row scrolls under it.
            int top = Math.max(0, child.getTop() - header.getHeight());
            if (i == 0) {
                // The stuck header is pushed up by the next group's header.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPos = parent.getChildAdapterPosition(next);
                    if (nextPos != RecyclerView.NO_POSITION && adapter.getHeaderId(nextPos) != headerId) {
                        // Pushes the stuck header up by the next group's header. E.g. header
                        // height 40 and next row top 70 give nextHeaderTop 30 and top min(0, 30 -
                        // 40) = -10, partly off screen.
                        int nextHeaderTop = next.getTop() - header.getHeight();
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            // Shifts by the left padding, because headers are laid out at x 0 but measured within
            // the padding.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
