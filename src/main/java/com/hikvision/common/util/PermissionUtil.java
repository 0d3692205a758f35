/*
 * Asks for Android runtime permissions through a fragment with no view that is added to the
 * activity, and reports the outcome to a callback. requestPermissions commits the fragment, keeps
 * only the permissions not yet granted, and then either removes the fragment and calls onGranted
 * at once or asks the system. The system's answer arrives in onRequestPermissionsResult, which
 * sorts the results into granted or denied, notifies the callback and removes the fragment.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil extends Fragment {
    /**
     * Set only by the private constructor and told the outcome once the request finishes.
     */
    private OnPermissionRequestCallback callback;

    /**
     * The framework recreates fragments through this constructor. A recreated instance has a null
     * callback, so onRequestPermissionsResult only removes the fragment.
     */
    public PermissionUtil() {
        // Required empty public constructor
    }

    private PermissionUtil(OnPermissionRequestCallback callback){
        this.callback = callback;
    }

    public static boolean checkPermission(Context context, String permission){
        int checkResult = ContextCompat.checkSelfPermission(context, permission);
        return checkResult == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(FragmentActivity activity,
                                          @NonNull OnPermissionRequestCallback callback,
                                          @NonNull String... permissions){
        Fragment permissionRequestFragment = new PermissionUtil(callback);
        // commitNow attaches the fragment synchronously, so it is attached before
        // requestPermissions is called on it below; calling that on a fragment that is not
        // attached throws.
        activity.getSupportFragmentManager().beginTransaction().add(permissionRequestFragment,null).commitNow();
        List<String> requestPermissions = new ArrayList<>();
        // If CAMERA is granted and RECORD_AUDIO is not, only RECORD_AUDIO is requested.
        for(String permission:permissions){
            int checkResult = ContextCompat.checkSelfPermission(activity, permission);
            if(checkResult!=PackageManager.PERMISSION_GRANTED){
                requestPermissions.add(permission);
            }
        }
        // When nothing is missing, or on a pre-M runtime, onGranted is called right away and the
        // fragment is removed again.
        if(requestPermissions.isEmpty()||Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            activity.getSupportFragmentManager().beginTransaction().remove(permissionRequestFragment).commitNow();
            callback.onGranted();
        }else{
            // Request code 0 is fixed. The answer goes to this fragment's
            // onRequestPermissionsResult, not to the activity's.
            permissionRequestFragment.requestPermissions(requestPermissions.toArray(new String[]{}),0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> deniedPermissions = new ArrayList<>();
        // Index i pairs each permission with its result. If the request is interrupted, both
        // arrays can be empty, which leaves the denied list empty and leads to onGranted.
        for(int i=0;i<permissions.length;i++){
            if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                deniedPermissions.add(permissions[i]);
            }
        }
        if(callback==null){
            // Recreated instance: there is no callback to notify.
        }else if(deniedPermissions.isEmpty()){
            callback.onGranted();
        }else{
            callback.onDenied(deniedPermissions);
        }
        // The fragment removes itself after every result, with or without a callback, and
        // commitNow makes the removal immediate.
        requireFragmentManager().beginTransaction().remove(this).commitNow();
    }

    public interface OnPermissionRequestCallback{
        void onGranted();
        void onDenied(List<String> deniedPermissions);
    }
}
