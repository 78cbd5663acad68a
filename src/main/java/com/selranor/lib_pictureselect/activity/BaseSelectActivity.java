/*
 * Gives each picker screen at most one blocking loading dialog at a time: callers show it before
 * slow work and hide it afterward.
 */
package com.selranor.lib_pictureselect.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.selranor.lib_pictureselect.dialog.ProgressDialog;

/**
 * Base of the picker's screens: a loading dialog that only hideLoadingDialog closes.
 */
public class BaseSelectActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showLoadingDialog() {
        // Any dialog still showing is dismissed first, so a second call never leaves an earlier
        // one open and unreachable.
        hideLoadingDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
