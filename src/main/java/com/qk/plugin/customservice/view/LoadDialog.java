/*
 * Shows one shared, non-cancelable loading dialog built in code: a transparent, undimmed square
 * panel holding a spinning progress bar, or the view held in mView when that is not null. All
 * state is static, so at most one dialog is tracked at a time across callers. showDialog reuses
 * the stored instance while it is called with the same context, and builds a new one when the
 * context changes. cancelDialog dismisses the dialog and clears the stored dialog, context and
 * panel, so the next showDialog starts fresh.
 */
package com.qk.plugin.customservice.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.qk.plugin.customservice.utils.QKResourceUtil;

public class LoadDialog extends Dialog {
    static LoadDialog dialog;
    static String mMsg = "加载中";
    static View mView;
    /**
     * Side of the panel in dp; the padding is an eighth of it, so 80 gives a 10 dp inset on each
     * side.
     */
    static int mSize = 80;
    static LinearLayout linearLayout;
    static Context mContext;

    public LoadDialog(Context context) {
        super(context);
        Window win = getWindow();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setDimAmount(0f);

        linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Integer division: with mSize 80 each inset is 80 / 8 = 10 dp, and a size below 8 gives
        // no padding.
        linearLayout.setPadding(dip2px(context, mSize / 8),
                dip2px(context, mSize / 8), dip2px(context, mSize / 8),
                dip2px(context, mSize / 8));
        ViewGroup.LayoutParams lpParent = new ViewGroup.LayoutParams(dip2px(context, mSize), dip2px(context, mSize));
        linearLayout.setLayoutParams(lpParent);
        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no custom view, a progress bar using the "qk_cs_progressbar" drawable is the
        // panel's only child.
        if (mView == null) {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setLayoutParams(lParams);
            progressBar.setPadding(
                    dip2px(context, 10), dip2px(context, 10), dip2px(context, 10),
                    dip2px(context, 10));
            progressBar.setIndeterminateDrawable(context.getResources().getDrawable(QKResourceUtil.getDrawableId(context, "qk_cs_progressbar")));
            linearLayout.addView(progressBar);
        } else {
            mView.setLayoutParams(lParams);
            linearLayout.addView(mView);
        }
        onBackPressed();
        setContentView(linearLayout);
        setCanceledOnTouchOutside(false);
    }

    public static void showDialog(Context context) {
        // A dialog left from another context may have a dead window, so a new one is made.
        if (mContext != context) {
            dialog = null;
        }
        mContext = context;
        // A null context is still recorded in mContext but shows nothing.
        if (context != null) {
            if (dialog == null) {
                dialog = new LoadDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                dialog.show();
            }
        }
    }

    /**
     * 取消dialog
     */
    public static void cancelDialog() {
        // Dismisses only a visible dialog, but clears the static state either way, so a hidden
        // dialog is dropped as well.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        mContext = null;
        linearLayout = null;
    }

    /**
     * Unlike cancelDialog, this clears state only when the dialog is showing; a stored dialog that
     * is not showing stays stored.
     */
    public static void checkDialog() {
        if (dialog != null && dialog.isShowing()) {
            cancelDialog();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel for positive values: at density 2.75, 80 dp gives 80 * 2.75
        // + 0.5 = 220.5, cast to 220 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
