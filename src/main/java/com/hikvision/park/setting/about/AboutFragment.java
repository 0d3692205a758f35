/*
 * Builds the about page. It reads the installed app's version name from the package manager into
 * the version text. It wires three entries to open the service terms, the privacy policy and the
 * software license. Each entry opens CommonWebViewActivity with the URL and title that NoticeUtils
 * gives for its notice type.
 */
package com.hikvision.park.setting.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;

/**
 * About page, shown in place of the settings: app name and version, and the service terms, the
 * privacy policy and the software license notice (notice types 98, 99 and 100).
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView versionTv = view.findViewById(R.id.about_version_tv);
        String versionName = "";
        try {
            versionName = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always installed; the version stays empty otherwise.
        }
        // The version text is filled in every case, using an empty name when the lookup failed.
        versionTv.setText(getString(R.string.about_version_format, versionName));
        view.findViewById(R.id.about_service_term_tv).setOnClickListener(v -> openNotice(98));
        view.findViewById(R.id.about_privacy_policy_tv).setOnClickListener(v -> openNotice(99));
        view.findViewById(R.id.about_software_license_tv).setOnClickListener(v -> openNotice(100));
        return view;
    }

    private void openNotice(int noticeType) {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        // The URL and the title both come from the same notice type, so the page and its title
        // match.
        intent.putExtra("web_url", NoticeUtils.getNoticeUrl(noticeType, 0L));
        intent.putExtra("web_title", NoticeUtils.getNoticeTitle(getResources(), noticeType));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.about));
    }
}
