/*
 * Adds URL spans to a spannable string in place rather than building a new one.
 */
package apps.nmd.rail.kolkatarail.Utils;

import android.text.SpannableString;
import android.text.util.Linkify;

public class LinkUtils {

    /**
     * Turns the web links in the text into clickable spans and returns the same text.
     */
    public static SpannableString linkify(SpannableString text) {
        // Only WEB_URLS is passed, so e-mail addresses and phone numbers stay plain text.
        Linkify.addLinks(text, Linkify.WEB_URLS);
        return text;
    }
}
