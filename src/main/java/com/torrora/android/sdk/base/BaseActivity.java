package com.torrora.android.sdk.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talbetor.DialogHelper;
import com.talbetor.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The SDK screens' base: loading spinner, toasts, the three ways to finish with a result, and
 * EventBus registration for a screen that has @Subscribe methods.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscribers(this, BaseActivity.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        DialogHelper.INSTANCE.dismissLoading(this);
        super.onDestroy();
    }

    /** True when subscriber's class, below base, declares an EventBus @Subscribe method. */
    public static boolean hasSubscribers(Object subscriber, Class<?> base) {
        for (Class<?> type = subscriber.getClass(); type != base; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String message) {
        DialogHelper.INSTANCE.showLoading(this, message);
    }

    public void dismissLoading() {
        DialogHelper.INSTANCE.dismissLoading(this);
    }

    public void showToast(int resId) {
        ToastHelper.INSTANCE.showToast(this, resId);
    }

    public void finishWithOK(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    public void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Any result other than OK and cancel, with the code in "error_code" and the message in "error". */
    public void finishWithFail(int errorCode, String errorMsg) {
        Intent intent = new Intent();
        intent.putExtra("error_code", errorCode);
        intent.putExtra("error", errorMsg);
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    public void finishWithFail(String errorMsg) {
        finishWithFail(-1, errorMsg);
    }
}
