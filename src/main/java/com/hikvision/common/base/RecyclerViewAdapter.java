package com.hikvision.common.base;

import androidx.databinding.ViewDataBinding;

/**
 * Click callbacks of the data-bound list adapters.
 */
public class RecyclerViewAdapter {

    /**
     * Both callbacks get the row's binding and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewDataBinding binding, int position);

        void onLongItemClick(ViewDataBinding binding, int position);
    }
}
