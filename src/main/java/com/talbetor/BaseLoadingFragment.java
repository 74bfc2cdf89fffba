/*
 * Fragment base that stores a presenter and shows or dismisses a loading dialog through the shared
 * DialogHelper on the host activity; both dialog calls use requireActivity, which throws when the
 * fragment is not attached.
 */
package com.talbetor;

import android.util.Log;

public abstract class BaseLoadingFragment extends BaseFragment2 {
    private BasePresenter presenter;

    public final void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public final BasePresenter getPresenter() {
        return this.presenter;
    }

    public final void hideWaitingDialog() {
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        dialogHelper.dismissLoading(this.requireActivity());
    }

    public final void showWaitingDialog(String message) {
        Log.d(this.getClass().getSimpleName(), "showWaitingDialog");
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        dialogHelper.showLoading(this.requireActivity(), message);
    }
}
