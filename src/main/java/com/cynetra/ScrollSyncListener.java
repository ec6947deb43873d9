/*
 * Slides a bar in and out as the scroll view moves. The bar's container is translated between
 * -barHeight (hidden) and 0 (shown) by the distance scrolled since an anchor position. The anchor,
 * the last scroll position and the direction flag live in the activity and are shared with
 * ScrollSyncRunnable, which resets the anchor and last position to the current scroll. Nothing
 * moves while syncing is off or paused or the editor is empty, but the last position is still
 * recorded.
 */
package com.cynetra;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

final class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    @Override
    public final void onScrollChanged() {
        if (!cynetra.isScrollSyncOff(this.activity) && !cynetra.isScrollSyncPaused(
                this.activity)) {
            com.cynetra.EditorHolder contents = cynetra.getEtContents(this.activity);
            CharSequence text = contents.getEt().getText();
            if (!(text.length() == 0)) {
                ScrollView scrollView = cynetra.getScrollView(this.activity);

                // keep the overscroll within the height of the bar
                if (scrollView.getScrollY() < -cynetra.getBarHeight()) {
                    // View.setScrollY exists only from API 14, so older versions use scrollTo with
                    // an x of 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        scrollView = cynetra.getScrollView(this.activity);
                        scrollView.setScrollY(-cynetra.getBarHeight());
                    } else {
                        scrollView = cynetra.getScrollView(this.activity);
                        scrollView.scrollTo(0, -cynetra.getBarHeight());
                    }
                }

                int anchorY = cynetra.getAnchorScrollY(this.activity);
                // A negative offset means the view has scrolled that far past the anchor.
                int offset = anchorY - cynetra.getScrollView(this.activity).getScrollY();
                int lastY = cynetra.getLastScrollY(this.activity);

                // translation of the bar, between -barHeight (hidden) and 0 (shown)
                int translation = 0;
                // scrollY fell since the last event, so the bar comes back; right after downward
                // scrolling, the anchor is rebased to the current position if the offset was not
                // negative, or so that the offset is exactly -barHeight if it had gone past that.
                if (lastY > cynetra.getScrollView(this.activity).getScrollY()) {
                    if (offset >= 0) {
                        if (cynetra.isScrollingDown(this.activity)) {
                            cynetra.setAnchorScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                            cynetra.setLastScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                            offset = 0;
                        }
                    } else if (offset <= -cynetra.getBarHeight() && cynetra.isScrollingDown(this.activity)) {
                        offset = -cynetra.getBarHeight();
                        cynetra.setAnchorScrollY(this.activity,
                                cynetra.getScrollView(this.activity).getScrollY() - cynetra.getBarHeight());
                        cynetra.setLastScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                    }

                    if (cynetra.isScrollingDown(this.activity)) {
                        cynetra.setScrollingDown(this.activity, false);
                    }

                    // A positive offset would push the bar past fully shown, so the anchor follows
                    // the view instead and the translation stays 0.
                    if (offset <= 0) {
                        translation = offset;
                    } else {
                        cynetra.setAnchorScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                        cynetra.setLastScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                    }
                } else {
                    // scrollY rose or stayed, so the bar hides by the offset; a non-negative
                    // offset at the start of downward scrolling rebases the anchor instead, and an
                    // offset past -barHeight when the previous event was not downward pins the bar
                    // hidden.
                    if (offset >= 0) {
                        if (cynetra.isScrollingDown(this.activity)) {
                            translation = offset;
                        } else {
                            cynetra.setAnchorScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                            cynetra.setLastScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                        }
                    } else if (offset > -cynetra.getBarHeight() || cynetra.isScrollingDown(this.activity)) {
                        translation = offset;
                    } else {
                        translation = -cynetra.getBarHeight();
                        cynetra.setAnchorScrollY(this.activity,
                                cynetra.getScrollView(this.activity).getScrollY() - cynetra.getBarHeight());
                        cynetra.setLastScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                    }

                    if (!cynetra.isScrollingDown(this.activity)) {
                        cynetra.setScrollingDown(this.activity, true);
                    }

                    // Example with barHeight 100 and anchor 500: scrolling down to 560 gives -60;
                    // down to 650 gives -150, which is clamped to -100 with the anchor moved to
                    // 550; back up to 600 gives -50, so the bar shows by 50 again.
                    if (translation < -cynetra.getBarHeight()) {
                        translation = -cynetra.getBarHeight();
                        cynetra.setAnchorScrollY(this.activity,
                                cynetra.getScrollView(this.activity).getScrollY() - cynetra.getBarHeight());
                        cynetra.setLastScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                    }
                }

                com.cynetra.IconController controller = cynetra.getIconController(this.activity);
                controller.getContainer().setTranslationY((float) translation);
                // Recorded after each event, so the next event judges its direction against this
                // position.
                cynetra.setLastScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
                return;
            }
        }

        cynetra.setLastScrollY(this.activity, cynetra.getScrollView(this.activity).getScrollY());
    }

    final cynetra activity;

    ScrollSyncListener(cynetra activity) {
        this.activity = activity;
    }
}
