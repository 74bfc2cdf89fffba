package com.talbetor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK fragments' base: a fragment with @Subscribe methods is registered on the EventBus while
 * it exists, and a back press reaches onBackPressed through FragmentBackHelper.
 */
public abstract class BaseFragment2 extends Fragment implements BackPressHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseActivity.hasSubscribers(this, BaseFragment2.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** True when this fragment handled the back press; by default it leaves it to the back stack. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return onBackPressed();
    }
}
