package apps.nmd.rail.kolkatarail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import apps.nmd.rail.kolkatarail.R;
import apps.nmd.rail.kolkatarail.Utils.MyTextView;
import apps.nmd.rail.kolkatarail.model.TrainSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills content_train_search rows from a list of TrainSchedule objects: name, number, two times,
 * and one text per weekday coloured from the schedule's colour strings. Views are found once per
 * inflated row and cached in a holder on its tag.
 */
public class TrainAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor replaces this with the caller's list, so changes to that list show after
     * notifyDataSetChanged.
     */
    List<TrainSchedule> items = new ArrayList<>();

    /**
     * Caches the row's eleven text views so a recycled row skips findViewById.
     */
    public static class TrainSearchViewHolder {
        public MyTextView arrival;
        public MyTextView code;
        public MyTextView departure;
        public MyTextView friday;
        public MyTextView monday;
        public MyTextView saturday;
        public MyTextView sunday;
        public MyTextView thursday;
        public MyTextView title;
        public MyTextView tuesday;
        public MyTextView wednesday;
    }

    public TrainAdapter(List<TrainSchedule> trainSchedules, Context context2) {
        context = context2;
        items = trainSchedules;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position boxed as an Integer, not the schedule.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        TrainSearchViewHolder trainSearchViewHolder;
        if (view == null) {
            // The context must be an Activity for this cast to succeed.
            view = ((LayoutInflater) ((Activity) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.content_train_search, viewGroup, false);
            trainSearchViewHolder = new TrainSearchViewHolder();
            trainSearchViewHolder.title = (MyTextView) view.findViewById(R.id.txtTitle);
            trainSearchViewHolder.code = (MyTextView) view.findViewById(R.id.code);
            trainSearchViewHolder.arrival = (MyTextView) view.findViewById(R.id.arrival);
            trainSearchViewHolder.departure = (MyTextView) view.findViewById(R.id.departure);
            trainSearchViewHolder.monday = (MyTextView) view.findViewById(R.id.monday);
            trainSearchViewHolder.tuesday = (MyTextView) view.findViewById(R.id.tuesday);
            trainSearchViewHolder.wednesday = (MyTextView) view.findViewById(R.id.wednesday);
            trainSearchViewHolder.thursday = (MyTextView) view.findViewById(R.id.thrusday);
            trainSearchViewHolder.friday = (MyTextView) view.findViewById(R.id.friday);
            trainSearchViewHolder.saturday = (MyTextView) view.findViewById(R.id.saturday);
            trainSearchViewHolder.sunday = (MyTextView) view.findViewById(R.id.sunday);
            view.setTag(trainSearchViewHolder);
        } else {
            trainSearchViewHolder = (TrainSearchViewHolder) view.getTag();
        }
        TrainSchedule rowItem = (TrainSchedule) items.get(i);
        trainSearchViewHolder.title.setText(rowItem.getTrainName());
        trainSearchViewHolder.code.setText(rowItem.getTrainNo());
        // As coded, the departure view shows getArrival() and the arrival view shows getReach().
        trainSearchViewHolder.departure.setText(rowItem.getArrival());
        trainSearchViewHolder.arrival.setText(rowItem.getReach());
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name and throws
        // IllegalArgumentException on anything else, so each day colour must be in one of those
        // forms. Every day's colour is set on each bind, so a recycled row never keeps an earlier
        // train's colours.
        trainSearchViewHolder.monday.setTextColor(Color.parseColor(rowItem.getMonColor()));
        trainSearchViewHolder.tuesday.setTextColor(Color.parseColor(rowItem.getTueColor()));
        trainSearchViewHolder.wednesday.setTextColor(Color.parseColor(rowItem.getWedColor()));
        trainSearchViewHolder.thursday.setTextColor(Color.parseColor(rowItem.getThuColor()));
        trainSearchViewHolder.friday.setTextColor(Color.parseColor(rowItem.getFriColor()));
        trainSearchViewHolder.saturday.setTextColor(Color.parseColor(rowItem.getSatColor()));
        trainSearchViewHolder.sunday.setTextColor(Color.parseColor(rowItem.getSunColor()));
        return view;
    }
}
