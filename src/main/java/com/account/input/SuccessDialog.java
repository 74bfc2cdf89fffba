/*
 * Shows a message with one confirm button. show puts the message into the fragment arguments,
 * keeps the listener in a field, makes the dialog non-cancelable and adds it under the tag
 * "SuccessDialog". onCreateView then reads the message back from those arguments.
 */
package com.account.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.torrora.android.sdk.R;

/**
 * A message with one confirm button, which closes the dialog and tells the listener. It can't be
 * dismissed any other way.
 */
public final class SuccessDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public final void show(FragmentManager fragmentManager, String message, OnConfirmListener listener) {
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
        this.listener = listener;
        setCancelable(false);
        show(fragmentManager, "SuccessDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qg_dialog_success, container, false);
        TextView message = view.findViewById(R.id.tv_message);
        message.setText(requireArguments().getString("message"));
        view.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            // Dismisses before calling back, so the listener runs while the dialog is already
            // closing; with a null listener the click only dismisses.
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each call returns a fresh dialog with no arguments, so show must be called on it before
         * it is displayed, since onCreateView needs the arguments show sets.
         */
        public final SuccessDialog getInstance() {
            return new SuccessDialog();
        }
    }
}
