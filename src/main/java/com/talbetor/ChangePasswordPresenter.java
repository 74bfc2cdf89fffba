/*
 * Presenter that sends the old and new password through AccountApi and reports the outcome to its
 * ChangePasswordView. Both callbacks fetch the view through getChangeView, which casts the result
 * of getView, and skip the report when it is null. A success ignores the returned JSON, and a
 * failure passes on only the error message.
 */
package com.talbetor;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordPresenter extends BasePresenter {
    public final void changePassword(String oldPwd, String newPwd) {
        Intrinsics.checkNotNullParameter(oldPwd, "oldPwd");
        Intrinsics.checkNotNullParameter(newPwd, "newPwd");


        AccountApi.INSTANCE.changePassword(oldPwd, newPwd, new ApiCallback<JSONObject>() {
            @Override
            public void onFailed(ApiError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // The view is read when the callback fires, not when the request starts, so a view
                // that is null by then is simply not notified.
                ChangePasswordView view = ChangePasswordPresenter.getChangeView(ChangePasswordPresenter.this);
                if (view != null) {
                    view.onChangeFailed(error.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                Intrinsics.checkNotNullParameter(result, "result");
                ChangePasswordView view = ChangePasswordPresenter.getChangeView(ChangePasswordPresenter.this);
                if (view != null) {
                    view.onChangeSuccess();
                }
            }
        });
    }

    public ChangePasswordPresenter(ChangePasswordView view) {
        // Java requires super first, so the null check runs only after the view has already been
        // handed to BasePresenter.
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public static final ChangePasswordPresenter.ChangePasswordView getChangeView(ChangePasswordPresenter presenter) {
        return (ChangePasswordPresenter.ChangePasswordView) presenter.getView();
    }

    public interface ChangePasswordView {
        void onChangeSuccess();

        void onChangeFailed(String message);
    }
}
