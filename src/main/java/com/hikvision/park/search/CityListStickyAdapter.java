/*
 * Feeds a flat list of city rows to a RecyclerView that also draws sticky letter headers. Each row
 * and its header bind the same CityListItem into one data-binding variable. Rows with the same
 * headerId share a header, and the rows arrive grouped by letter because the presenter sorts them
 * first. indexOfCity lets a letter index jump to the start of a letter's section. An optional
 * listener reports clicks by layout position.
 */
package com.hikvision.park.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewHolder;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;

import java.util.List;

public class CityListStickyAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
    implements StickyHeaderAdapter<RecyclerViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list show up on the next bind.
     */
    private List<CityListItem> cities;
    private int itemLayoutId;
    private int headerLayoutId;
    /**
     * Id of the data-binding variable that both the item layout and the header layout must
     * declare; it receives the CityListItem for the position.
     */
    private int bindingVariableId;
    protected RecyclerViewAdapter.OnItemClickListener itemClickListener;

    public CityListStickyAdapter(List<CityListItem> list, int itemLayoutId, int headerLayoutId, int bindingVariableId) {
        this.cities = list;
        this.itemLayoutId = itemLayoutId;
        this.bindingVariableId = bindingVariableId;
        this.headerLayoutId = headerLayoutId;
    }

    /**
     * Scans the rows in order and returns the first row whose letter equals the argument, or -1 if
     * none matches. Rows are grouped by letter, so this is where that letter's section starts: for
     * rows A, A, B the letter "B" gives 2. TextUtils.equals also counts two nulls as equal.
     */
    public int indexOfCity(String letter) {
        int index = -1;
        for (int i = 0; i < cities.size(); i++) {
            if (TextUtils.equals(cities.get(i).firstLetter.get(), letter)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerViewHolder viewholder, int position) {
        // A header is bound with the item of the row it sits above, so the header layout reads the
        // letter from that row's item.
        viewholder.getBinding().setVariable(bindingVariableId, cities.get(position));
        // Applies the binding now instead of on the next frame, so the header shows the new letter
        // at once.
        viewholder.getBinding().executePendingBindings();
    }

    @Override
    public RecyclerViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        ViewDataBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.getContext()), headerLayoutId, viewGroup, false);
        // inflate returns null for a layout that is not a data-binding layout; failing here avoids
        // a null binding later in binding.
        if (binding == null) {
            throw new RuntimeException("Data binding inflate return null!");
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal ids share one header. The presenter sets this to the character code of
        // the letter, so "B" gives 66.
        return cities.get(position).headerId.get();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.getBinding().setVariable(bindingVariableId, cities.get(position));
        // Listeners are attached only if one was registered before this bind; rows bound earlier
        // get them only when they are bound again.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // the index matches the row as it is shown now.
                    itemClickListener.onItemClick(holder.getBinding(), holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onLongItemClick(holder.getBinding(), holder.getLayoutPosition());
                    // Returning true consumes the long press so it is not also handled as a click.
                    return true;
                }
            });
        }
        // Forces the new item into the views before the row is laid out, so a recycled row never
        // shows the old city.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.getContext()), itemLayoutId, viewGroup, false);
        if (binding == null) {
            throw new RuntimeException("Data binding inflate return null!");
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    /**
     * Set this before rows are bound; rows already on screen pick it up only on their next bind.
     */
    public void setItemClickListener(final RecyclerViewAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
