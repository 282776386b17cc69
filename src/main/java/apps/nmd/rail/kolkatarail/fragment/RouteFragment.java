/*
 * Lists every stop of one train, in arrival order, for the train picked in ResultsFragment.
 * onCreateView reads the train number, its name and the two station names from the arguments, and
 * titles the toolbar with the name. It starts analytics and a banner ad, then queries the train,
 * route and station tables. Each row becomes a StationStop in the stations list, which
 * StationAdapter2 then shows along with the origin and destination names.
 */
package apps.nmd.rail.kolkatarail.fragment;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.rail.kolkatarail.R;
import apps.nmd.rail.kolkatarail.Utils.MyTextView;
import apps.nmd.rail.kolkatarail.adapter.StationAdapter2;
import apps.nmd.rail.kolkatarail.database.StationDatabase;
import apps.nmd.rail.kolkatarail.model.StationStop;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class RouteFragment extends Fragment {

    String trainNo;
    RelativeLayout errorView;
    String fromStation;
    String toStation;
    /**
     * Filled in cursor order; this method only adds to it.
     */
    ArrayList<StationStop> stations = new ArrayList<>();
    private ListView stationList;
    private FirebaseAnalytics analytics;

    public RouteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_route, container, false);
        stationList = (ListView) rootView.findViewById(R.id.stationList);
        // Expects the "train", "trainName", "from_station" and "to_station" keys that
        // ResultsFragment sets.
        Bundle args = getArguments();
        trainNo = args.getString("train");
        fromStation = args.getString("from_station");
        toStation = args.getString("to_station");
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(null);
        ((MyTextView) toolbar.findViewById(R.id.toolbar_title)).setText(args.getString("trainName"));
        analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "Route Page", null /* class override */);
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Called only for its effect, before the static runQuery below; its result is not kept.
        StationDatabase.getInstance(getContext(), "kolkata.db");
        errorView = (RelativeLayout) rootView.findViewById(R.id.error);
        errorView.setVisibility(View.GONE);
        // The train number is quoted and escaped before it joins the SQL. String.valueOf turns a
        // missing number into the literal text null, which is then looked up like any other train
        // number.
        Cursor resultSet;
        // All stops of the train, in order of arrival
        resultSet  = StationDatabase.runQuery("select s1.stationCode,r1.arrival,s1.stationName from train_table t1 JOIN route_table r1 ON t1._id=r1.trainId JOIN station_table s1 ON s1._id=r1.stationId  where trainNO="+DatabaseUtils.sqlEscapeString(String.valueOf(trainNo))+" ORDER BY arrival");

        // Null or empty results show the error view and leave the list without an adapter.
        if(resultSet == null || resultSet.getCount() == 0) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            if (resultSet.moveToFirst()) {

                do {
                    // Columns are found by name, so their order in the select does not matter.
                    stations.add(new StationStop(resultSet.getString(resultSet.getColumnIndex("stationName")),
                            resultSet.getString(resultSet.getColumnIndex("stationCode")),
                            resultSet.getString(resultSet.getColumnIndex("arrival"))));
                } while (resultSet.moveToNext());
            }
        }
        // Closed after the copy, whichever branch ran.
        if (resultSet != null) {
            resultSet.close();
        }

        getActivity().runOnUiThread (new Runnable() {
            public void run() {
                if (stations.size()>0 ) {
                    // The row layout and both station names go to the adapter along with the
                    // stops.
                    StationAdapter2 adapter = new StationAdapter2(stations,R.layout.fragment_station_list_detail,getContext(),fromStation,toStation);
                    stationList.setAdapter(adapter);
                }
            }
        });
        return rootView;
    }

}
