// Stand-in for androidx.databinding's DataBinderMapper (databinding-runtime, not served by a
// registry): the app's mapper from a layout id to the binding class written for it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding for a layout, or null if the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
