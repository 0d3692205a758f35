/*
 * Shows each of the user's plates as a checkable row whose check mirrors the plate's balance
 * auto-deduction state. loadData asks DeductionOpenPresenter for the plates, and showPlates
 * refills the rows and sets the checks from the server's states. A tap sends the new state for
 * that plate, after which the presenter loads the plates again and the checks are rebuilt from the
 * server.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Balance auto-deduction ("withhold") per plate: a checked row pays that plate's bills from the
 * balance; tapping a row switches it.
 */
public class DeductionOpenActivity extends BaseMvpActivity<DeductionOpenPresenter> implements DeductionOpenView {

    private ListView plateListView;
    private ArrayAdapter<String> adapter;
    /**
     * Holds the plates in the same order as the adapter's rows, so a row position indexes this
     * list.
     */
    private final List<PlateInfo> plates = new ArrayList<>();

    @Override
    public DeductionOpenPresenter createPresenter() {
        return new DeductionOpenPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deduction_open);
        setToolbarTitle(getString(R.string.balance_auto_deduction));
        plateListView = findViewById(R.id.plate_list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        plateListView.setAdapter(adapter);
        plateListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        plateListView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    protected void initListener() {
        // In multiple-choice mode the list toggles the row's check before calling this listener,
        // so isItemChecked already gives the state the user asked for.
        plateListView.setOnItemClickListener((parent, view, position, id) ->
                presenter.changeDeductionState(plates.get(position), plateListView.isItemChecked(position)));
    }

    @Override
    public boolean loadData() {
        presenter.loadPlates();
        return true;
    }

    @Override
    public void showPlates(List<PlateInfo> plateInfos) {
        plates.clear();
        if (plateInfos != null) {
            plates.addAll(plateInfos);
        }
        adapter.clear();
        for (PlateInfo plateInfo : plates) {
            adapter.add(plateInfo.getPlateNo());
        }
        for (int i = 0; i < plates.size(); i++) {
            // Only a state of 1 checks the row; 0 and null leave it unchecked, so states [1, 0,
            // null] check just the first row.
            Integer state = plates.get(i).getBalanceDeductionState();
            plateListView.setItemChecked(i, state != null && state == 1);
        }
    }
}
