/*
 * Robolectric tests for the calculator reached through the options menu. Every test starts with
 * the calculator open and leaves through Back. The tests read the expression and result views,
 * press keys by their labels, and open the History dialog to check stored rows. The field a must
 * always point to the live screen, so it is reassigned after every recreate or relaunch.
 */
package com.cynetra;

import static com.cynetra.Ui.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * Reassigned whenever the screen is recreated or relaunched, because the helpers and the After
     * method act on it.
     */
    cynetra a;

    @Before
    public void openCalculator() {
        a = launch();
        option(a, "Calculator");
    }

    @After
    public void back() {
        click(a, "Back");
    }

    /**
     * Trimmed, so padding does not affect the compared text; after C it reads as an empty string.
     */
    String result() { return a.getResultView().getTextView().getText().toString().trim(); }
    String expression() { return a.getExpressionView().getTextView().getText().toString().trim(); }

    Dialog history() {
        click(a, "History");
        // The latest dialog is the one that the History key just opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okStoresTheCalculationAndARestoredRowContinuesFromItsNumbers() {
        click(a, "1", "2", "+", "7", "=");
        assertEquals("19", result());
        click(a, "OK");
        option(a, "Calculator");
        click(a, "1", "+", "2", "=");
        Dialog history = history();
        assertTrue(history.isShowing());
        // The parent of the row's text holds all the rows, so a count of one means only the stored
        // calculation is listed.
        ViewGroup rows = (ViewGroup) find(history.getWindow().getDecorView(), "12+7 = 19").getParent();
        assertEquals(1, rows.getChildCount());
        // Clicking a row loads its expression and result and closes the dialog.
        rows.getChildAt(0).performClick();
        assertEquals("12+7", expression());
        assertEquals("19", result());
        assertFalse(history.isShowing());
        a = controller.recreate().get();  // a turn of the screen keeps the restored row on screen, and OK still updates it
        assertEquals("12+7", expression());
        // Continues from the restored 19: 19 x 2 gives 38.
        click(a, "x", "2", "=");
        assertEquals("38", result());
        click(a, "OK");
        a = launch();
        option(a, "Calculator");
        // Still one row: the OK after continuing updated the restored row instead of adding a new
        // one.
        rows = (ViewGroup) find(history().getWindow().getDecorView(), "19x2 = 38").getParent();
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        click(a, "=");
        assertEquals("38", result());
        click(a, "C", "7", "x", "8", "=", "C", "OK");  // C drops the calculation: OK stores nothing and keeps the restored row
        option(a, "Calculator");
        rows = (ViewGroup) find(history().getWindow().getDecorView(), "19x2 = 38").getParent();
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        click(a, "C", "7", "x", "8", "=", "OK");  // after C, a new calculation is a new row
        option(a, "Calculator");
        assertNotNull(find(history().getWindow().getDecorView(), "19x2 = 38"));
        click(a, "Cancel", "2", "x", "3", "=", "Back");  // left without OK
        a = launch();  // a new screen of the same process shows no result: its OK stores none
        option(a, "Calculator");
        click(a, "OK");
        option(a, "Calculator");
        // Two rows: 19x2 = 38 and the 7x8 = 56 stored after C.
        assertEquals(2, ((ViewGroup) find(history().getWindow().getDecorView(), "7x8 = 56").getParent()).getChildCount());
    }

    @Test
    public void anOperatorKeyCompletesThePendingOperation() {
        // Pressing x first completes 2+3 to 5, so the result is 5 x 4 = 20 and not 14; likewise
        // 5x6 is 30, and 30 - 8 gives 22.
        click(a, "2", "+", "3", "x", "4", "=");
        assertEquals("20", result());
        click(a, "5", "x", "6", "-", "8", "=");
        assertEquals("22", result());
        click(a, "1", "+", "2", "+", "x", "3", "=");  // a second operator key only replaces the first
        assertEquals("9", result());
    }

    @Test
    public void historyRowPastTheEndIsIgnored() {
        click(a, "3", "x", "4", "=", "OK");
        option(a, "Calculator");
        Dialog history = history();
        android.view.View row = find(history.getWindow().getDecorView(), "3x4 = 12");
        assertTrue(row.getParent().getParent() instanceof android.widget.ScrollView);  // rows past a short screen scroll into reach
        row.setId(1); // the record's row, pointed one past the single record
        row.performClick();
        // The click is ignored: the dialog stays open and the expression stays empty.
        assertTrue(history.isShowing());
        assertEquals("", expression());
        // 1 ÷ 0 gives Infinity, and adding 1 keeps it; that row is then stored and restored from
        // the history.
        click(a, "Cancel", "1", "\u00f7", "0", "=", "+", "1", "=", "OK", "Options", "Calculator", "History", "\u221e+1 = Infinity");  // a row divided by zero
        assertEquals("Infinity", result());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "de")  // a device whose decimal mark is a comma
    public void functionKeys() {
        // The square root of 9 is 3; 1.5 squared is 2.25; 1/x of 4 is 0.25, and negating it gives
        // -0.25; 50% is 0.5, and adding 1 gives 1.5; a period is shown even under the comma
        // locale.
        click(a, "9", "\u221a");
        assertEquals("3", result());
        click(a, "C", "1", ".", "5", "x\u00b2");
        assertEquals("2.25", result());
        click(a, "C", "4", "1/x");
        assertEquals("0.25", result());
        click(a, "+/-");
        assertEquals("-0.25", result());
        click(a, "C", "5", "0", "%");
        assertEquals("0.5", result());
        click(a, "+", "1", "=");
        assertEquals("1.5", result());
    }

    @Test
    public void backspaceAndClearEditTheInput() {
        // The backspace key drops the last digit, so 123 becomes 12, and 12 ÷ 3 gives 4.
        click(a, "1", "2", "3", "\u232b");
        assertEquals("12", result());
        click(a, "\u00f7", "3", "=");
        assertEquals("4", result());
        // CE clears only the 5 being typed and keeps 4+, so entering 1 then gives 5.
        click(a, "+", "5", "CE");
        assertEquals("4+", expression());
        assertEquals("4", result());
        click(a, "1", "=");
        assertEquals("5", result());
        click(a, "C");
        assertEquals("", result());
        assertEquals("", expression());
    }

    @Test
    public void longResultsUseTheExponentForm() {
        click(a, "1", "0", "0", "0", "0", "0", "0", "0", "0", "x", "1", "0", "0", "0", "0", "0", "0", "0", "0", "=");
        // 100000000 squared is 10^16, shown as 10000 times 10^12.
        assertEquals("10000x10^12", result());
        click(a, "√");
        // The square root works on the full value, 10^16, and gives 10^8.
        assertEquals("100000000", result());
        click(a, "OK");
        option(a, "Calculator");
        find(history().getWindow().getDecorView(), "100000000x100000000 = 10000x10^12").performClick();
        assertEquals("10000x10^12", result());  // as the row and a redraw show it
        click(a, "√");  // a restored long result goes on from its value
        assertEquals("100000000", result());
    }

    @Test
    public void digitsSettingChangesTheDisplay() {
        click(a, "1", "\u00f7", "3", "=");
        // By default the result shows ten decimal places.
        assertEquals("0.3333333333", result());
        NumberPicker digits = all(screen(a), NumberPicker.class).get(0);
        digits.setValue(3);
        // NumberPicker.setValue does not fire the change listener, so the listener is called
        // directly with the old value 10 and the new value 3.
        shadowOf(digits).getOnValueChangeListener().onValueChange(digits, 10, 3);
        assertEquals("0.333", result());
    }
}
