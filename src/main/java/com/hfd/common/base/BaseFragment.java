/*
 * Base page. It stores the context on attach and inflates setLayout() into rootView. Once the view
 * exists it calls initView, initClick and initData in that order. It also offers the same
 * view-lookup, navigation and loading-dialog helpers as BaseActivity, and closes the dialog when
 * the view is destroyed.
 */
package com.hfd.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A page built from setLayout(), then initView(), initClick() and initData() in that order.
 */
public abstract class BaseFragment extends Fragment {
    public Context mContext;
    public View rootView;
    public ProgressDialog loadingDialog;

    public abstract int setLayout();

    public abstract void initView();

    public abstract void initClick();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext stays null until the fragment is attached, so the helpers that need it fail
        // before then.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run only after onCreateView has set rootView, so fvbi works inside them.
        initView();
        initClick();
        initData();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T fvbi(int id) {
        // Looks only inside this page's root view, and rootView is null before onCreateView.
        return (T) rootView.findViewById(id);
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        startActivity(BaseActivity.intentFor(mContext, cls, bundle));
    }

    /**
     * Started from the fragment, so the result comes back to this fragment's onActivityResult.
     */
    public void toClass(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intentFor(mContext, cls, bundle), requestCode);
    }

    /** Shows the loading dialog. */
    public void showDialog() {
        if (loadingDialog == null) {
            // Built from mContext, so it needs the fragment to be attached.
            loadingDialog = new ProgressDialog(mContext);
            loadingDialog.setMessage("加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Hides the loading dialog. */
    public void dissmiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Tied to the view's lifetime rather than the fragment's: an open dialog closes when the
        // view is torn down.
        dissmiss();
        super.onDestroyView();
    }
}
