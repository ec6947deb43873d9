/*
 * Runs on each global layout pass of the editor layout and tracks how much of the window the
 * on-screen keyboard covers. It stores the keyboard height as the root view height minus the
 * bottom of the visible display frame. When the maximum visible height is small enough, a panel
 * that has moved past its offset is clamped to that offset. In that case the scroll positions are
 * recorded, the keyboard is marked visible and the panel is animated back to zero. The scene is
 * then marked visible.
 */
package com.cynetra;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final cynetra outer;

    KeyboardLayoutListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        FrameLayout editorLayout = cynetra.getEditorLayout(this.outer);
        if (editorLayout == null) {
            Intrinsics.throwNpe();
        }

        editorLayout.getWindowVisibleDisplayFrame(visibleFrame);
        editorLayout = cynetra.getEditorLayout(this.outer);
        if (editorLayout == null) {
            Intrinsics.throwNpe();
        }

        View rootView = editorLayout.getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "layoutScene_EditText!!.rootView");
        int rootHeight = rootView.getHeight();
        // For example, a root of 2000 px with a visible frame ending at 1200 stores 800; with no
        // keyboard the frame bottom is near the root height and the value is near zero.
        cynetra.setKeyboardHeight(this.outer, rootHeight - visibleFrame.bottom);
        double maxVisibleHeight = cynetra.getMaxVisibleHeight(this.outer);
        // For a 2000 px root the threshold is 300 px.
        double threshold = 0.15 * (double) rootHeight;
        // Only reacts while the value is at most 15% of the root view height.
        if (maxVisibleHeight <= threshold) {
            cynetra.SlidingPanel panel = cynetra.getSlidingPanel(this.outer);
            if (panel == null) {
                Intrinsics.throwNpe();
            }

            // Only a panel moved up by at least the offset is handled; a translation between minus
            // the offset and zero is left as is.
            if (panel.getPanelView().getTranslationY() <= -cynetra.getPanelOffset()) {
                panel = cynetra.getSlidingPanel(this.outer);
                if (panel == null) {
                    Intrinsics.throwNpe();
                }

                // Clamping to exactly minus the offset makes the animation below start from a
                // fixed position.
                panel.getPanelView().setTranslationY(-cynetra.getPanelOffset());
                ScrollView scrollView = cynetra.getScrollView(this.outer);
                if (scrollView == null) {
                    Intrinsics.throwNpe();
                }

                // The pending scroll is the current scroll minus the panel offset, e.g. 500 - 120
                // = 380, recorded before the panel animates.
                cynetra.setPendingScroll(this.outer, scrollView.getScrollY() - cynetra.getPanelOffset());
                scrollView = cynetra.getScrollView(this.outer);
                if (scrollView == null) {
                    Intrinsics.throwNpe();
                }

                cynetra.setLastScrollY(this.outer, scrollView.getScrollY());
                cynetra.setKeyboardVisible(this.outer, true);
                // withEndAction needs Jelly Bean; on older levels the state above is still updated
                // but the panel stays at minus the offset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    panel = cynetra.getSlidingPanel(this.outer);
                    if (panel == null) {
                        Intrinsics.throwNpe();
                    }

                    ViewPropertyAnimator animator = panel.getPanelView().animate();
                    // The end action receives this listener and runs once the slide back to zero
                    // finishes.
                    Runnable endAction = new ScrollSyncRunnable(this);
                    animator = animator.withEndAction(endAction).translationY(0.0F);
                    TimeInterpolator interpolator = new DecelerateInterpolator();
                    animator = animator.setInterpolator(interpolator);
                    animator.start();
                }
            }

            // This runs on every layout pass under the threshold, whether or not the panel moved.
            cynetra.setSceneVisible(this.outer, true);
        }

    }
}
