/*
 * Sets up screens in a fixed order: the user session first, then the three init hooks, so each
 * hook can use the session. Every setContentView call also tries to adopt a toolbar from the new
 * layout, and setToolbarTitle reuses that bar or falls back to the window title. At most one
 * loading dialog is held at a time, and the screen dismisses it when destroyed.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hikvision.park.common.dialog.WaitingDialog;
import com.hikvision.park.common.util.UserInfoHelper;
import com.hikvision.park.hongya.R;

/**
 * The base of the app's screens: onCreate runs initData (reads the Intent), initView (sets the
 * content) and initListener, in that order. A layout with a Toolbar of id toolbar gets it as
 * its action bar, with an up arrow that goes back.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set before initData runs, so every init hook can use it.
     */
    protected UserInfoHelper userSession;

    /**
     * Null when no loading dialog is showing.
     */
    private WaitingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = UserInfoHelper.getInstance(this);
        initData();
        // initListener runs after initView, so views looked up there already exist.
        initView(savedInstanceState);
        initListener();
    }

    protected void initData() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is set up only after the content is in place, because it is looked up in the
        // new layout.
        setUpToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setUpToolbar();
    }

    private ActionBar setUpToolbar() {
        // Skipped when a bar already exists, whether from the theme or from an earlier
        // setContentView.
        if (getSupportActionBar() == null) {
            View toolbar = findViewById(R.id.toolbar);
            // The instanceof test also rejects a missing view, so layouts without a toolbar skip
            // this step.
            if (toolbar instanceof Toolbar) {
                setSupportActionBar((Toolbar) toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
        }
        // Null when neither the theme nor the layout gives an action bar.
        return getSupportActionBar();
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = setUpToolbar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            // Without an action bar, the activity's own title is set instead.
            setTitle(title);
        }
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // Any earlier dialog is dismissed first, so repeated calls never stack dialogs.
        hideLoadingDialog();
        loadingDialog = WaitingDialog.create(this, msg, cancelable, 13);
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the base teardown runs.
        hideLoadingDialog();
        super.onDestroy();
    }
}
