/*
 * View binding for the permission description screen. inflate creates the layout and passes its
 * root to bind, which finds the list and the two text views by id. bind returns them as public
 * final fields alongside the LinearLayout root. If a view is missing, bind throws a
 * NullPointerException naming the first missing id, so callers get either a complete binding or
 * none.
 */
package com.hikvision.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hikvision.park.hongya.R;

public final class ActivityPerimissionDescriptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvPermissionList;

    @NonNull
    public final TextView tvPermissionTip;

    @NonNull
    public final TextView tvTitle;

    private ActivityPerimissionDescriptionBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvPermissionList, @NonNull TextView tvPermissionTip,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvPermissionList = rvPermissionList;
        this.tvPermissionTip = tvPermissionTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPerimissionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params declared on the XML root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPerimissionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached and is added afterwards only when attachToParent is
        // true, so bind sees the same root either way; parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_perimission_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPerimissionDescriptionBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exits at the first missing view, leaving id set to that view's id,
        // which is then turned into a resource name for the error message.
        missingId: {
            id = R.id.rv_permission_list;
            RecyclerView rvPermissionList = rootView.findViewById(id);
            if (rvPermissionList == null) {
                break missingId;
            }

            id = R.id.tv_permission_tip;
            TextView tvPermissionTip = rootView.findViewById(id);
            if (tvPermissionTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; any other type
            // throws ClassCastException.
            return new ActivityPerimissionDescriptionBinding((LinearLayout) rootView,
                    rvPermissionList, tvPermissionTip, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
