/*
 * Restores a history record when its row is clicked, using the clicked view's id as the record's
 * index. The record's numbers, second-number flag and operator are copied into the activity and
 * from there into the calculator. The expression and result lines are then rewritten, and the
 * history dialog is closed.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

final class HistoryItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int recordId = view.getId();
        // Ids at or past the list's size are ignored, so such a click changes nothing and leaves
        // the dialog open.
        if (recordId < cynetra.getListsCalcRecord(this.activity).size()) {
            ArrayList records = cynetra.getListsCalcRecord(this.activity);
            Object item = records.get(recordId);
            com.cynetra.CalcRecord record = (com.cynetra.CalcRecord) item;
            cynetra.setFirstNumber(this.activity, record.getFirstNumber());
            cynetra.setSecondNumber(this.activity, record.getSecondNumber());
            cynetra.setHasSecondNumber(this.activity, record.getHasSecondNumber());
            cynetra.setOperator(this.activity, record.getOperator());
            cynetra.setInputText(this.activity, "");
            // The calculator is fed from the activity fields set just above, so those setters must
            // run first.
            cynetra.getCalculator().setFirstNumber(cynetra.getFirstNumber(this.activity));
            cynetra.getCalculator().setSecondNumber(cynetra.getSecondNumber(this.activity));
            cynetra.getCalculator().setHasSecondNumber(cynetra.getHasSecondNumber(this.activity));
            cynetra.getCalculator().setOperator(cynetra.getOperator(this.activity));
            // OK now updates this row, and the calculator continues from its result.
            cynetra.getCalculator().setSelectedIndex(recordId);
            cynetra.setResult(this.activity, cynetra.getCalculator().value());
            // format gives BigDecimal the double's printed decimal form, not its exact binary
            // value, and shows Infinity and NaN (a division by zero) as they are.
            String text = this.activity.format(cynetra.getFirstNumber(this.activity));
            // long numbers are shown as mantissa "x10^" exponent
            if (text.length() > 10 && cynetra.getFirstNumber(this.activity) > 1000000000000000L) {
                // Example: a 17-character text for a first number above 10^15 divides the number
                // by 10^12 and appends "x10^12".
                text = this.activity.getExponentFormat().format(cynetra.getFirstNumber(this.activity) / Math.pow(
                        10.0, (double) (text.length() - 5))) + "x10^" + (text.length() - 5);
            }

            StringBuilder builder = new StringBuilder();
            builder.append(text);
            builder.append(cynetra.getOperator(this.activity));
            text = builder.toString();
            // Without a second number, the expression text ends at the operator.
            if (cynetra.getHasSecondNumber(this.activity)) {
                builder = new StringBuilder();
                builder.append(text);
                builder.append(this.activity.format(cynetra.getSecondNumber(this.activity)));
                text = builder.toString();
            }

            builder = new StringBuilder();
            builder.append(text);
            builder.append(" ");
            text = builder.toString();
            com.cynetra.IconController display = this.activity.getExpressionView();
            display.getTextView().setText(text);
            display = this.activity.getResultView();
            display.getTextView().setText(cynetra.getResultText(this.activity) + " ");
            // Dismissed last, only after both text views show the restored record.
            AlertDialog dialog = cynetra.getHistoryDialog(this.activity);
            dialog.dismiss();
        }

    }

    final cynetra activity;

    HistoryItemClickListener(cynetra activity) {
        this.activity = activity;
    }
}
