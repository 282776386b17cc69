/*
 * Each test starts a fresh activity in the @Before method and works only through the public
 * actions a user triggers. shown idles the main looper before looking up the current fragment, so
 * committed transactions and posted work have run before any lookup. search types into both fields
 * and clicks the button. rows and colour call the adapter's getView directly to read text and text
 * colour, so they do not depend on the list being laid out.
 */
package apps.nmd.rail.kolkatarail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.rail.kolkatarail.Utils.TouchImageView;
import apps.nmd.rail.kolkatarail.fragment.HomeFragment;
import apps.nmd.rail.kolkatarail.fragment.MapFragment;
import apps.nmd.rail.kolkatarail.fragment.ResultsFragment;
import apps.nmd.rail.kolkatarail.fragment.RouteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs as a user runs them: MainActivity started under Robolectric on the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can recreate the activity as a configuration change would.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    Fragment shown() {
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    <T extends View> T find(int id) {
        // Searches only the shown fragment's view, so ids that recur on every screen, such as
        // toolbar_title, resolve to the current one.
        return shown().getView().findViewById(id);
    }

    void search(String from, String to) {
        ((TextView) find(R.id.fromStation)).setText(from);
        ((TextView) find(R.id.toStation)).setText(to);
        // The listener runs at once, and because open executes pending transactions, the results
        // fragment is already in place when the click returns.
        find(R.id.search).performClick();
    }

    /** Each row's title, code, time at the origin and time at the destination. */
    String rows(ListView list, int... ids) {
        StringBuilder text = new StringBuilder();
        // A list with no adapter gives an empty string rather than failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : ids) {
                // Fields are joined by spaces and each row ends with a newline; with only
                // R.id.code, this gives "37011\n37015\n".
                text.append(((TextView) row.findViewById(id)).getText()).append(id == ids[ids.length - 1] ? "\n" : " ");
            }
        }
        return text.toString();
    }

    int colour(ListView list, int position, int id) {
        // The colour is packed ARGB, so in the asserts 0xFFFF0000 is opaque red, 0xFF808080 grey
        // and 0xFF000000 black.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void startShowsHomeWithToolbarAndMenu() {
        assertTrue(shown() instanceof HomeFragment);
        Toolbar toolbar = find(R.id.toolbar);
        // The title text is app_name, set through the toolbar's own title view.
        assertEquals("Kolkata Rail", ((TextView) toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_help));
        assertNotNull(toolbar.getMenu().findItem(R.id.action_refresh));
    }

    @Test
    public void turningTheScreenKeepsTheResultsAndBackShowsOneHome() {
        search("Howrah", "Bally");
        // recreate destroys and rebuilds the activity as rotation does; the fragment manager
        // restores the back stack, so the results screen is still shown.
        activity = controller.recreate().get();
        assertTrue(shown() instanceof ResultsFragment);
        activity.onBackPressed();
        // A single child after Back means the restored home was not stacked on top of a second
        // copy.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragmentContainer)).getChildCount());
    }

    @Test
    public void stationFieldsOfferEveryStationWhateverIsTyped() throws Exception {
        CustomAutoCompleteView from = find(R.id.fromStation);
        // Only Serampore begins with "Ser", yet the count below is all seven stations.
        from.setText("Ser");
        // Filtering finishes later and posts its result, so the loop alternates short sleeps with
        // idling, for up to 400 ms.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(7, from.getAdapter().getCount());
        assertEquals("Bally", from.getAdapter().getItem(0));
        assertEquals("Uttarpara", from.getAdapter().getItem(6));
    }

    @Test
    public void searchListsTrainsReachingTheDestinationAfterTheOrigin() {
        search("Howrah", "Konnagar");
        assertTrue(shown() instanceof ResultsFragment);
        // The ids come from station_table: Howrah is 1 and Konnagar is 6.
        assertEquals("1", shown().getArguments().getString("from"));
        assertEquals("6", shown().getArguments().getString("to"));
        // Home is not on the back stack; only the results transaction is.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Howrah-Konnagar", ((TextView) find(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, find(R.id.error).getVisibility());
        ListView list = find(R.id.listView1);
        // The trains going the other way are left out; the last one reaches Konnagar after midnight.
        assertEquals("HOWRAH SERAMPORE LOCAL 37011 06:10 06:35\n"
                        + "HOWRAH SERAMPORE FAST 37013 08:00 08:21\n"
                        + "HOWRAH SERAMPORE LAST LOCAL 37015 23:40 00:05\n",
                rows(list, R.id.txtTitle, R.id.code, R.id.departure, R.id.arrival));
        // The fast train runs Monday to Friday.
        assertEquals(0xFF808080, colour(list, 1, R.id.sunday));
        // The day views are red for the days the train runs; Sunday and Saturday stay grey.
        assertEquals(0xFFFF0000, colour(list, 1, R.id.monday));
        assertEquals(0xFFFF0000, colour(list, 1, R.id.thrusday));
        assertEquals(0xFF808080, colour(list, 1, R.id.saturday));
    }

    @Test
    public void searchLeavesOutTrainsThatSkipTheOriginOrGoTheOtherWay() {
        // 37013, the fast train, is missing because its route, listed in a later test, does not
        // stop at Belur.
        search("Belur", "Konnagar");
        assertEquals("37011\n37015\n", rows((ListView) find(R.id.listView1), R.id.code));
        // Back returns home before the second search, so the station fields can be found again.
        activity.onBackPressed();
        // In reverse, only the trains running the other way, 37012 and 37014, are listed.
        search("Konnagar", "Belur");
        assertEquals("37012\n37014\n", rows((ListView) find(R.id.listView1), R.id.code));
    }

    @Test
    public void searchWithNoTrainOrNoSuchStationShowsTheError() {
        // An unknown name gives a null id, and the list then gets no adapter at all.
        search("Howrah", "Nowhere");
        assertEquals(View.VISIBLE, find(R.id.error).getVisibility());
        assertEquals(null, ((ListView) find(R.id.listView1)).getAdapter());
        activity.onBackPressed();
        // With the same station at both ends, no train reaches the destination after the origin,
        // so the error shows here too.
        search("Howrah", "Howrah");
        assertEquals(View.VISIBLE, find(R.id.error).getVisibility());
    }

    @Test
    public void tappingATrainListsItsStopsWithOriginAndDestinationInRed() {
        search("Liluah", "Uttarpara");
        ListView results = find(R.id.listView1);
        // Position 1 in this list is the fast train, as the title check below confirms.
        results.performItemClick(null, 1, 1);
        assertTrue(shown() instanceof RouteFragment);
        assertEquals("HOWRAH SERAMPORE FAST", ((TextView) find(R.id.toolbar_title)).getText().toString());
        ListView stops = find(R.id.stationList);
        // The whole route is listed, not just the part between the two stations; each row holds
        // name, code and time.
        assertEquals("Howrah HWH 08:00\nLiluah LLH 08:06\nBally BLY 08:12\nUttarpara UPA 08:16\n"
                        + "Konnagar KOG 08:21\nSerampore SRP 08:26\n",
                rows(stops, R.id.className, R.id.code, R.id.actArr));
        // Only the origin (row 1, Liluah) and the destination (row 3, Uttarpara) are red,
        // whichever field is read; Howrah and Bally stay black.
        assertEquals(0xFF000000, colour(stops, 0, R.id.className));
        assertEquals(0xFFFF0000, colour(stops, 1, R.id.code));
        assertEquals(0xFF000000, colour(stops, 2, R.id.actArr));
        assertEquals(0xFFFF0000, colour(stops, 3, R.id.className));
    }

    @Test
    public void backGoesRouteResultsHomeThenAsksAndOnlyYesLeaves() {
        search("Howrah", "Bally");
        ((ListView) find(R.id.listView1)).performItemClick(null, 0, 0);
        activity.onBackPressed();
        assertTrue(shown() instanceof ResultsFragment);
        assertEquals("37011\n37013\n37015\n", rows((ListView) find(R.id.listView1), R.id.code));
        // Up on the results screen goes straight home, just as Back would.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(shown() instanceof HomeFragment);
        // Back on home asks before leaving, and does not leave at once.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Up on home asks the same question; this time the positive button finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageAndTheWebPageWhenNoStoreHandlesIt() {
        // action_help is the rate item; its first attempt opens the store's market: link.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=apps.nmd.rail.kolkatarail"), market.getData());

        // This must be the exact web intent the activity builds, because the resolve info is
        // registered against this intent.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=apps.nmd.rail.kolkatarail"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that nothing resolves throws, so the market
        // link now fails and the activity falls back to the web page registered above.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aboutShowsAClickableLinkAndCloses() {
        // action_refresh opens the about dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The text view is the first child of the dialog's custom view.
        TextView text = (TextView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", links[0].getURL());
        // A URL span can be tapped only when LinkMovementMethod is set on the view.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal run before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mapTileOpensItsMapAndBackReturnsHome() throws Exception {
        // The grid's children exist because setup has already laid the activity out.
        android.widget.GridView grid = find(R.id.mapGrid);
        // The tile image may arrive later, so the loop polls up to ten times, 50 ms apart.
        for (int i = 0; i < 10 && ((ImageView) grid.getChildAt(1).findViewById(R.id.list_image)).getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.list_image)).getDrawable());
        assertEquals("Sealdah lines", ((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Position 1 is the Sealdah tile, the second one the home screen adds.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(shown() instanceof MapFragment);
        assertEquals("Sealdah lines", ((TextView) find(R.id.toolbar_title)).getText().toString());
        TouchImageView map = find(R.id.mapImage);
        // getCreatedFromResId ties the shown drawable to the resource id that went through the
        // bundle.
        assertEquals(R.drawable.map_sealdah, shadowOf(map.getDrawable()).getCreatedFromResId());
        activity.onBackPressed();
        assertTrue(shown() instanceof HomeFragment);
        // The home view is built again on return: the same two tiles and seven stations.
        assertEquals(2, ((android.widget.GridView) find(R.id.mapGrid)).getAdapter().getCount());
        assertEquals(7, ((CustomAutoCompleteView) find(R.id.fromStation)).getAdapter().getCount());
    }
}
