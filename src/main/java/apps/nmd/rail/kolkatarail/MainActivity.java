/*
 * Hosts the app's fragments in one container and handles the action bar menu. On a fresh start it
 * puts HomeFragment into R.id.fragmentContainer; later screens are expected on the fragment back
 * stack, which back presses unwind before ExitHelper decides on leaving. The menu can also open
 * the app's store page or show an about dialog with a tappable link.
 */
package apps.nmd.rail.kolkatarail;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.rail.kolkatarail.Utils.ExitHelper;
import apps.nmd.rail.kolkatarail.Utils.LinkUtils;
import apps.nmd.rail.kolkatarail.fragment.HomeFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Appends this app's package name as the id query parameter, so the same builder serves both
     * the market scheme and the web fallback.
     */
    private Intent createPlayStoreIntent(String baseUrl) {
        String url = String.format("%s?id=%s", baseUrl, getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // These flags keep the store page out of this app's history and let it open as its own
        // document task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    public void showAboutDialog() {
        SpannableString spannableString = new SpannableString("Please find our other apps at https://play.google.com/store/apps/developer?id=Sample+Developer");
        TextView textView = new TextView(this);
        textView.setText(LinkUtils.linkify(spannableString));
        // A mask of -1 sets every Linkify flag, so links are also detected when the text is shown,
        // on top of the spans LinkUtils adds.
        textView.setAutoLinkMask(-1);
        // Without LinkMovementMethod, the link spans would render but taps on them would do
        // nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        // Not cancelable, so the dialog closes only through the Close button.
        builder.setCancelable(false);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setView(textView);
        builder.show();
    }

    /**
     * Tries the store app first; if no activity handles the market scheme,
     * ActivityNotFoundException is caught and the same details page opens over http instead. A
     * failure of the second call is not caught.
     */
    public void openPlayStore() {
        try {
            startActivity(createPlayStoreIntent("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(createPlayStoreIntent("http://play.google.com/store/apps/details"));
        }
    }

    /**
     * While getSupportFragmentManager().getBackStackEntryCount() is above zero, back runs
     * getSupportFragmentManager().popBackStack() and stops; only at zero does
     * ExitHelper.confirmExit decide whether to leave.
     */
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Logs the depth before popping; popBackStack is asynchronous, so the count drops only
            // after the pending pop runs.
            Log.d("BACKSTACK ", String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
            getSupportFragmentManager().popBackStack();
            return;
        }
        ExitHelper.confirmExit(this);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // After a rotation or restore the fragment manager brings back the screens it had.
        if (bundle != null) {
            return;
        }
        // Built only on a fresh start, so a restore never stacks a second home screen on top of
        // the restored one.
        Fragment homeFragment = new HomeFragment();
        // getExtras() returns null when the activity was started without extras, so null can reach
        // setArguments.
        homeFragment.setArguments(getIntent().getExtras());
        // Replace rather than add, and no addToBackStack, so the home screen is the root and back
        // at this level goes to ExitHelper.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, homeFragment);
        transaction.commit();
    }

    /**
     * Calling super after inflating keeps any items the base class or fragments add.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Item mapping as coded: action_help opens the store page, action_refresh shows the about
     * dialog, and the home button or any other item behaves like back.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) button and unknown items are routed to onBackPressed, so they pop a
        // fragment or trigger the exit check exactly like the back key.
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId == R.id.action_help) {
                openPlayStore();
                return true;
            } else if (itemId != R.id.action_refresh) {
                onBackPressed();
                return true;
            } else {
                showAboutDialog();
                return true;
            }
        } else {
            onBackPressed();
            return true;
        }
    }
}
