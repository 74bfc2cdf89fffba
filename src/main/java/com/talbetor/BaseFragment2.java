package com.talbetor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The SDK fragments' base: a fragment with @Subscribe methods is registered on the EventBus while
 * it exists, and a back press reaches onBackPressed through FragmentBackHelper.
 */
public abstract class BaseFragment2 extends Fragment implements BackPressHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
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

    private boolean hasSubscribers() {
        for (Class<?> type = getClass(); type != BaseFragment2.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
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
