/*
 * An EditText whose length is capped by a single LengthFilter. The cap comes from
 * android:maxLength in XML, or 5 when unset or built in code, and getRequiredLength gives the same
 * number to callers.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of a berth number (letters, digits and "-"), of the required length (android:maxLength,
 * 5 if unset, as in "A-012").
 */
public class BerthNumberEditText extends AppCompatEditText {

    private static final int DEFAULT_LENGTH = 5;

    private int requiredLength = DEFAULT_LENGTH;

    public BerthNumberEditText(Context context) {
        this(context, null);
    }

    public BerthNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Reads the raw android:maxLength attribute from the platform namespace, falling back
            // to 5 when it is absent.
            requiredLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                    "maxLength", DEFAULT_LENGTH);
        }
        // Replaces any filters set so far, so this length filter is the only one.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(requiredLength)});
    }

    public int getRequiredLength() {
        return requiredLength;
    }
}
