// Stand-in for androidx.viewbinding's ViewBinding (the view-binding runtime is not served by a
// registry): a binding hands out the root view it was made from.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
