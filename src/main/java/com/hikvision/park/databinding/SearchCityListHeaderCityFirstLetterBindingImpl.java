/*
 * Shows the upper-cased first letter of a CityListItem in a header TextView. setItem stores the
 * item and flags it dirty. executeBindings then reads item.firstLetter, an ObservableField,
 * registers it in slot 0 and writes its upper-cased value. The registration is renewed on each
 * rebind, so a later set on the current item's field reaches onFieldChange and marks the binding
 * dirty again. The item object itself is not observed.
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

public class SearchCityListHeaderCityFirstLetterBindingImpl extends SearchCityListHeaderCityFirstLetterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    /**
     * Bit 1 marks a change of the observed firstLetter field, bit 2 a new item, and bit 4 a full
     * invalidation.
     */
    private long dirtyFlags;

    public SearchCityListHeaderCityFirstLetterBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }

    private SearchCityListHeaderCityFirstLetterBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[0]);
        // All bits are set and then narrowed to 4 by invalidateAll, so the first rebind always
        // writes the text.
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
        // Only variable id 2 is handled; other ids change nothing and return false.
        if (2 == variableId) {
            setItem((CityListItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The item itself is not registered as an observable, so only a new setItem call or a change
     * of its registered field triggers a rebind.
     */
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
                return onItemFieldChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets bit 1 and returns true; any other field id is ignored.
     */
    private boolean onItemFieldChanged(final ObservableField<String> itemField, final int fieldId) {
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
        String javaLangStringCityNameToUpperCase = null;
        final long dirtyFlagsAndL7 = dirtyFlags & 7L;
        ObservableField<String> itemName = null;
        String itemNameGetNameToUpperCase = null;

        if (dirtyFlagsAndL7 != 0L) {


            if (Item != null) {
                // read item.firstLetter
                itemName = Item.firstLetter;
            }
            // Called even when itemName is null, so a previous item's field stops being observed
            // once the current item is null or has no field; the registration always follows the
            // current item.
            updateRegistration(0, itemName);


            if (itemName != null) {
                // read item.firstLetter.get()
                itemNameGetNameToUpperCase = itemName.get();
            }


            // Example: a field holding "h" yields "H" (default-locale upper-casing). A null item,
            // field or value leaves the text null.
            if (itemNameGetNameToUpperCase != null) {
                // read item.firstLetter.get().toUpperCase()
                javaLangStringCityNameToUpperCase = itemNameGetNameToUpperCase.toUpperCase();
            }
        }
        if (dirtyFlagsAndL7 != 0L) {

            TextViewBindingAdapter.setText(this.cityFirstLetterTv, javaLangStringCityNameToUpperCase);
        }
    }

}
