package com.hikvision.common.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that keeps the data binding of its row.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * getBinding returns null until setBinding is called; the constructor takes only the row view.
     */
    private ViewDataBinding binding;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
