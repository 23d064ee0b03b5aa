/*
 * Base for one table line: it inflates the row layout, appends it to the given table and keeps the
 * name, value, range and z-score views. Editing the value runs calcZscore, which subclasses
 * override to score the parsed value, and any exception there shows 0. setZScore formats the
 * result and colors its cell.
 */
package com.belvivia.z_score;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;

class Row {
    private TextView Name;
    private EditText Value;
    private TextView Range;
    private TextView ZScore;
    private final DecimalFormat format = new DecimalFormat("#0.00");

    Double getValueDouble() {
        // Throws NumberFormatException on empty or non-numeric text; each calcZscore catches it
        // and shows 0.
        return Double.parseDouble(String.valueOf(getValue().getText()));
    }

    private EditText getValue() {
        return Value;
    }

    void setValue(String value) {
        Value.setText(value);
    }

    private TextView getRange() {
        return Range;
    }

    void setRange(double min, double max) {
        // Two decimals each; setRange(0, 0) shows "0.00 - 0.00".
        getRange().setText(format.format(min) + " - " + format.format(max));
    }

    String getName() {
        return String.valueOf(Name.getText());
    }

    /**
     * Does nothing here, so edits compute only in subclasses that override it.
     */
    void calcZscore(){}

    /**
     * The text is capped beyond ±99, and |Z| ≥ 2 turns the cell red: 2.5 shows "2.50" on red, −150
     * shows "<-99" on red, and 1.2 shows "1.20" on the normal background.
     */
    void setZScore(Double Z) {
        if (Z > 99) ZScore.setText(">99");
        if (Z < -99) ZScore.setText("<-99");
        if ((Z <= 99) && (Z >= -99)) ZScore.setText(format.format(Z));
        if ((Z >= 2)||(Z <= -2)) {
            ZScore.setBackgroundResource(R.color.bacgroundRed);
        } else ZScore.setBackgroundResource(R.color.bacground);
    }

    Row(String name, Context context, TableLayout tableLayout) {
        TableRow tableRow = (TableRow)LayoutInflater.from(context).inflate(R.layout.row, null);
        Name                    = tableRow.findViewById(R.id.name);
        Value                   = tableRow.findViewById(R.id.value);
        Range                   = tableRow.findViewById(R.id.range);
        ZScore                  = tableRow.findViewById(R.id.zscore);

        Name.setText(name);
        Name.setHint(name);
        setZScore(0.);

        // The watcher reaches the subclass's calcZscore through dynamic dispatch; this catch
        // covers anything that escapes it.
        Value.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                try {
                    calcZscore();
                } catch (Exception e) {
                    setZScore(0.);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        });

        tableLayout.addView(tableRow);
    }
}
