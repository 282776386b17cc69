/*
 * Shows the trains that run from one station to another, and opens a train's route when a row is
 * tapped. onCreateView reads station codes and names from the fragment arguments, sets the toolbar
 * title, and starts analytics and a banner ad. It then queries the route and train tables and
 * fills the trains list from the cursor. That list backs both the TrainAdapter set on the ListView
 * and the click listener, which looks trains up by row position, so the two must keep the same
 * order. A tap replaces this fragment with RouteFragment on the back stack.
 */
package apps.nmd.rail.kolkatarail.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.rail.kolkatarail.R;
import apps.nmd.rail.kolkatarail.Utils.MyTextView;
import apps.nmd.rail.kolkatarail.adapter.TrainAdapter;
import apps.nmd.rail.kolkatarail.database.StationDatabase;
import apps.nmd.rail.kolkatarail.model.TrainSchedule;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ResultsFragment extends Fragment {

    RelativeLayout errorView;

    /**
     * Rows in query order; index i is the train shown at list position i, which the click listener
     * relies on.
     */
    List<TrainSchedule> trains = new ArrayList<>();
    private ListView resultsList;

    /**
     * Station ids of origin and destination, written straight into the query and forwarded
     * unchanged to RouteFragment.
     */
    String fromCode;
    String toCode;

    private FirebaseAnalytics analytics;
    public ResultsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_results, container, false);
        // The bundle must be present and hold the "from" and "to" codes plus the "from_station"
        // and "to_station" names.
        final Bundle args = getArguments();
        fromCode = args.getString("from");
        toCode = args.getString("to");
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(null);
        Log.d("STATIONS", args.getString("from_station")+"-"+args.getString("to_station"));
        ((MyTextView) toolbar.findViewById(R.id.toolbar_title)).setText(args.getString("from_station")+"-"+args.getString("to_station"));
        analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "Home Page", null /* class override */);
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Called only for its effect, before the static runQuery below; the returned instance is
        // not kept.
        StationDatabase.getInstance(getContext(), "kolkata.db");


        errorView = (RelativeLayout) rootView.findViewById(R.id.error);
        // Stays hidden unless the query returns nothing to show.
        errorView.setVisibility(View.GONE);

        resultsList = (ListView) rootView.findViewById(R.id.listView1);
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager fm = getFragmentManager();
                Fragment fragment = new RouteFragment();
                Bundle bundle = new Bundle();
                // Only the tapped train's number and name are new here; the codes and station
                // names pass through as they came, so the next screen describes the same journey.
                bundle.putString("train", trains.get(position).getTrainNo());
                bundle.putString("trainName", trains.get(position).getTrainName());
                bundle.putString("from", fromCode);
                bundle.putString("to", toCode);
                bundle.putString("from_station", args.getString("from_station"));
                bundle.putString("to_station", args.getString("to_station"));
                fragment.setArguments(bundle);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment);
                // Back pops this transaction and rebuilds this fragment's view, which is why
                // trains is cleared before it is filled.
                ft.addToBackStack("TrainFragment");
                ft.commit();
                // Runs the replacement now instead of on a later pass of the main loop.
                fm.executePendingTransactions();
            }
        });

        // Each row pairs a train's origin stop r1 with its destination stop r2. AND binds tighter
        // than OR, so a row stays when the destination's day offset is larger, or when the offsets
        // match and the origin time is earlier. For example, offsets 0 and 1 keep the row whatever
        // the clocks say, while offsets 0 and 0 with arr 10:00 and reach 09:00 drop it.
        Cursor resultSet;
        // Trains that stop at both stations and reach the destination after leaving the origin
        resultSet  = StationDatabase.runQuery("select r1.stationid, r1.arrival AS arr , r2.stationid, r2.arrival AS reach,r1.datePlus AS diff_r1,r2.datePlus AS diff_r2, t1.trainname,t1.trainNo,t1.sun,t1.mon,t1.tue,t1.wed,t1.thu,t1.fri,t1.sat from route_table r1 JOIN route_table r2 ON r1.trainid = r2.trainid AND r1.stationid = "+fromCode+" AND r2.stationid = "+toCode+" JOIN train_table t1 ON t1._id = r1.trainid WHERE (diff_r1 )<(diff_r2)  OR (diff_r1=diff_r2 AND arr < reach) ORDER BY r1.arrival");

        // The view is built again when Back returns from a route, so the list starts empty.
        trains.clear();
        // A null cursor and an empty one are handled alike: the error view shows and no adapter is
        // set.
        if(resultSet == null || resultSet.getCount() == 0) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            if (resultSet.moveToFirst()) {

                do {
                    // Day flags go in Sunday-to-Saturday order, matching the parameters of the
                    // TrainSchedule constructor.
                    trains.add(new TrainSchedule(resultSet.getString(resultSet.getColumnIndex("trainName")),
                            resultSet.getString(resultSet.getColumnIndex("trainNO")),
                            resultSet.getString(resultSet.getColumnIndex("arr")),
                            resultSet.getString(resultSet.getColumnIndex("reach")),
                            resultSet.getString(resultSet.getColumnIndex("sun")),
                            resultSet.getString(resultSet.getColumnIndex("mon")),
                            resultSet.getString(resultSet.getColumnIndex("tue")),
                            resultSet.getString(resultSet.getColumnIndex("wed")),
                            resultSet.getString(resultSet.getColumnIndex("thu")),
                            resultSet.getString(resultSet.getColumnIndex("fri")),
                            resultSet.getString(resultSet.getColumnIndex("sat"))));
                } while (resultSet.moveToNext());
            }
        }
        // Closed on both paths once the rows have been copied into TrainSchedule objects.
        if (resultSet != null) {
            resultSet.close();
        }

        getActivity().runOnUiThread (new Runnable() {
            public void run() {
                // With no trains the list gets no adapter, so only the error view is shown.
                if (trains.size()>0) {
                    TrainAdapter adapter = new TrainAdapter(trains, getContext());
                    resultsList.setAdapter(adapter);
                }
            }
        });

        return rootView;
    }



}
