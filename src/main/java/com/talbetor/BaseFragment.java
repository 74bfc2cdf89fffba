/*
 * Base for screens built from a layout resource: onCreateView inflates getLayoutId() and hands the
 * root view to initView, then onViewCreated calls initData, so views are bound before any data is
 * loaded. showLoading and dismissLoading drive the shared DialogHelper loading dialog on the
 * activity's UI thread.
 */
package com.talbetor;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends BaseFragment2 implements BackPressHandler {
    public abstract void initData();

    public abstract void initView(View view);

    public abstract int getLayoutId();

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public final void showLoading(final String msg) {
        // Returns early when DialogHelper already reports a dialog for this activity; the check
        // runs on the calling thread, before the show is posted.
        if (DialogHelper.INSTANCE.isShowing(requireActivity())) {
            return;
        }
        requireActivity().runOnUiThread(() -> showLoadingNow(this, msg));
    }

    private static final void showLoadingNow(BaseFragment fragment, String str) {
        // Failures are logged, not rethrown; this includes requireActivity throwing when the
        // fragment has detached before the posted task runs.
        try {
            DialogHelper.INSTANCE.showLoading(fragment.requireActivity(), str);
        } catch (Throwable th) {
            Log.e("BaseFragmentV2", "showLoading " + th.getMessage());
        }
    }

    public final void dismissLoading() {
        requireActivity().runOnUiThread(() -> dismissLoadingNow(this));
    }

    private static final void dismissLoadingNow(BaseFragment fragment) {
        try {
            DialogHelper.INSTANCE.dismissLoading(fragment.requireActivity());
        } catch (Throwable th) {
            Log.e("BaseFragmentV2", "dismissLoading " + th.getMessage());
        }
    }
}
