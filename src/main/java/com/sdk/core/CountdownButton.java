package com.sdk.core;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Drives a send-code button: start disables it and shows the seconds left, after which (or on
 * reset) it is enabled again with its label.
 */
public final class CountdownButton {
    private static final int DEFAULT_SECONDS = 60;

    private final TextView button;
    private final CharSequence initialText;
    private CountDownTimer timer;

    public CountdownButton(TextView button, View.OnClickListener onClick) {
        this.button = button;
        this.initialText = button.getText();
        button.setOnClickListener(onClick);
    }

    /** Counts down from seconds; label is the button's text once the countdown is over. */
    public final void start(String label, int seconds) {
        cancel();
        button.setEnabled(false);
        button.setText(seconds + "s");
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset(label);
            }
        }.start();
    }

    /** Counts down from the 60-second default. */
    public final void start(String label) {
        start(label, DEFAULT_SECONDS);
    }

    /** Stops any countdown and enables the button with label (null: the button's first text). */
    public final void reset(String label) {
        cancel();
        button.setText(label != null ? label : initialText);
        button.setEnabled(true);
    }

    /** reset with the button's first text. */
    public final void reset() {
        reset(null);
    }

    /** Stops the countdown and leaves the button as it is. */
    public final void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
