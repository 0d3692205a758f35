/*
 * Callback through which the presenter gives the fragment the arrears records and plate number to
 * display.
 */
package com.hikvision.park.park.arrears;

import com.cloud.api.bean.ArrearsRecord;

import java.util.ArrayList;

interface ArrearsView {
    void showArrears(ArrayList<ArrearsRecord> arrearsRecords, String plateNo);
}
