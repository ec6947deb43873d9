/*
 * Resizes the main editor to fit its text on each text change, then keeps the caret line in view.
 * onTextChanged reads the live editor's text and lays it out in a fresh EditorScene limited to the
 * editor width. It then adds the padding height from the outer activity. Only when that total
 * differs from the editor's current height does it apply the new height and find where the caret
 * line now sits in the scroll view. It scrolls if that line lies below the maximum visible height,
 * and stores the height on the outer activity. The other two callbacks only assert a non-null
 * argument.
 */
package com.cynetra;

import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class AutoResizeTextWatcher implements TextWatcher {
    final cynetra outer;

    AutoResizeTextWatcher(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        // The scene is fetched again and null-checked before each use; a null scene throws a
        // NullPointerException, so the resize is not silently skipped.
        cynetra.EditorScene editorScene = cynetra.getEditorScene(this.outer);
        if (editorScene == null) {
            Intrinsics.throwNpe();
        }

        String text = editorScene.getEditText().getText().toString();
        // A separate scene is measured so the visible editor's gravity, selection and text stay
        // untouched.
        cynetra.EditorScene measureScene = this.outer.new EditorScene(this.outer);
        measureScene.getEditText().setGravity(Gravity.TOP | Gravity.LEFT);
        measureScene.getEditText().setTextIsSelectable(false);
        measureScene.getEditText().setText(text);
        // Width is capped at the editor width and height is unspecified, giving the full wrapped
        // height.
        measureScene.getEditText().measure(View.MeasureSpec.makeMeasureSpec(cynetra.getEditorWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = measureScene.getEditText().getMeasuredHeight();
        // Padding is added on top of the wrapped text height, e.g. 480 px measured plus 40 px
        // padding gives 520.
        int newHeight = measuredHeight + cynetra.getPaddingHeight();
        editorScene = cynetra.getEditorScene(this.outer);
        if (editorScene == null) {
            Intrinsics.throwNpe();
        }

        // Equal heights skip setHeight and the scroll check, so edits that keep the line count do
        // no layout work.
        if (newHeight != editorScene.getEditText().getHeight()) {
            editorScene = cynetra.getEditorScene(this.outer);
            if (editorScene == null) {
                Intrinsics.throwNpe();
            }

            editorScene.getEditText().setHeight(newHeight);
            editorScene = cynetra.getEditorScene(this.outer);
            if (editorScene == null) {
                Intrinsics.throwNpe();
            }

            int selectionStart = editorScene.getEditText().getSelectionStart();
            editorScene = cynetra.getEditorScene(this.outer);
            if (editorScene == null) {
                Intrinsics.throwNpe();
            }

            Layout layout = editorScene.getEditText().getLayout();
            int line = layout.getLineForOffset(selectionStart);
            // Ascent is negative, so baseline plus ascent is the top of the caret's line, e.g.
            // baseline 300 with ascent -40 gives 260.
            float lineTop = (float) layout.getLineBaseline(line) + (float) layout.getLineAscent(line);
            ScrollView scrollView = cynetra.getScrollView(this.outer);
            if (scrollView == null) {
                Intrinsics.throwNpe();
            }

            // Subtracting the scroll offset turns the line top into a position inside the visible
            // viewport.
            lineTop -= (float) scrollView.getScrollY();
            if (lineTop > cynetra.getMaxVisibleHeight(this.outer)) {
                scrollView = cynetra.getScrollView(this.outer);
                if (scrollView == null) {
                    Intrinsics.throwNpe();
                }

                // The viewport's bottom, scrollY plus visible height, is placed at newHeight plus
                // the scroll offset, e.g. 1200 + 100 - 800 gives scrollY 500.
                scrollView.scrollTo(0, newHeight + cynetra.getScrollOffset(this.outer) - cynetra.getVisibleHeight(this.outer));
            }

            // The height is recorded only after it changed, so it stays in step with what
            // setHeight applied.
            cynetra.setEditorHeight(this.outer, newHeight);
        }

    }
}
