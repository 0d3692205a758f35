/*
 * Formats part/total as a percentage with two decimals: 1 of 3 gives "33.33".
 */
package com.hikvision.common.util;

import java.text.DecimalFormat;

public class MathUtils {
    public static String getRatio(int part,int total){
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        double num = (double) part*100 / total;
        return df.format(num);
    }
}
