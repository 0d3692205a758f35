/*
 * Formats a byte count as whole kilobytes below 1 MiB and otherwise as megabytes with one decimal:
 * 1536 gives "1K" and 1572864 gives "1.5M".
 */
package com.hikvision.common.util;

public class SizeConverter {

    public static String formatDataSize(long size){
        if(size<1024*1024){
            return String.format("%dK", size/1024);
        }else{
            return String.format("%.1fM", size/1048576.0);
        }
    }
}
