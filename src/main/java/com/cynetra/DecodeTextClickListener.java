/*
 * URL-decodes the stored encoded text and shows it in two views. The editor gets the decoded text
 * unchanged. The detail view gets it with whitespace runs made non-breaking and is aligned by its
 * length. The decode state is set to 1 before anything can fail, so it stays 1 even if decoding
 * throws.
 */
package com.cynetra;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.net.URLDecoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

final class DecodeTextClickListener implements View.OnClickListener {
    final cynetra activity;

    DecodeTextClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View v) {
        cynetra.setDecodeState(activity, 1);
        try {
            // Plus signs become spaces and %XX sequences are read as UTF-8 bytes; a malformed
            // escape throws, lands in the catch and leaves both views unchanged.
            String decodedText = URLDecoder.decode(cynetra.getCurrentState().getEncodedText(), "UTF-8");
            com.cynetra.EditorHolder editorHolder = cynetra.getEditorHolder(activity);
            if (editorHolder == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            editorHolder.getTextView().setText(decodedText);
            com.cynetra.DetailTextHolder detailHolder = cynetra.getDetailHolder(activity);
            if (detailHolder == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            TextView textView = detailHolder.getTextView();
            Intrinsics.checkExpressionValueIsNotNull(decodedText, "decodedText");
            // Each run of whitespace becomes one non-breaking space, so "a  b" followed by a
            // newline and "c" shows as three words joined by non-breaking spaces, and the line
            // will not wrap at them.
            textView.setText(new Regex("\\s+").replace(decodedText, "\u00a0"));
            detailHolder = cynetra.getDetailHolder(activity);
            if (detailHolder == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (detailHolder.getTextView().length() < 10) {
                detailHolder = cynetra.getDetailHolder(activity);
                if (detailHolder != null) {
                    detailHolder.getTextView().setGravity(Gravity.CENTER);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                detailHolder = cynetra.getDetailHolder(activity);
                if (detailHolder != null) {
                    detailHolder.getTextView().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
