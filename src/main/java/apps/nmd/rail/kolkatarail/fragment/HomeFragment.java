/*
 * Builds the home view each time it is shown. It loads every station into name and id pairs, gives
 * the names to both autocomplete fields, and on search maps the typed names back to ids before
 * opening the results screen. The map tiles pass a drawable id and a title string id to the map
 * screen. Both screens are opened through open, which replaces the container and adds a back-stack
 * entry, so Back returns here and onCreateView rebuilds everything.
 */
package apps.nmd.rail.kolkatarail.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.rail.kolkatarail.CustomAutoCompleteView;
import apps.nmd.rail.kolkatarail.R;
import apps.nmd.rail.kolkatarail.Utils.MyGridView;
import apps.nmd.rail.kolkatarail.Utils.MyTextView;
import apps.nmd.rail.kolkatarail.adapter.MenuAdapter;
import apps.nmd.rail.kolkatarail.adapter.StationAdapter;
import apps.nmd.rail.kolkatarail.database.StationDatabase;
import apps.nmd.rail.kolkatarail.model.NamedValue;
import apps.nmd.rail.kolkatarail.model.StopTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: origin and destination fields offering the stations, the search button, and
 * the route-map tiles.
 */
public class HomeFragment extends Fragment {

    /** Built with each view: onCreateView runs again when Back returns to this fragment. */
    List<NamedValue> stations;
    /**
     * The click handler reads each tile's drawable id through getOrder and its title string id
     * through getOffset.
     */
    List<StopTime> maps;
    /**
     * These fields let the search click read whatever text is in the fields at the moment of the
     * click.
     */
    CustomAutoCompleteView fromView;
    CustomAutoCompleteView toView;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(null);
        ((MyTextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_name);

        // Opens the database, and builds it on first run; runQuery below depends on this call.
        StationDatabase.getInstance(getContext(), "kolkata.db");
        stations = new ArrayList<>();
        // Sorting by name fixes the suggestion order: of the seven stations, Bally comes first and
        // Uttarpara last.
        Cursor resultSet = StationDatabase.runQuery("select _id, stationName from station_table ORDER BY stationName");
        while (resultSet.moveToNext()) {
            // Column 1, the name, becomes label and column 0, the _id read as text, becomes value,
            // which stationId returns.
            stations.add(new NamedValue(resultSet.getString(1), resultSet.getString(0)));
        }
        resultSet.close();
        // names follows stations index for index.
        String[] names = new String[stations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = stations.get(i).label;
        }
        fromView = (CustomAutoCompleteView) rootView.findViewById(R.id.fromStation);
        toView = (CustomAutoCompleteView) rootView.findViewById(R.id.toStation);
        // Each field gets its own adapter over the same array; the tests show all seven names stay
        // offered whatever is typed.
        fromView.setAdapter(new StationAdapter(getActivity(), R.layout.station_row, names));
        toView.setAdapter(new StationAdapter(getActivity(), R.layout.station_row, names));

        rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is sent whether or not it matches a station; an unknown name gives
                // a null id, and the results screen then shows its error.
                String fromStation = fromView.getText().toString();
                String toStation = toView.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("from", stationId(fromStation));
                bundle.putString("to", stationId(toStation));
                // The display names travel too; the results title joins them, as in
                // "Howrah-Konnagar".
                bundle.putString("from_station", fromStation);
                bundle.putString("to_station", toStation);
                open(new ResultsFragment(), bundle, "ResultsFragment");
            }
        });

        maps = new ArrayList<>();
        // Adding order sets the positions the click handler indexes: 0 is the Howrah map and 1 the
        // Sealdah map.
        maps.add(new StopTime(R.drawable.map_howrah, R.string.map_howrah));
        maps.add(new StopTime(R.drawable.map_sealdah, R.string.map_sealdah));
        MyGridView mapGrid = (MyGridView) rootView.findViewById(R.id.mapGrid);
        mapGrid.setAdapter(new MenuAdapter(getActivity(), maps));
        mapGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("image", maps.get(position).getOrder());
                bundle.putInt("title", maps.get(position).getOffset());
                open(new MapFragment(), bundle, "MapFragment");
            }
        });
        return rootView;
    }

    /**
     * The id of the station with this name, or null when none has it.
     */
    String stationId(String name) {
        // Linear scan with an exact, case-sensitive match; with duplicate names, the first one in
        // name order wins.
        for (NamedValue station : stations) {
            if (station.label.equals(name)) {
                return station.value;
            }
        }
        // Empty or unknown text ends up here, and null goes into the bundle unchanged.
        return null;
    }

    void open(Fragment fragment, Bundle bundle, String name) {
        fragment.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace removes this fragment's view; because the transaction is on the back stack,
        // popping it brings the fragment back and onCreateView runs again.
        ft.replace(R.id.fragmentContainer, fragment);
        ft.addToBackStack(name);
        ft.commit();
        // Runs the transaction now rather than on a later pass of the main loop, so the new screen
        // is in place when the click returns.
        getFragmentManager().executePendingTransactions();
    }
}
