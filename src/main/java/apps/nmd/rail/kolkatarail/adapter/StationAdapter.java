/*
 * Shows an array of station names, one per row, in the given layout; each row's R.id.textViewItem
 * shows the string at its position, and getItem reads from the same array.
 */
package apps.nmd.rail.kolkatarail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import apps.nmd.rail.kolkatarail.MainActivity;
import apps.nmd.rail.kolkatarail.R;

public class StationAdapter extends ArrayAdapter<String> {
    Context context;
    int layoutResource;
    String[] items = null;

    public StationAdapter(Context context, int layoutResource, String[] items) {
        super(context, layoutResource, items);
        this.layoutResource = layoutResource;
        this.context = context;
        this.items = items;

    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        try {
            if (row == null) {
                // The context must be a MainActivity for this cast to succeed.
                LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
                row = inflater.inflate(layoutResource, parent, false);
            }
            String station = items[position];
            TextView name = (TextView) row.findViewById(R.id.textViewItem);
            name.setText(station);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }



}
