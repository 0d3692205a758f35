package com.hikvision.park.common.widget;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.hikvision.common.widget.PlateNumEditText;

/**
 * The plate keyboard. It knows the plate typed so far and its colour, and refuses further
 * characters once the plate is complete; keys that switch the layout or delete always work.
 */
public class PlateKeyboardView extends KeyboardView {

    private String plate = "";

    /**
     * -1 until setPlate gives a colour.
     */
    private int plateColor = -1;

    public PlateKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlateKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlate(String plate, int plateColor) {
        // Null becomes empty, so handleKey can always read the length.
        this.plate = plate == null ? "" : plate;
        this.plateColor = plateColor;
    }

    /**
     * @return true when the key is consumed here (a character while the plate is complete), so the
     * caller does not type it
     */
    public boolean handleKey(int code) {
        // Only positive codes count as characters. Zero and negative codes are never consumed,
        // whatever the plate holds.
        return code > 0 && plate.length() >= PlateNumEditText.requiredLength(plate, plateColor);
    }
}
