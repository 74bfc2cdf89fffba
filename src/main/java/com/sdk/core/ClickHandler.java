package com.sdk.core;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes a click on only when the last one it passed on is at least half a
 * second old, so a double tap sends one request.
 */
public final class ClickHandler implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500L;

    private final View.OnClickListener target;
    private long lastClick = -MIN_INTERVAL_MS;

    public ClickHandler(View.OnClickListener target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < MIN_INTERVAL_MS) return;
        lastClick = now;
        target.onClick(view);
    }
}
