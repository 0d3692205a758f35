/*
 * Explains three permissions the app wants and lets the user pick which ones to request. It also
 * links to the service terms and the privacy policy. initView inflates the binding, puts the app
 * name into the title, builds the checkable permission list and builds the tip text with two
 * clickable spans. Tapping a row flips that item's checked flag. agreeBtnClick and
 * disagreeBtnClick both store close_app_flag in preferences and finish the activity. Agreeing
 * first requests the checked permissions and finishes after either result. Back presses are
 * ignored, so in this code the screen closes only through those two handlers.
 */
package com.hikvision.park.permissiondesc;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.PermissionUtil;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.databinding.ActivityPerimissionDescriptionBinding;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PermissionDescriptionActivity extends BaseActivity {

    /**
     * Assigned in initView. The setup helpers and agreeBtnClick all read it, so they must run
     * after initView.
     */
    private ActivityPerimissionDescriptionBinding binding;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding = ActivityPerimissionDescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(getString(R.string.permission_desc, getString(com.hikvision.common.R.string.app_name)));
        setupPermissionList();
        setupPrivacyText();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Empty and without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void setupPermissionList() {
        binding.rvPermissionList.setLayoutManager(new LinearLayoutManager(this));
        // The divider gets a value of 20dp converted to pixels and a colour of 0.
        binding.rvPermissionList.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(getResources(), 20), 0));
        // The click listener captures this list and flips checked on the same PermissionItem
        // objects the adapter draws.
        final List<PermissionItem> items = buildPermissionItems();
        CommonAdapter adapter = new CommonAdapter<PermissionItem>(this, R.layout.permission_list_item_layout, items) {
            @Override
            protected void convertItem(ViewHolder holder, PermissionItem item, int position) {
                CheckBox cb = holder.getView(R.id.cb_permission);
                // The permission icon sits at the checkbox's left at its intrinsic size. The zeros
                // leave the top, right and bottom without a drawable.
                cb.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                cb.setText(buildItemText(item.title, item.description));
                cb.setChecked(item.checked);
                // The check mark's visibility always mirrors the item's checked flag, so both must
                // be rebound together.
                holder.setVisible(R.id.iv_check, item.checked);
            }

            private SpannableString buildItemText(String title, String description) {
                // The title and description are joined by a newline. The size and colour spans
                // cover only indices 0 to title.length(). For a title of 8 characters, characters
                // 0–7 get size 16 and black, and the description keeps the checkbox's own style.
                SpannableString spannableString = new SpannableString(title + "\n" + description);
                SpanStringUtils.setSizeSpan(spannableString, 16, 0, title.length());
                SpanStringUtils.setColorSpan(spannableString, ContextCompat.getColor(PermissionDescriptionActivity.this, com.hikvision.common.R.color.txt_black_color), 0, title.length());
                return spannableString;
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Flips the flag and rebinds every row so both the checkbox and the check mark
                // update.
                boolean checked = items.get(position).checked;
                items.get(position).checked = !checked;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvPermissionList.setAdapter(adapter);
    }

    /**
     * The list order fixes the display order: location, phone state, storage. Each item starts
     * checked.
     */
    private List<PermissionItem> buildPermissionItems() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem("android.permission.ACCESS_COARSE_LOCATION", R.drawable.ic_location_permission,
                getString(R.string.location_permission), getString(R.string.location_permission_desc)));
        items.add(new PermissionItem("android.permission.READ_PHONE_STATE", R.drawable.ic_device_permission,
                getString(R.string.device_permission), getString(R.string.device_permission_desc)));
        items.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", R.drawable.ic_storage_permission,
                getString(R.string.storage_permission), getString(R.string.storage_permission_desc)));
        return items;
    }

    public void disagreeBtnClick(View view) {
        // Stores true for a refusal. agreeBtnClick writes false to the same key.
        SPUtils.put(this, "close_app_flag", true);
        finish();
    }

    public void agreeBtnClick(View view) {
        SPUtils.put(this, "close_app_flag", false);
        RecyclerView.Adapter<?> adapter = binding.rvPermissionList.getAdapter();
        // The cast relies on the adapter set in setupPermissionList. Only the names of checked
        // items are collected.
        List<PermissionItem> permissionItems = ((CommonAdapter<PermissionItem>) adapter).getDataList();
        List<String> permissions = new ArrayList<>();
        for (PermissionItem item : permissionItems) {
            if (item.checked) {
                permissions.add(item.permissionName);
            }
        }
        // With nothing checked, the screen finishes without showing any system permission dialog.
        if (permissions.size() == 0) {
            finish();
            return;
        }
        // Both callbacks finish, so the screen closes whatever the user grants. The denied list is
        // not used.
        PermissionUtil.requestPermissions(PermissionDescriptionActivity.this, new PermissionUtil.OnPermissionRequestCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                finish();
            }

            @Override
            public void onGranted() {
                finish();
            }
        }, permissions.toArray(new String[permissions.size()]));
    }

    private void setupPrivacyText() {
        // Each label is wrapped with quotes_format, and these same quoted strings are searched for
        // in the formatted text to place the spans.
        String quotesServiceTerm = getString(R.string.quotes_format, getString(R.string.service_term));
        String quotesPrivacy = getString(R.string.quotes_format, getString(R.string.privacy_policy));
        String privacyText = getString(R.string.permission_tip_with_service_term_and_privacy_policy,
                quotesServiceTerm, quotesPrivacy);
        SpannableString spannableString = new SpannableString(privacyText);
        // 服务条款
        int serviceTermIndex = privacyText.indexOf(quotesServiceTerm);
        // indexOf finds only the first match. It returns -1 when the quoted term is absent from
        // the formatted text, and setSpan then throws on the negative start.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_blue)),
                serviceTermIndex, serviceTermIndex + quotesServiceTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the quoted service-term text opens the common web view. Its URL is built by
        // NoticeUtils from 98 and 0L, and the page title is the service-term string.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PermissionDescriptionActivity.this, CommonWebViewActivity.class);
                intent.putExtra("web_url", NoticeUtils.getNoticeUrl(98, 0L));
                intent.putExtra("web_title", getString(R.string.service_term));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline, so the blue colour span alone marks the
                // link.
                ds.setUnderlineText(false);
            }
        }, serviceTermIndex, serviceTermIndex + quotesServiceTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私政策
        int privacyIndex = privacyText.indexOf(quotesPrivacy);
        // Same positioning rules as the service term: first occurrence only, and -1 when the text
        // is missing.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_blue)),
                privacyIndex, privacyIndex + quotesPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PermissionDescriptionActivity.this, CommonWebViewActivity.class);
                // The privacy page uses the URL NoticeUtils builds from 99 and 0L.
                intent.putExtra("web_url", NoticeUtils.getNoticeUrl(99, 0L));
                intent.putExtra("web_title", getString(R.string.privacy_policy));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + quotesPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvPermissionTip.setText(spannableString);
        // Without LinkMovementMethod, taps would never reach the ClickableSpan handlers.
        binding.tvPermissionTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A mutable holder for one permission row. checked defaults to true, so every permission is
     * preselected until the user taps it.
     */
    private static class PermissionItem {
        public String permissionName;
        public int iconRes;
        public String title;
        public String description;
        public boolean checked = true;

        public PermissionItem(String permissionName, int iconRes, String title, String description) {
            this.permissionName = permissionName;
            this.iconRes = iconRes;
            this.title = title;
            this.description = description;
        }
    }
}
