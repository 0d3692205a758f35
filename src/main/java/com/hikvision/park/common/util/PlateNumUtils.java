/*
 * Formats, highlights and classifies vehicle plate numbers for display. formatPlateNumWithColor
 * inserts a "·", or a space for WJ plates, at a position chosen from the plate's prefix, suffix
 * and color. highlightPlate formats text that has no dot yet and colors its special parts red. The
 * other methods map plate color codes 0 to 5 to drawables, names and text colors, and the
 * is/endsWith tests are shared by the formatting and highlighting paths.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;

import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.park.hongya.R;

public class PlateNumUtils {

    public static String formatPlateNum(Resources resources, String originText) {
        return formatPlateNumWithColor(resources, originText, -1);
    }

    public static String formatPlateNumWithColor(Resources resources, String originText, int plateColor) {
        if (TextUtils.isEmpty(originText)) {
            return "";
        }
        // 包含间隔点则不再重复添加
        if (originText.contains("·")) {
            // Text that already holds "·" is returned unchanged, so formatting twice never adds a
            // second dot.
            return originText;
        }
        // Spaces are removed first so the insert positions below count only plate characters.
        originText = originText.replaceAll(" ", "");
        StringBuilder builder = new StringBuilder(originText);
        // 武警车牌在前三位后加空格
        if (isWjPlate(originText)) {
            // A WJ plate gets a space after its third character, which is the Chinese character
            // after "WJ", and no dot.
            if (builder.length() > 3) {
                builder.insert(3, " ");
            }
        } else if (endsWithJing(resources, originText) || endsWithEmergency(resources, originText)) {
            //最后为警或应急字样
            builder.insert(1, "·");
        } else if (isTwoLetterPrefix(originText)) {
            //普通车牌前两位为字母
            if (builder.length() > 2) {
                // For example, "AB1234" becomes "AB·1234".
                builder.insert(2, "·");
            }
        } else {
            //普通车牌
            if (plateColor == 4
                    && StringUtils.isChineseString(String.valueOf(originText.charAt(0)))) {
                if (builder.length() > 1) {
                    builder.insert(1, "·");
                }
            } else {
                if (builder.length() > 2) {
                    builder.insert(2, "·");
                }
            }
        }
        return builder.toString();
    }

    public static int getPlateBgRes(Integer plateType) {
        int bgRes = 0;
        // Codes 1 to 5 map to drawables and any other code returns 0. plateType must not be null
        // because the switch unboxes it.
        switch (plateType) {
            case 1:
                bgRes = R.drawable.plate_bg_blue;
                break;
            case 2:
                bgRes = R.drawable.plate_bg_yellow;
                break;
            case 3:
                bgRes = R.drawable.plate_bg_black;
                break;
            case 4:
                bgRes = R.drawable.plate_bg_white;
                break;
            case 5:
                bgRes = R.drawable.plate_bg_new_energy;
                break;
            default:
                break;
        }
        return bgRes;
    }

    public static String getPlateColorName(Context context, int plateType) {
        // -1 gives an empty string and 0 to 5 give names; any other value returns null.
        if (plateType == -1) {
            return "";
        }
        String plate = null;
        Resources resources = context.getResources();
        switch (plateType) {
            case 1:
                plate = resources.getString(R.string.blue_plate);
                break;
            case 2:
                plate = resources.getString(R.string.yellow_plate);
                break;
            case 3:
                plate = resources.getString(R.string.black_plate);
                break;
            case 4:
                plate = resources.getString(R.string.white_plate);
                break;
            case 5:
                plate = resources.getString(R.string.new_energy);
                break;
            case 0:
                plate = resources.getString(R.string.other);
                break;
            default:
                break;
        }
        return plate;
    }

    public static int getPlateTextColor(Resources resources, Integer plateType) {
        int textColor = 0;
        // 蓝黑车牌使用白色主体
        if (plateType == 1
                || plateType == 3
                || plateType == 0) {
            textColor = android.R.color.white;
        } else if (plateType == 2
                || plateType == 4
                || plateType == 5) {
            textColor = android.R.color.black;
        }
        return resources.getColor(textColor);
    }

    /**
     * 高亮显示车牌中的特殊字样
     *
     * @param originText 原始车牌号
     */
    public static SpannableString highlightPlate(Resources resources, String originText) {
        // Only text without a dot is formatted, so the indices below refer to the dotted or spaced
        // form.
        if (!originText.contains("·")) {
            originText = formatPlateNum(resources, originText);
        }
        SpannableString spannableString = new SpannableString(originText);
        // The branch order decides which parts are marked: jing is tested before the two-letter
        // prefix and emergency after it, so only one branch applies.
        if (isWjPlate(originText)) {
            // Marks "WJ" and the character after it, plus the last character when that is an
            // uppercase letter.
            setHighlight(resources, spannableString, 0, 3);
            if (isUpperLetter(originText.charAt(originText.length() - 1))) {
                setHighlight(resources, spannableString, originText.length() - 1, originText.length());
            }
        } else if (endsWithJing(resources, originText)) {
            setHighlight(resources, spannableString, originText.length() - 1, originText.length());
        } else if (isTwoLetterPrefix(originText)) {
            setHighlight(resources, spannableString, 0, 2);
        } else if (endsWithEmergency(resources, originText)) {
            // Formatting puts the dot at index 1, so range 2 to 3 is the plate's second character.
            // The last two characters are marked as well.
            setHighlight(resources, spannableString, 2, 3);
            setHighlight(resources, spannableString, originText.length() - 2, originText.length());
        }
        return spannableString;
    }

    public static boolean isWjPlate(String originText) {
        // Requires more than two characters, the "WJ" prefix and a Chinese third character.
        return originText.length() > 2 && originText.startsWith("WJ")
                && StringUtils.isChineseString(String.valueOf(originText.charAt(2)));
    }

    public static boolean isTwoLetterPrefix(String originText) {
        // Only ASCII A to Z count as letters here.
        return originText.length() >= 2 && isUpperLetter(originText.charAt(0))
                && isUpperLetter(originText.charAt(1));
    }

    private static boolean isUpperLetter(char letter) {
        return letter >= 'A' && letter <= 'Z';
    }

    public static boolean endsWithEmergency(Resources resources, String originText) {
        return originText.endsWith(resources.getString(R.string.emergency));
    }

    public static boolean endsWithJing(Resources resources, String originText) {
        return originText.endsWith(resources.getString(R.string.jing));
    }

    private static void setHighlight(Resources resources, SpannableString string, int start, int end) {
        SpanStringUtils.setColorSpan(string, resources.getColor(R.color.plate_num_red_highlight), start, end);
    }

}
