package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.common.bean.OfflineMapInfo;

/**
 * Base for the city first-letter header bound to an OfflineMapInfo; the Impl subclass binds
 * info.cityName, upper-cased, into cityFirstLetterTv.
 */
public abstract class HeaderCityFirstLetterBinding extends ViewDataBinding {
    /**
     * Never null: the bound layout must contain this view.
     */
    @NonNull
    public final TextView cityFirstLetterTv;

    @Bindable
    protected OfflineMapInfo info;

    /**
     * localFieldCount is handed unchanged to ViewDataBinding.
     */
    protected HeaderCityFirstLetterBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView cityFirstLetterTv) {
        super(bindingComponent, root, localFieldCount);
        this.cityFirstLetterTv = cityFirstLetterTv;
    }

}
