package com.hikvision.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The plate number field that the plate keyboard types into. It tells its listener the plate on
 * every change and whether it is complete: 7 characters, 8 for a new-energy plate (colour 5), one
 * more for a "WJ" plate and for one ending in the two characters of "应急".
 */
public class PlateNumEditText extends AppCompatEditText {

    private static final String EMERGENCY = "\u5e94\u6025";

    /**
     * The colour is -1 until setPlateColor is called. Any colour but 5 gives the 7-character base.
     */
    private int plateColor = -1;

    private PlateNumChangeListener plateNumChangeListener;

    public PlateNumEditText(Context context) {
        this(context, null);
    }

    public PlateNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for setText, so the listener hears programmatic changes too.
                notifyChanged();
            }
        });
    }

    /** The number of characters of a complete plate of this colour. */
    public static int requiredLength(String plate, int plateColor) {
        // For example, colour 5 with a leading "WJ" needs 8 + 1 = 9 characters. An ordinary plate
        // ending in the emergency characters needs 7 + 1 = 8.
        int length = plateColor == 5 ? 8 : 7;
        if (plate != null && plate.startsWith("WJ")) {
            length++;
        }
        if (plate != null && plate.endsWith(EMERGENCY)) {
            length++;
        }
        return length;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
        // A new colour can make the same text complete or incomplete, so the listener is told at
        // once.
        notifyChanged();
    }

    /** Nothing to keep: requiredLength reads a "WJ" plate from the plate itself. */
    public void setWJInputMode(boolean wjInputMode) {
    }

    public void setPlateNumChangeListener(PlateNumChangeListener listener) {
        this.plateNumChangeListener = listener;
    }

    private void notifyChanged() {
        if (plateNumChangeListener != null) {
            String plate = getText() == null ? "" : getText().toString();
            // The >= also counts a plate longer than required as full.
            plateNumChangeListener.onPlateNumChanged(plate, plate.length() >= requiredLength(plate, plateColor));
        }
    }

    public interface PlateNumChangeListener {
        void onPlateNumChanged(String plateNum, boolean isFull);
    }
}
