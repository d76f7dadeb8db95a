package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The search type picker (products / sellers): the closed spinner shows the short label, the
 * open list each label with its description under it in the description colour.
 */
public final class SearchTypeAdapter extends ArrayAdapter<String> {
    public final String[] labels;
    public final String[] descriptions;
    public final int descriptionColor;

    public SearchTypeAdapter(Context context, String[] values, String[] labels, String[] descriptions, int descriptionColor) {
        // The values are what the closed spinner shows. Labels and descriptions are used only in
        // the drop-down list.
        super(context, android.R.layout.simple_spinner_item, android.R.id.text1, values);
        this.labels = labels;
        this.descriptions = descriptions;
        this.descriptionColor = descriptionColor;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView title = view.findViewById(android.R.id.text1);
        // Null checks because the drop-down layout may lack either text view.
        if (title != null) {
            // Labels and descriptions are indexed by the same position as values, so all three
            // arrays need the same length.
            title.setText(labels[position]);
        }
        TextView description = view.findViewById(android.R.id.text2);
        if (description != null) {
            description.setText(descriptions[position]);
            description.setTextColor(descriptionColor);
        }
        return view;
    }
}
