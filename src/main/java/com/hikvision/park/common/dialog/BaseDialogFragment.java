package com.hikvision.park.common.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the app's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {
}
