/*
 * Feeds the age spinner from a list of AgeCoef and shows each entry's rangeAge text, both in the
 * closed spinner and in its dropdown. MainActivity fills this same list, and a spinner position is
 * a direct index into it, so the selection listener can look up the matching Range by position.
 */
package com.belvivia.z_score;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CustomeSpinnerAdapter extends ArrayAdapter {
    private ArrayList<AgeCoef> objects;
    private Context context;
    private int textViewResourceId;

    CustomeSpinnerAdapter(Context context, ArrayList<AgeCoef> objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        this.context = context;
        this.textViewResourceId = android.R.layout.simple_spinner_item;
        this.objects = objects;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses the recycled view when the spinner supplies one and inflates simple_spinner_item
        // only otherwise; that layout's root is a TextView, which the cast below relies on.
        View row = convertView;

        if (convertView == null)
        {
            row = View.inflate(context, this.textViewResourceId, null);
        }

        ((TextView)row).setText(objects.get(position).getRangeAge());

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Each dropdown entry is inflated fresh and styled centered, in colorText, at 18 sp.
        View row = View.inflate(context, this.textViewResourceId, null);
        TextView textView = (TextView)row;
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        textView.setTextSize(18F);
        textView.setText(objects.get(position).getRangeAge());
        return row;
    }
}
