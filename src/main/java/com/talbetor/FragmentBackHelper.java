/*
 * Routes a back press through a fragment manager. The fragments are asked from last to first, and
 * the first visible BackPressHandler that returns true consumes the press; otherwise the manager's
 * back stack is popped if it has entries.
 */
package com.talbetor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class FragmentBackHelper {
    /**
     * Returns false only when no fragment handled the press and the back stack is empty, which
     * tells the caller to run its default back action. popBackStack is asynchronous, so true here
     * means a pop was queued.
     */
    public static boolean onBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return false;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (canHandleBack(fragments.get(i))) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            return false;
        }
        fragmentManager.popBackStack();
        return true;
    }

    public static boolean onBackPressedActivity(FragmentActivity activity) {
        return onBackPressed(activity.getSupportFragmentManager());
    }

    public static boolean canHandleBack(Fragment fragment) {
        // Because of the && order, invisible fragments and fragments that are not handlers are
        // never asked, so handleBackPressed runs only on visible ones.
        return fragment != null && fragment.isVisible() && (fragment instanceof BackPressHandler) && ((BackPressHandler) fragment).handleBackPressed();
    }
}
