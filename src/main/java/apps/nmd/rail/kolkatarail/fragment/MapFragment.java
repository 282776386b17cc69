/*
 * Shows one image in a zoomable view under a toolbar title, both taken from its arguments. It
 * keeps no state of its own, so what it shows depends entirely on the bundle that the home
 * screen's tile click fills.
 */
package apps.nmd.rail.kolkatarail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.rail.kolkatarail.R;
import apps.nmd.rail.kolkatarail.Utils.MyTextView;
import apps.nmd.rail.kolkatarail.Utils.TouchImageView;

/**
 * One route map, pinch-zoomed and dragged in a TouchImageView. Expects "image" (a drawable id)
 * and "title" (a string id) from the home screen's map tiles.
 */
public class MapFragment extends Fragment {

    public MapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        // Both keys are required: getInt gives 0 for an absent key, and 0 is never a resource id.
        Bundle args = getArguments();
        // Each screen installs its own toolbar as the action bar and blanks the built-in title, so
        // the text shows only in toolbar_title.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(null);
        ((MyTextView) toolbar.findViewById(R.id.toolbar_title)).setText(args.getInt("title"));
        ((TouchImageView) rootView.findViewById(R.id.mapImage)).setImageResource(args.getInt("image"));
        return rootView;
    }
}
