/*
 * Extends the stock AutoCompleteTextView so that typing never narrows the suggestions: the
 * adapter's filter is always given an empty constraint.
 */
package apps.nmd.rail.kolkatarail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteView extends AutoCompleteTextView {

    public CustomAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Always filter with an empty constraint, whatever has been typed
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = "";
        super.performFiltering(filterText, keyCode);
    }

    /**
     * Delegates unchanged, so picking a suggestion writes its text into the field.
     */
    @Override
    protected void replaceText(CharSequence text) {
        super.replaceText(text);
    }
}
