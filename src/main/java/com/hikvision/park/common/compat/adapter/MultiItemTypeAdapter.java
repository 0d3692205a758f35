/*
 * Adapter that picks a layout and binder per item through an ItemViewDelegateManager keyed by view
 * type. getItemViewType asks the manager which delegate claims a data item, onCreateViewHolder
 * inflates that delegate's layout and attaches click listeners, and binding goes back to the
 * manager, which searches the delegates in the same ascending order. Rows the base adapter already
 * gives a nonzero type keep that type.
 */
package com.hikvision.park.common.compat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hikvision.park.common.compat.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.compat.adapter.base.ItemViewDelegateManager;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;

import java.util.List;

/**
 * @ClassName MultiItemTypeAdapter
 * @Description 多布局适配器
 */

public class MultiItemTypeAdapter<T> extends CommonAdapter<T> {

    private Context context2;
    private ItemViewDelegateManager<T> delegateManager;
    private CommonAdapter.ItemClickListener itemListener;


    public MultiItemTypeAdapter(Context context, List<T> datas) {
        // Layout id 0 goes to the base class because layouts come from the delegates instead.
        super(context, 0, datas);
        this.context2 = context;
        delegateManager = new ItemViewDelegateManager<>();
    }

    /**
     * Positions are read when the click happens and exclude header rows, like the position
     * given to convertItem.
     */
    private void bindItemClickListeners(final ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        // Nothing happens while no listener is set; unlike CommonAdapter, the real ViewHolder is
        // passed.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                int adapterPosition = viewHolder.getAdapterPosition() - getHeaderLayoutCount();
                itemListener.onItemClick(v, viewHolder, adapterPosition);
            }
        });
        viewHolder.itemView.setOnLongClickListener(v -> {
            if (itemListener != null) {
                int adapterPosition = viewHolder.getAdapterPosition() - getHeaderLayoutCount();
                return itemListener.onItemLongClick(v, viewHolder, adapterPosition);
            }
            // Without a listener the long click is not consumed.
            return false;
        });
    }

    @Override
    public void convert(@NonNull ViewHolder helper, T item) {
        //判断当前item属于哪一种条目,然后进行相应的处理
        convertItem(helper, item, helper.getAdapterPosition() - getHeaderLayoutCount());
    }

    @Override
    protected void convertItem(ViewHolder holder, T t, int position) {
        delegateManager.convert(holder, t, position);
    }

    @Override
    public CommonAdapter<T> getAdapter() {
        return this;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 from the base adapter goes on to the delegates; any other base type is
        // returned unchanged.
        if (super.getItemViewType(position) != 0)
            return super.getItemViewType(position);

        // Example: with one header, adapter position 3 maps to data item 2.
        int dataPosition = position - getHeaderLayoutCount();

        if (getData().size() == 0) {
            return super.getItemViewType(position);
        }
        if (dataPosition < getData().size()) {
            int itemViewType = delegateManager.getItemViewType(getDataList().get(dataPosition), dataPosition);
            // The manager returns -1 when no delegate claims the item, and the base type is used
            // instead.
            if (itemViewType == -1) {
                return super.getItemViewType(position);
            }
            return itemViewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void setOnItemListener(ItemClickListener itemOnListener) {
        // Only stores the listener for bindItemClickListeners; the base item click hooks are not
        // registered, so holders the base class creates get no callbacks from it.
        this.itemListener = itemOnListener;
    }

    public MultiItemTypeAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        // A second delegate for the same view type throws IllegalArgumentException.
        delegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    public MultiItemTypeAdapter addDefaultItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDefaultDelegate(itemViewDelegate);
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewDelegate itemViewDelegate = delegateManager.getDelegate(viewType);
        int layoutId = -1;
        if (itemViewDelegate != null)
            layoutId = itemViewDelegate.getItemViewLayoutId();

        // With no delegate, or one whose layout id is 0, the base adapter creates the holder, and
        // this class binds no click listeners to it.
        if (itemViewDelegate == null || layoutId == 0)
            return super.onCreateViewHolder(parent, viewType);

        // Inflated with the context given to the constructor.
        ViewHolder holder = ViewHolder.create(context2, parent, layoutId);
        bindItemClickListeners(parent, holder, viewType);
        return holder;
    }
}
