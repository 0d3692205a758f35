/*
 * Static helpers that each run one fragment transaction on the given FragmentManager: putting a
 * fragment into a container view by replace or add, adding a fragment with no container, or
 * replacing with a back stack entry. Each ends with commit(), which is asynchronous, so the
 * fragment is not yet attached when the method returns.
 */
package com.hikvision.common.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityUtils {

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces a fragment that the system restored into frameId, so it is not shown twice.
        transaction.replace(frameId, fragment);
        transaction.commit();
    }

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId, String backStackName) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds on top of whatever already sits in frameId, and adds no back stack entry; the
        // string becomes the fragment's tag, so findFragmentByTag can look it up.
        transaction.add(frameId, fragment, backStackName);
        transaction.commit();
    }

    public static void addNonUIFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                  @NonNull Fragment fragment,
                                                  String backStackName) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With no container id the fragment gets no view; the string is again only its tag.
        transaction.add(fragment, backStackName);
        transaction.commit();
    }

    public static void replaceFragmentToActivity(FragmentManager fragmentManager,Fragment fragment, int frameId){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId,fragment);
        // The back stack entry lets the Back button undo this replace and bring back the previous
        // fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
