/*
 * Base fragment that owns a presenter for its view: each onCreateView builds one through the
 * subclass's createPresenter before delegating to the parent, and onDestroy detaches it.
 * getPresenter throws through Intrinsics until the first presenter exists, so presenter use must
 * wait for onCreateView.
 */
package com.talbetor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePresenterFragment<V, P extends BasePresenter> extends BaseFragment {
    protected BasePresenter presenter;

    protected final void setPresenter(BasePresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "<set-?>");
        this.presenter = presenter;
    }

    /**
     * There is no presenter before the first onCreateView.
     */
    protected final BasePresenter getPresenter() {
        BasePresenter current = this.presenter;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return current;
    }

    protected abstract BasePresenter createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Created before super.onCreateView so the presenter is already set when the parent builds
        // the view; setPresenter throws if createPresenter returns null.
        BasePresenter created = this.createPresenter();
        this.setPresenter(created);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment destroyed before its first onCreateView has no presenter to detach.
        if (this.presenter != null) {
            this.presenter.detach();
        }
    }
}
