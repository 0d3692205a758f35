/*
 * Gives each fragment the user session from the moment it is attached and lets it set the hosting
 * screen's title.
 */
package com.hikvision.park.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hikvision.park.common.util.UserInfoHelper;

/**
 * The base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    protected UserInfoHelper userSession;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Not set before onAttach, so the session cannot be used before the fragment is attached.
        userSession = UserInfoHelper.getInstance(context);
    }

    /**
     * Sets the title of the hosting screen.
     */
    public void setToolbarTitle(String title) {
        // A BaseActivity host sets the title through its toolbar, any other host gets the window
        // title, and a detached fragment does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarTitle(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
