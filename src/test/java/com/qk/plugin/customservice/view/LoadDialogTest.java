/*
 * Robolectric tests of LoadDialog's static dialog. The first test checks that a second show on the
 * same activity reuses the dialog and that cancel hides it and clears the field. The second checks
 * that a dialog left by a destroyed activity is replaced on the next show.
 */
package com.qk.plugin.customservice.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadDialogTest {
    @Test
    public void showReusesOneSpinnerDialogUntilCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadDialog.showDialog(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The spinner is expected as the first child of LoadDialog's static layout.
        ProgressBar spinner = (ProgressBar) LoadDialog.linearLayout.getChildAt(0);
        assertNotNull(spinner.getIndeterminateDrawable());

        LoadDialog.showDialog(activity);
        // The same instance is still the latest dialog, so the second show did not open a new one.
        assertSame(shown, ShadowDialog.getLatestDialog());

        LoadDialog.cancelDialog();
        assertFalse(shown.isShowing());
        // The static field is cleared, so the next show has to build a new dialog.
        assertNull(LoadDialog.dialog);
    }

    @Test
    public void aNewActivityGetsItsOwnDialogWhenTheFirstDiedWithoutCancel() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        LoadDialog.showDialog(first.get());
        Dialog stale = LoadDialog.dialog;
        // The activity is destroyed without cancelDialog, so the static field still holds the
        // dialog tied to it.
        first.destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        LoadDialog.showDialog(second);
        assertNotSame(stale, LoadDialog.dialog);
        assertTrue(LoadDialog.dialog.isShowing());
        // Cancelling here leaves no static dialog behind for the next test.
        LoadDialog.cancelDialog();
    }
}
