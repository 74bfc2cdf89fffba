/*
 * Single-method callback receiving a view and a short event type.
 */
package com.talbetor;

import android.view.View;

public interface ViewEventListener {
    void onViewEvent(View view, short eventType);
}
