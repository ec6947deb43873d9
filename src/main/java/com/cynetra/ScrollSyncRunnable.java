/*
 * Clears the activity's relayout-pending flag and sets both the scroll anchor and the last scroll
 * position to the current scroll, so the next scroll event measures its offset from here. The
 * activity is reached through the outer field of the KeyboardLayoutListener this runnable holds.
 */
package com.cynetra;

import android.widget.ScrollView;

final class ScrollSyncRunnable implements Runnable {
    @Override
    public final void run() {
        cynetra.setRelayoutPending(this.listener.outer, false);
        cynetra activity = this.listener.outer;
        ScrollView scrollView = cynetra.getScrollView(activity);
        cynetra.setAnchorScrollY(activity, scrollView.getScrollY());
        activity = this.listener.outer;
        scrollView = cynetra.getScrollView(activity);
        cynetra.setLastScrollY(activity, scrollView.getScrollY());
    }

    final KeyboardLayoutListener listener;

    ScrollSyncRunnable(KeyboardLayoutListener listener) {
        this.listener = listener;
    }
}
