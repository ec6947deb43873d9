/*
 * Keeps the open color dialog in step with a typed hex color. A change that leaves exactly seven
 * characters is parsed, and the red, green and blue seek bars, the preview layout and the number
 * pickers are updated, then a readable text color is set on the hex input. Alpha never comes from
 * the text: it is read from the alpha seek bar and reused. Each view is looked up again through
 * cynetra.getColorDialog, so the dialog must be showing while typing.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import kotlin.jvm.internal.Intrinsics;

// TextWatcher for hex color input (#RRGGBB format); updates the color dialog's controls
public final class HexColorTextWatcher implements TextWatcher {
    final cynetra activity;

    HexColorTextWatcher(cynetra activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // Does no work; onTextChanged sees the text after each edit and handles it there.
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AlertDialog cDialog;
        SeekBar cSeekBarA;
        SeekBar cSeekBarR;
        SeekBar cSeekBarG;
        SeekBar cSeekBarB;
        Intrinsics.checkNotNullParameter(s, "s");
        // Only seven-character input such as #1A2B3C is handled; shorter partial input, or the
        // nine-character #AARRGGBB form, returns without touching the dialog.
        if (s.length() != 7) {
            return;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for unreadable text such as
            // #12345G, which the catch block prints. The length test is the only filter, so any
            // seven-character string parseColor accepts is applied.
            int iParseColor = Color.parseColor(s.toString());
            // Masking keeps each channel in 0..255: #1A2B3C gives red 26, green 43, blue 60.
            int iRed = (iParseColor >> 16) & 255;
            int iGreen = (iParseColor >> 8) & 255;
            int iBlue = iParseColor & 255;
            if (iRed > 255) {
                iRed = 255;
            }
            if (iGreen > 255) {
                iGreen = 255;
            }
            if (iRed < 0) {
                iRed = 0;
            }
            if (iGreen < 0) {
                iGreen = 0;
            }
            // A null dialog or a missing view throws here or further down, and the catch block
            // absorbs it, so earlier steps may already have been applied.
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            cSeekBarA = (SeekBar) cDialog.findViewById(R.id.widgetcolor_seekbar_a);
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            cSeekBarR = (SeekBar) cDialog.findViewById(R.id.widgetcolor_seekbar_r);
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            cSeekBarG = (SeekBar) cDialog.findViewById(R.id.widgetcolor_seekbar_g);
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            cSeekBarB = (SeekBar) cDialog.findViewById(R.id.widgetcolor_seekbar_b);
            Intrinsics.checkNotNullExpressionValue(cSeekBarA, "cSeekBarA");
            // Alpha is read before the channels are written, so the preview keeps the opacity the
            // user set.
            int alpha = cSeekBarA.getProgress();
            Intrinsics.checkNotNullExpressionValue(cSeekBarR, "cSeekBarR");
            cSeekBarR.setProgress(iRed);
            Intrinsics.checkNotNullExpressionValue(cSeekBarG, "cSeekBarG");
            cSeekBarG.setProgress(iGreen);
            Intrinsics.checkNotNullExpressionValue(cSeekBarB, "cSeekBarB");
            cSeekBarB.setProgress(iBlue);
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ((LinearLayout) cDialog.findViewById(R.id.widgetcolorLayout)).setBackgroundColor(Color.argb(alpha, iRed, iGreen, iBlue));
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The pickers mirror the seek bars and take the same 0..255 values, alpha included.
            NumberPicker cTextViewA = (NumberPicker) cDialog.findViewById(R.id.widgetcolor_seekbar_value_a);
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            NumberPicker cTextViewR = (NumberPicker) cDialog.findViewById(R.id.widgetcolor_seekbar_value_r);
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            NumberPicker cTextViewG = (NumberPicker) cDialog.findViewById(R.id.widgetcolor_seekbar_value_g);
            cDialog = cynetra.getColorDialog(activity);
            if (cDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            NumberPicker cTextViewB = (NumberPicker) cDialog.findViewById(R.id.widgetcolor_seekbar_value_b);
            Intrinsics.checkNotNullExpressionValue(cTextViewA, "cTextViewA");
            cTextViewA.setValue(alpha);
            Intrinsics.checkNotNullExpressionValue(cTextViewR, "cTextViewR");
            cTextViewR.setValue(iRed);
            Intrinsics.checkNotNullExpressionValue(cTextViewG, "cTextViewG");
            cTextViewG.setValue(iGreen);
            Intrinsics.checkNotNullExpressionValue(cTextViewB, "cTextViewB");
            cTextViewB.setValue(iBlue);
            // Sums to 0 for black and 765 for white; the threshold below truncates to 364. #202020
            // sums to 96, so with alpha 100 or more the text turns white, while #FFFFFF sums to
            // 765 and gets black.
            int brightness = iRed + iGreen + iBlue;
            // white text on dark, mostly opaque colors; black otherwise
            if (brightness <= (int) 364.79999999999995 && alpha >= 100) {
                EditText hexInput = cynetra.getHexInput(activity);
                if (hexInput != null) {
                    hexInput.setTextColor(Color.WHITE);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            EditText hexInput2 = cynetra.getHexInput(activity);
            if (hexInput2 != null) {
                hexInput2.setTextColor(Color.BLACK);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
