/*
 * Runs at the end of the snap-back animation started by ScrollSnapTouchListener. It clears the
 * activity's scrolling flag and records the scroll view's current position as both scroll start
 * and scroll end.
 */
package com.cynetra;

import android.widget.ScrollView;
import kotlin.jvm.internal.Intrinsics;

// Runs after the snap-back animation and records the current scroll position
final class ScrollPositionRunnable implements Runnable {
    final ScrollSnapTouchListener touchListener;

    ScrollPositionRunnable(ScrollSnapTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Clears the flag that the touch listener set before the animation began.
        cynetra.setScrolling(this.touchListener.activity, false);
        ScrollView scrollView = cynetra.getScrollView(this.touchListener.activity);
        if (scrollView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Start and end both take the same scrollY, marking no pending offset.
        cynetra.setScrollStart(this.touchListener.activity, scrollView.getScrollY());
        scrollView = cynetra.getScrollView(this.touchListener.activity);
        if (scrollView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        cynetra.setScrollEnd(this.touchListener.activity, scrollView.getScrollY());
    }
}
