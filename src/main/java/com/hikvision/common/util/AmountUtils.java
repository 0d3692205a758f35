/*
 * Converts between integer fen and yuan strings by dividing by 100 with BigDecimal, and parses
 * yuan text back to fen.
 */
package com.hikvision.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountUtils {
    public static String fen2yuan(Integer fen){
        // Dividing an integer by 100 at scale 2 is exact, so nothing is rounded: 1234 gives
        // "12.34" and -5 gives "-0.05".
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100),2, RoundingMode.HALF_EVEN).toString();
    }

    public static String fen2yuan(Integer fen,int scale){
        // Below scale 2 HALF_EVEN can round: 125 at scale 1 gives "1.2", since the tie goes to the
        // even digit.
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100),scale,RoundingMode.HALF_EVEN).toString();
    }

    /**
     * With fillZero, a fen value that is a multiple of 10 gets one decimal place, so 1230 gives
     * "12.3". All other values get two.
     */
    public static String fen2yuan(Integer fen,boolean fillZero){
        String price = "";
        if(fillZero){
            if(fen%10==0){
                price = fen2yuan(fen,1);
            }else{
                price = fen2yuan(fen);
            }
        }else{
            price = fen2yuan(fen);
        }
        return price;
    }

    public static String fen2yuan(Long fen){
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100),2, RoundingMode.HALF_EVEN).toString();
    }

    public static int yuan2fen(String yuan) throws NumberFormatException {
        // Rounding rather than truncating matters because 0.29 * 100 is 28.999999999999996 as a
        // double, which Math.round turns into 29. Text that is not a number throws
        // NumberFormatException.
        Double fen = 100.0 * Double.parseDouble(yuan);
        return Double.valueOf(Math.round(fen)).intValue();
    }
}
