/*
 * ViewHolder for the shared adapters, built on the list library's BaseViewHolder, with a factory
 * that inflates a layout into it and a visibility setter routed through setGone.
 */
package com.hikvision.park.common.compat.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @ClassName ViewHolder
 * @Description 适配器Adapter的ViewHolder通用类
 */

public class ViewHolder extends BaseViewHolder {

    public ViewHolder(Context context, View itemView) {
        super(itemView);
    }

    public ViewHolder(View view) {
        super(view);
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still applies its layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @Override
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Calls to setVisible go to the base class's setGone with the same flag instead of the
        // base setVisible.
        return super.setGone(viewId, visible);
    }
}
