package com.sdk.core;

import android.view.View;

/**
 * The click listener a CountdownButton is given: passes each click on to the screen's handler.
 */
public final class ClickHandler implements View.OnClickListener {
    private final View.OnClickListener target;

    public ClickHandler(View.OnClickListener target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onClick(view);
    }
}
