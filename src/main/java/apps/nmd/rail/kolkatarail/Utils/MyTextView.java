/*
 * A TextView subclass that adds no behaviour, with only the constructor used when a layout
 * inflates it.
 */
package apps.nmd.rail.kolkatarail.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view that the layouts and adapters use.
 */
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
