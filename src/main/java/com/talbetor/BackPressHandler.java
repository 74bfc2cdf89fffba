package com.talbetor;

/**
 * A fragment that may take the back press itself; FragmentBackHelper asks the visible ones before
 * it pops the back stack.
 */
public interface BackPressHandler {
    /** True when the back press was handled here. */
    boolean handleBackPressed();
}
