/*
 * Keeps one TextView in step with an OfflineMapInfo by showing the info's city name in upper case.
 * Setters and change callbacks only set bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the same lock and recomputes the text if any bit is set.
 * The info is registered as an observable in slot 0, so its own change notifications come back
 * through onFieldChange and mark the binding dirty without a new setInfo call.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.park.common.bean.OfflineMapInfo;

public class HeaderCityFirstLetterBindingImpl extends HeaderCityFirstLetterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    /**
     * Bit 1 marks a new info or a change of all its properties, bit 2 a change reported with field
     * id 5, and bit 4 a full invalidation.
     */
    private long dirtyFlags;

    public HeaderCityFirstLetterBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }

    private HeaderCityFirstLetterBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[0]);
        // All bits are set first, and invalidateAll then narrows them to 4, which is still
        // nonzero, so the first executeBindings always writes the text.
        dirtyFlags = -1L;
        cityFirstLetterTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is handled; any other id changes nothing and returns false.
        if (8 == variableId) {
            setInfo((OfflineMapInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable final OfflineMapInfo Info) {
        // Registering the new object moves the change listener onto it, so later notifications
        // from this info reach onFieldChange.
        updateRegistration(0, Info);
        this.info = Info;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onInfoChanged((OfflineMapInfo) object, fieldId);
        }
        return false;
    }

    private boolean onInfoChanged(final OfflineMapInfo Info, final int fieldId) {
        // Field id 0 sets bit 1 and field id 5 sets bit 2; any other id returns false and leaves
        // the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final OfflineMapInfo Info = this.info;
        String javaLangStringCityNameToUpperCase = null;
        // Masking with 7 covers all three bits, so every kind of change leads to the same full
        // recomputation. Example: the city name "chengdu" is shown as "CHENGDU" (default-locale
        // upper-casing). A null info or a null name writes null text.
        final long dirtyFlagsAndL7 = dirtyFlags & 7L;
        String cityName = null;

        if (dirtyFlagsAndL7 != 0L) {


            if (Info != null) {
                // read info.cityName
                cityName = Info.getCityName();
            }


            if (cityName != null) {
                // read info.cityName.toUpperCase()
                javaLangStringCityNameToUpperCase = cityName.toUpperCase();
            }
        }
        if (dirtyFlagsAndL7 != 0L) {

            TextViewBindingAdapter.setText(this.cityFirstLetterTv, javaLangStringCityNameToUpperCase);
        }
    }

}
