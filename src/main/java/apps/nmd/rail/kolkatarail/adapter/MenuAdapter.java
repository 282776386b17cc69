/*
 * Binds a list of StopTime items to home_row rows for a list or grid. Each row loads an image
 * through Glide from getOrder() and shows getOffset() as its label, and the holder is reused
 * through the view tag.
 */
package apps.nmd.rail.kolkatarail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import apps.nmd.rail.kolkatarail.R;
import apps.nmd.rail.kolkatarail.Utils.MyTextView;
import apps.nmd.rail.kolkatarail.model.StopTime;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    Context context;
    List<StopTime> items;

    public MenuAdapter(Context context, List<StopTime> rowItems) {
        this.context = context;
        items = rowItems;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position boxed as an Integer, not the StopTime; callers must look the item up
     * themselves.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    static class HomeViewHolder {
        MyTextView nameText;
        ImageView imageView;

    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        HomeViewHolder holder;
        if (view == null) {
            // The context must be an Activity, or this cast throws.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.home_row, viewGroup, false);
            holder = new HomeViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.list_image);
            view.setTag(holder);
        } else {
            holder = (HomeViewHolder) view.getTag();
        }
        StopTime rowItem = (StopTime) items.get(i);
        // Glide loads into the recycled ImageView, so a reused row's image is replaced instead of
        // kept.
        Glide.with(context).load(rowItem.getOrder()).into(holder.imageView);
        // Looked up on every bind, not only when the row is created, so it never depends on the
        // cached holder having it set.
        holder.nameText = (MyTextView) view.findViewById(R.id.name);
        holder.nameText.setText(rowItem.getOffset());
        return view;
    }
}
