/*
 * Moves a yyyy-MM-dd date back one day and then by a signed number of months, returning an empty
 * string when the text does not parse.
 */
package com.hikvision.park.common.util;

import com.hikvision.common.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateOffsetUtil {

    /**
     * 将指定日期减去一天后再移动指定的月数
     *
     * @param date   指定时间，格式 yyyy-MM-dd
     * @param offset 移动的月份
     * @return 移动后的时间，解析失败时返回空字符串
     */
    public static String shiftDate(String date, int offset) {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
        // The day is removed before the months are added, so the first of a month first becomes
        // the last day of the previous month; Calendar then clamps the day if the target month is
        // shorter.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.add(Calendar.MONTH, offset);
        long shiftTime = calendar.getTimeInMillis();
        return DateUtils.formatDate(shiftTime);
    }
}
