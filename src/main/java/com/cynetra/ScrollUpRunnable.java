/*
 * Runs at the end of the forward snap animation started by ScrollSnapTouchListener. It clears the
 * scrolling flag and records a scroll start one snap height above the current position, with the
 * current position as the end.
 */
package com.cynetra;

import android.widget.ScrollView;
import kotlin.jvm.internal.Intrinsics;

// Runs after the snap animation and records the scroll position, offset by the snap height
final class ScrollUpRunnable implements Runnable {
    final ScrollSnapTouchListener touchListener;

    ScrollUpRunnable(ScrollSnapTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Clears the flag set before the forward animation began.
        cynetra.setScrolling(this.touchListener.activity, false);
        ScrollView scrollView = cynetra.getScrollView(this.touchListener.activity);
        if (scrollView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // With snap height 200 and scrollY 500, start becomes 300 and end 500, matching the offset
        // recorded when the touch ended.
        cynetra.setScrollStart(this.touchListener.activity, scrollView.getScrollY() - cynetra.getSnapHeight());
        scrollView = cynetra.getScrollView(this.touchListener.activity);
        if (scrollView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        cynetra.setScrollEnd(this.touchListener.activity, scrollView.getScrollY());
    }
}
