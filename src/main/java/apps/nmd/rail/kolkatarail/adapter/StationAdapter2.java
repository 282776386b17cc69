/*
 * Lists the stops of a train: each row shows a station's name, code and arrival time, with the
 * passenger's from and to stations drawn in red. Rows are reused through a view-tag holder, so
 * each bind sets both text and colour.
 */
package apps.nmd.rail.kolkatarail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import apps.nmd.rail.kolkatarail.R;
import apps.nmd.rail.kolkatarail.Utils.MyTextView;
import apps.nmd.rail.kolkatarail.model.StationStop;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter2 extends ArrayAdapter<StationStop> {
    Context context;
    String fromStation;
    /**
     * The initializer is overwritten by the constructor with the list passed in, so both this
     * adapter and its ArrayAdapter base refer to the caller's list.
     */
    List<StationStop> items = new ArrayList<>();
    int layoutResource;
    String toStation;

    static class TrainClassViewHolder {
        MyTextView actArrival;
        MyTextView className;
        MyTextView code;
    }

    /**
     * Arguments in order: the stop list, the row layout id, an Activity context, then the from and
     * to station names, which are matched against stationName.
     */
    public StationAdapter2(List<StationStop> items2, int i, Context context2, String str, String str2) {
        super(context2, i, items2);
        this.layoutResource = i;
        this.context = context2;
        this.fromStation = str;
        this.toStation = str2;
        this.items = items2;
    }

    @SuppressLint({"ResourceAsColor"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        TrainClassViewHolder trainClassViewHolder;
        if (view == null) {
            // The context must be an Activity for this cast to succeed.
            view = ((Activity) context).getLayoutInflater().inflate(layoutResource, viewGroup, false);
            trainClassViewHolder = new TrainClassViewHolder();
            trainClassViewHolder.className = (MyTextView) view.findViewById(R.id.className);
            trainClassViewHolder.code = (MyTextView) view.findViewById(R.id.code);
            trainClassViewHolder.actArrival = (MyTextView) view.findViewById(R.id.actArr);
            view.setTag(trainClassViewHolder);
        } else {
            trainClassViewHolder = (TrainClassViewHolder) view.getTag();
        }
        StationStop stationStop = (StationStop) items.get(i);
        trainClassViewHolder.className.setText(stationStop.stationName);
        trainClassViewHolder.code.setText(stationStop.stationCode);
        trainClassViewHolder.actArrival.setText(stationStop.arrival);
        // Highlight the journey's start and end stations in red
        if (fromStation.equals(stationStop.stationName) || toStation.equals(stationStop.stationName)) {
            trainClassViewHolder.className.setTextColor(Color.RED);
            trainClassViewHolder.code.setTextColor(Color.RED);
            trainClassViewHolder.actArrival.setTextColor(Color.RED);
        } else {
            // Both colours are set on every call because rows are recycled; without this branch,
            // a reused row would keep its red highlight.
            trainClassViewHolder.className.setTextColor(Color.BLACK);
            trainClassViewHolder.code.setTextColor(Color.BLACK);
            trainClassViewHolder.actArrival.setTextColor(Color.BLACK);
        }
        return view;
    }
}
