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
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            i2 = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(i, i2);
    }
}
