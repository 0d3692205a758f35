/*
 * Shows a CityListItem's name, an ObservableField, unchanged in a row TextView. setItem only
 * stores the item and sets a dirty bit. executeBindings reads item.name, registers that field in
 * slot 0 and writes its current value. Later sets on the registered field come back through
 * onFieldChange and set bit 1, so the row follows name changes without a new setItem.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.park.search.CityListItem;

public class SearchCityListItemLayoutBindingImpl extends SearchCityListItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    /**
     * Bit 1 marks a name field change, bit 2 a replaced item, and bit 4 a full invalidation; the
     * mask 7 in executeBindings treats all three alike.
     */
    private long dirtyFlags;

    public SearchCityListItemLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }

    private SearchCityListItemLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[0]);
        dirtyFlags = -1L;
        cityNameTv.setTag(null);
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
        // Only variable id 2 is accepted; any other id returns false and changes nothing.
        if (2 == variableId) {
            setItem((CityListItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final CityListItem Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNameChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onNameChanged(final ObservableField<String> name, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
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
        final CityListItem Item = this.item;
        ObservableField<String> itemName = null;
        final long dirtyFlagsAndL7 = dirtyFlags & 7L;
        String nameGetName = null;

        if (dirtyFlagsAndL7 != 0L) {


            if (Item != null) {
                // read item.name
                itemName = Item.name;
            }
            // Registering on every rebind moves the listener to the current item's field, and a
            // null field drops the old registration when the item is cleared.
            updateRegistration(0, itemName);


            if (itemName != null) {
                // read item.name.get()
                nameGetName = itemName.get();
            }
        }
        // Example: a name of "Beijing" is written as is, and a null item, field or value writes
        // null; without a dirty bit the text is left alone.
        if (dirtyFlagsAndL7 != 0L) {

            TextViewBindingAdapter.setText(this.cityNameTv, nameGetName);
        }
    }

}
