/*
 * Lists the user's plates in one of three modes chosen by the "bundle" extra. In managing mode (no
 * choose mode) a tap loads the vehicle through PlateListPresenter and opens AuditInfoActivity with
 * it, a long press asks before deleting, and add opens PlateBindingActivity. In single choice a
 * tap returns that plate as "plate_info", which PlateChooser reads. In multiple choice taps only
 * check rows, and the confirm button returns the checked plates as "plate_infos". showPlates keeps
 * plates and the adapter's rows in the same order, so list positions index plates.
 */
package com.hikvision.park.user.vehicle.list;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.audit.auditinfo.AuditInfoActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's plates. Without extras it manages them: add opens PlateBindingActivity, a tap shows
 * the vehicle's audit info, a long press deletes. With "bundle" {choose_mode, is_support_multiple}
 * it chooses: one plate returns "plate_info", several return "plate_infos".
 */
public class PlateListActivity extends BaseMvpActivity<PlateListPresenter> implements PlateListView {

    /**
     * Both stay false when the intent has no "bundle", which gives the managing mode.
     */
    private boolean chooseMode;
    private boolean supportMultiple;
    private ListView plateListView;
    private View emptyView;
    private View confirmBtn;
    private final List<PlateInfo> plates = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public PlateListPresenter createPresenter() {
        return new PlateListPresenter();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            chooseMode = bundle.getBoolean("choose_mode", false);
            supportMultiple = bundle.getBoolean("is_support_multiple", false);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plate_list);
        // Reads chooseMode, so initData must already have set it before this runs.
        setToolbarTitle(getString(chooseMode ? R.string.choose_plate : R.string.my_vehicle));
        plateListView = findViewById(R.id.plate_list_view);
        emptyView = findViewById(R.id.empty_tv);
        confirmBtn = findViewById(R.id.confirm_btn);
        // Only choose mode with multiple support gets check boxes and the confirm button; managing
        // and single choice use plain rows with no choice mode.
        boolean multiple = chooseMode && supportMultiple;
        adapter = new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, new ArrayList<>());
        plateListView.setAdapter(adapter);
        plateListView.setEmptyView(emptyView);
        plateListView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        confirmBtn.setVisibility(multiple ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.add_btn).setOnClickListener(v -> startActivity(new Intent(this, PlateBindingActivity.class)));
        confirmBtn.setOnClickListener(v -> {
            ArrayList<PlateInfo> chosen = new ArrayList<>();
            // Checked positions are matched by index against plates, and a position missing from
            // the array reads as false. An empty selection is refused with a toast, and the screen
            // stays open.
            SparseBooleanArray checked = plateListView.getCheckedItemPositions();
            for (int i = 0; i < plates.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(plates.get(i));
                }
            }
            if (chosen.isEmpty()) {
                ToastUtils.showShortToast(this, R.string.choose_plate, false);
                return;
            }
            Intent data = new Intent();
            data.putExtra("plate_infos", chosen);
            setResult(RESULT_OK, data);
            finish();
        });
        // In multiple choice the tap falls through both branches, because the list itself toggles
        // the row's check.
        plateListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!chooseMode) {
                presenter.loadVehicleInfo(plates.get(position));
            } else if (!supportMultiple) {
                Intent data = new Intent();
                data.putExtra("plate_info", plates.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        plateListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Choosing screens never delete; returning false leaves the long press unconsumed.
            if (chooseMode) {
                return false;
            }
            PlateInfo plateInfo = plates.get(position);
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setMessage(getString(R.string.confirm_delete_plate, plateInfo.getPlateNo()));
            confirmDialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
                @Override
                public void getChooseResult(boolean chooseResult) {
                    if (chooseResult) {
                        // The plate was taken from the list before the dialog opened, so this
                        // deletes that plate even if the list is refreshed while the dialog is
                        // showing.
                        presenter.deletePlate(plateInfo);
                    }
                }
            });
            confirmDialog.show(getSupportFragmentManager(), null);
            return true;
        });
    }

    @Override
    public boolean loadData() {
        // Runs on every resume, so a plate added in PlateBindingActivity shows on return.
        presenter.loadPlates();
        return true;
    }

    @Override
    public void showPlates(List<PlateInfo> plateInfos) {
        plates.clear();
        if (plateInfos != null) {
            plates.addAll(plateInfos);
        }
        List<String> plateNos = new ArrayList<>();
        for (PlateInfo plateInfo : plates) {
            plateNos.add(plateInfo.getPlateNo());
        }
        // Old checks are cleared because they are kept by position and would otherwise mark
        // whichever plates now sit at those positions.
        plateListView.clearChoices();
        adapter.clear();
        adapter.addAll(plateNos);
    }

    @Override
    public void showVehicleInfo(VehicleInfo vehicleInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicleInfo);
        Intent intent = new Intent(this, AuditInfoActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
