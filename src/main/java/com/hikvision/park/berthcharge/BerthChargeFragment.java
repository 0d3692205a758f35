/*
 * Lets the user type a berth number, converts it to upper case while typing, and enables the
 * charge button only when the text reaches the widget's required length. Tapping the button sends
 * the text to the presenter. The presenter looks up the parking record and a charge plate, then
 * calls back navigateToRecordDetail to open the record detail page. The keyboard is opened when
 * the view is created, closed once the number is complete and closed again on pause.
 */
package com.hikvision.park.berthcharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.cloud.api.bean.ChargePlateInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.widget.BerthNumberEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.ParkRecordDetailActivity;

import java.util.regex.Pattern;

public class BerthChargeFragment extends BaseMvpFragment<BerthChargePresenter> implements BerthChargeView {

    private BerthNumberEditText berthNumberEt;
    private Button enterChargeButton;

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public BerthChargePresenter createPresenter() {
        return new BerthChargePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_berth_charge, container, false);
        berthNumberEt = view.findViewById(R.id.input_berth_number_et);
        berthNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pattern matches when the text contains any lowercase ASCII letter; for
                // example "ab12" matches and "AB12" does not.
                Pattern pattern = Pattern.compile(".*[a-z]+.*");
                boolean hasLower = pattern.matcher(s).matches();
                if (hasLower) {
                    // From here on s holds the upper-cased text, so the length check below
                    // measures what the field now shows.
                    s = s.toString().toUpperCase();
                    // 移除监听，修改内容，完成后加回来
                    berthNumberEt.removeTextChangedListener(this);
                    berthNumberEt.setText(s.toString().toUpperCase());
                    // Moves the cursor to the end of the replaced text, where the user was typing.
                    berthNumberEt.setSelection(s.length());
                    berthNumberEt.addTextChangedListener(this);
                }

                // Only an exact match enables the button. If the required length were 6, typing
                // the sixth character closes the keyboard and enables it, and deleting one
                // character disables it again.
                if (s.length() == berthNumberEt.getRequiredLength()) {
                    KeyBoardUtils.closeKeyboard(berthNumberEt);
                    enterChargeButton.setEnabled(true);
                } else {
                    enterChargeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        KeyBoardUtils.openKeyboard(berthNumberEt);
        enterChargeButton = view.findViewById(R.id.enter_charge);
        // The field text is read at tap time and sent as the berth number.
        enterChargeButton.setOnClickListener(v -> presenter.queryParkRecord(berthNumberEt.getText().toString()));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyBoardUtils.closeKeyboard(berthNumberEt);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.berth_charge));
    }

    @Override
    public void navigateToRecordDetail(ParkRecordInfo parkRecordInfo, ChargePlateInfo chargePlateInfo) {
        Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
        Bundle args = new Bundle();
        args.putString("unique_id", parkRecordInfo.getUniqueId());
        args.putLong("park_id", parkRecordInfo.getParkId());
        args.putLong("record_id", parkRecordInfo.getRecordId());
        // chargePlateInfo is null when the presenter found no chooseable plate, and it is passed
        // through as is; all values go inside one Bundle stored under the bundle extra.
        args.putSerializable("charge_plate_info", chargePlateInfo);
        args.putInt("charge_source_type", 2);
        intent.putExtra("bundle", args);
        startActivity(intent);
    }
}
