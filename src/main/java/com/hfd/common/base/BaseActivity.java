/*
 * Base screen. onCreate sets mContext, inflates setLayout(), then calls setView, setClick and
 * setData in that order, so each step can use what the step before it prepared. It also gives
 * typed view lookup, intent helpers and one lazily created loading dialog that is hidden when the
 * screen is destroyed.
 */
package com.hfd.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen built from setLayout(), then setView(), setClick() and setData() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public ProgressDialog loadingDialog;

    public abstract int setLayout();

    public abstract void setView();

    public abstract void setClick();

    public abstract void setData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so subclasses can use mContext already in setView.
        mContext = this;
        setContentView(setLayout());
        setView();
        setClick();
        setData();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T fvbi(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (T) findViewById(id);
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        startActivity(intentFor(this, cls, bundle));
    }

    /**
     * A null bundle just means no extras are added.
     */
    public static Intent intentFor(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** Shows the loading dialog. */
    public void showDialog() {
        // The dialog is created once and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // Showing only when hidden avoids stacking a second show on an open dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Hides the loading dialog. */
    public void dissmiss() {
        // Safe to call before any showDialog, because a dialog that was never created is skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the Activity goes away, so its window is not left attached
        // to a destroyed screen.
        dissmiss();
        super.onDestroy();
    }
}
