/*
 * Drives an in-app plate keyboard bound to one EditText, switching between a province keyboard, a
 * number/letter keyboard and a variant with special keys. Key codes from the KeyboardView reach
 * onKeyPressed, which first lets the view handle the code. Otherwise it inserts or deletes text at
 * the cursor and picks the next keyboard from the result. The plate color and WJ mode live here
 * and are copied into the field when it is a PlateNumEditText. Every keyboard switch also hands
 * the current text and color to the view through setPlate.
 */
package com.hikvision.park.common.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.common.widget.PlateKeyboardView;
import com.hikvision.park.hongya.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlateKeyboardHelper {

    private Activity activity;
    private EditText plateEditText;
    private PlateKeyboardView keyboardView;
    private Keyboard provinceKeyboard;
    private Keyboard numberLetterKeyboard;
    private Keyboard specialKeyboard;

    /**
     * True while the text carries the inserted "WJ" prefix. It changes how delete works and when
     * the province keyboard comes back.
     */
    private boolean wjInputMode;
    /**
     * -1 is the value the two-argument constructor passes in, and it is forwarded unchanged to
     * setPlate.
     */
    private int plateColor = -1;

    public PlateKeyboardHelper(Activity activity, EditText plateEditText) {
        this(activity, plateEditText, -1);
    }

    public PlateKeyboardHelper(Activity activity, EditText plateEditText, int defaultPlateColor) {
        this.activity = activity;
        this.plateEditText = plateEditText;
        this.plateColor = defaultPlateColor;
        // Needs a view with id keyboard_view in the activity layout. Input starts on the province
        // keyboard with no text.
        keyboardView = activity.findViewById(R.id.keyboard_view);
        showProvinceKeyboard(null, plateColor);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int i) {

            }

            @Override
            public void onRelease(int i) {

            }

            @Override
            public void onKey(int primaryCode, int[] ints) {
                // onKey is the only callback used here; all keyboard input goes through
                // onKeyPressed.
                onKeyPressed(primaryCode);
            }

            @Override
            public void onText(CharSequence charSequence) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
    }

    /**
     * Called only for codes -301 to -305. Each code maps to a string resource whose text is
     * inserted whole.
     */
    private CharSequence getSpecialKeyLabel(int code) {
        int strId = 0;
        switch (code) {
            case -301:
                strId = R.string.hk_short;
                break;
            case -302:
                strId = R.string.macau_short;
                break;
            case -303:
                strId = R.string.xue;
                break;
            case -304:
                strId = R.string.jing;
                break;
            case -305:
                strId = R.string.emergency;
                break;
        }
        return activity.getString(strId);
    }

    private void onKeyPressed(int code) {
        // Codes the view handles itself stop here, before any text changes.
        if (keyboardView.handleKey(code)) {
            return;
        }
        Editable editable = plateEditText.getText();
        // All inserts and deletes happen at the selection start, not at the end of the text.
        int start = plateEditText.getSelectionStart();
        switch (code) {
            // Codes -202, -201 and -102 only switch keyboards and leave the text alone. -201
            // toggles between the special and number/letter keyboards.
            case -202:
                showProvinceKeyboard(editable.toString(), plateColor);
                break;
            case -201:
                showSpecialKeyboard(editable.toString(), plateColor);
                break;
            case -102:
                showNumberLetterKeyboard(editable.toString(), plateColor);
                break;
            case -101:
                // Turns on WJ mode and inserts "WJ" at the cursor. The current keyboard stays and
                // is only redrawn with the new text.
                setWjInputMode(true);
                editable.insert(start, "WJ");
                keyboardView.setPlate(editable.toString(), plateColor);
                keyboardView.postInvalidate();
                break;
            case -301:
            case -302:
            case -303:
            case -304:
            case -305:
                CharSequence label = getSpecialKeyLabel(code);
                editable.insert(start, label);
                // After a special label is inserted, input continues on the number/letter
                // keyboard.
                showNumberLetterKeyboard(editable.toString(), plateColor);
                break;
            case -3:
                // Delete does nothing on empty text.
                if (editable == null || editable.length() <= 0) {
                    return;
                }
                // With the cursor at 0 nothing is deleted, but the keyboard is still chosen below.
                if (start > 0) {
                    int end = start;
                    // WJ 前缀和末尾应急字样一次删除两个字符
                    if ((start == 2 && wjInputMode)
                            || (start == editable.length() && editable.toString().contains(activity.getString(R.string.emergency)))) {
                        // Two characters go at once when the cursor sits right after the WJ prefix
                        // in WJ mode, or at the end of text containing the emergency label. For
                        // example, "WJ" with the cursor at 2 becomes empty. Otherwise one
                        // character before the cursor is removed.
                        start -= 2;
                    } else {
                        start -= 1;
                    }
                    editable.delete(start, end);
                }
                // Empty text clears WJ mode. Empty text, or only "WJ" left in WJ mode, goes back
                // to the province keyboard.
                if (editable.length() == 0 || (wjInputMode && editable.length() == 2)) {
                    if (editable.length() == 0) {
                        setWjInputMode(false);
                    }
                    showProvinceKeyboard(editable.toString(), plateColor);
                    return;
                }
                showNumberLetterKeyboard(editable.toString(), plateColor);
                break;
            default:
                // Any other code is taken as the character itself, so code 65 inserts "A".
                String charStr = Character.toString((char) code);
                editable.insert(start, charStr);
                // A non-Chinese character keeps the current keyboard, except that the special
                // keyboard falls back to number/letter after one key. A Chinese character moves on
                // to the number/letter keyboard.
                if (!StringUtils.isChineseString(charStr)) {
                    keyboardView.setPlate(editable.toString(), plateColor);
                    if (keyboardView.getKeyboard() == specialKeyboard) {
                        keyboardView.setKeyboard(numberLetterKeyboard);
                        return;
                    }
                    keyboardView.postInvalidate();
                    return;
                }
                showNumberLetterKeyboard(editable.toString(), plateColor);
                break;
        }
    }

    /**
     * 同步车牌颜色到输入框
     */
    private void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
        // Only a PlateNumEditText receives the color; with a plain EditText the value is kept only
        // in this field.
        if (plateEditText instanceof PlateNumEditText) {
            ((PlateNumEditText) plateEditText).setPlateColor(plateColor);
        }
    }

    private void setWjInputMode(boolean wjInputMode) {
        this.wjInputMode = wjInputMode;
        if (plateEditText instanceof PlateNumEditText) {
            ((PlateNumEditText) plateEditText).setWJInputMode(wjInputMode);
        }
    }

    private void showNumberLetterKeyboard(String input, int plateType) {
        // Each show method inflates its Keyboard from XML on first use and reuses it afterwards.
        if (numberLetterKeyboard == null) {
            numberLetterKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.number_or_letters);
        }
        keyboardView.setPlate(input, plateType);
        keyboardView.setKeyboard(numberLetterKeyboard);
    }

    private void showProvinceKeyboard(String input, int plateType) {
        if (provinceKeyboard == null) {
            provinceKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.province_abbreviation);
        }
        keyboardView.setPlate(input, plateType);
        keyboardView.setKeyboard(provinceKeyboard);
    }

    private void showSpecialKeyboard(String input, int plateType) {
        if (specialKeyboard == null) {
            specialKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.number_or_letters_with_special_keys);
        }
        keyboardView.setPlate(input, plateType);
        // If the special keyboard is already showing, this call switches back to the number/letter
        // keyboard instead.
        if (keyboardView.getKeyboard() == specialKeyboard) {
            keyboardView.setKeyboard(numberLetterKeyboard);
        } else {
            keyboardView.setKeyboard(specialKeyboard);
        }
    }

    public void hide() {
        // INVISIBLE keeps the keyboard's layout space while it is hidden.
        keyboardView.setVisibility(View.INVISIBLE);
    }

    public void disableSoftInput() {
        // Keeps the system keyboard closed for the whole window, then stops the plate field from
        // opening it on focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        // API 16 and up uses setShowSoftInputOnFocus, and API 14 to 15 uses
        // setSoftInputShownOnFocus, both called by reflection with false. Below 14, or if the
        // reflective call fails, the input type becomes TYPE_NULL instead.
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            plateEditText.setInputType(EditorInfo.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(plateEditText, false);
            } catch (NoSuchMethodException e) {
                plateEditText.setInputType(EditorInfo.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                plateEditText.setInputType(EditorInfo.TYPE_NULL);
                e.printStackTrace();
            }
        }
    }

    public void show(boolean clearInput, int plateColor) {
        // A reset applies the new color, clears WJ mode and shows an empty province keyboard; the
        // EditText text itself is not touched here. Without a reset the keyboard reappears as it
        // was.
        if (clearInput) {
            setPlateColor(plateColor);
            setWjInputMode(false);
            showProvinceKeyboard(null, plateColor);
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

}
