/*
 * Reacts to the finger lifting from the scroll view. The listener compares the scroll position
 * with the touch start position, and if the view moved down by less than one snap height it
 * records new scroll start and end values and animates the icon view back to zero or up by a full
 * snap height. A matching runnable runs when the animation ends and clears the scrolling flag that
 * is set here. The touch event is never consumed.
 */
package com.cynetra;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import kotlin.jvm.internal.Intrinsics;

// On touch release, snaps the icon view back or forward depending on how far it was scrolled
final class ScrollSnapTouchListener implements View.OnTouchListener {
    final cynetra activity;

    ScrollSnapTouchListener(cynetra activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(final View view, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(event, "event");
        // Only the lift is handled; down and move events fall through with no effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int touchStartY = cynetra.getTouchStartY(activity);
            ScrollView scrollView = cynetra.getScrollView(activity);
            if (scrollView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Negative when the view has scrolled down past the touch start. With a snap height of
            // 200, a scroll from 300 to 360 gives -60, and from 300 to 450 gives -150.
            int scrollDiff = touchStartY - scrollView.getScrollY();
            // Only moves shorter than one snap height snap; a move of a full snap height or more,
            // or an upward move, is left where it ends.
            if (scrollDiff < 0 && scrollDiff > -cynetra.getSnapHeight()) {
                cynetra.setScrolling(activity, true);
                // less than half the snap height: snap back
                if (scrollDiff < 0 && scrollDiff > (-cynetra.getSnapHeight()) / 2) {
                    scrollView = cynetra.getScrollView(activity);
                    if (scrollView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    cynetra.setScrollStart(activity, scrollView.getScrollY());
                    scrollView = cynetra.getScrollView(activity);
                    if (scrollView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    cynetra.setScrollEnd(activity, scrollView.getScrollY());
                    // withEndAction needs API 16, so the animation and its end runnable only run
                    // there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        com.cynetra.IconController iconController = cynetra.getIconController(activity);
                        if (iconController == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        iconController.getIconView().animate().withEndAction(new ScrollPositionRunnable(this)).translationY(0.0f).setInterpolator(new DecelerateInterpolator()).start();
                    }
                } else {
                    scrollView = cynetra.getScrollView(activity);
                    if (scrollView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Start lies one snap height above the current position: scrollY 450 with snap
                    // height 200 gives start 250, end 450. For -150 against -100 this branch runs.
                    cynetra.setScrollStart(activity, scrollView.getScrollY() - cynetra.getSnapHeight());
                    scrollView = cynetra.getScrollView(activity);
                    if (scrollView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    cynetra.setScrollEnd(activity, scrollView.getScrollY());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        com.cynetra.IconController iconController = cynetra.getIconController(activity);
                        if (iconController == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        iconController.getIconView().animate().withEndAction(new ScrollUpRunnable(this)).translationY(-cynetra.getSnapHeight()).setInterpolator(new DecelerateInterpolator()).start();
                    }
                }
            }
            // Every lift reports a click, whether or not a snap happened.
            view.performClick();
        }
        // Returning false lets the scroll view handle the event itself.
        return false;
    }
}
