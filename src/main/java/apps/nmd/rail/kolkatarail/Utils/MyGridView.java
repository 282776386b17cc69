package apps.nmd.rail.kolkatarail.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // With wrap_content height, measure at full content height so every row is shown
    protected void onMeasure(int i, int i2) {
        if (getLayoutParams().height == -2) {
            // Integer.MIN_VALUE is the AT_MOST mode; 536870911 (Integer.MAX_VALUE >> 2) fills the
            // size bits.
            i2 = MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE);
        }
        super.onMeasure(i, i2);
    }
}
