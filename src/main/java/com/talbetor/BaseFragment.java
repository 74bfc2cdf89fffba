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

    public static void showLoading$default(BaseFragment baseFragment, String str, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoading");
        }
        if ((i & 1) != 0) {
            str = null;
        }
        baseFragment.showLoading(str);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        if (DialogHelper.INSTANCE.isShowing(requireActivity())) {
            return;
        }
        final BaseFragment baseFragment = this;
        requireActivity().runOnUiThread(() -> BaseFragment.showLoading$lambda$4(baseFragment, msg));
    }

    private static final void showLoading$lambda$4(BaseFragment fragment, String str) {
        try {
            DialogHelper.INSTANCE.showLoading(fragment.requireActivity(), str);
        } catch (Throwable th) {
            Log.e("BaseFragmentV2", "showLoading " + th.getMessage());
        }
    }

    public final void dismissLoading() {
        final BaseFragment baseFragment = this;
        requireActivity().runOnUiThread(() -> BaseFragment.dismissLoading$lambda$5(baseFragment));
    }

    private static final void dismissLoading$lambda$5(BaseFragment fragment) {
        try {
            DialogHelper.INSTANCE.dismissLoading(fragment.requireActivity());
        } catch (Throwable th) {
            Log.e("BaseFragmentV2", "dismissLoading " + th.getMessage());
        }
    }
}
