/*
 * Puts up a modal yes/no question built from string resources. confirmExit returns as soon as the
 * dialog is shown, and the answer is acted on only later, in the button callbacks.
 */
package apps.nmd.rail.kolkatarail.Utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import apps.nmd.rail.kolkatarail.R;

public class ExitHelper {

    /**
     * Asks whether to leave the app: yes finishes the activity, no closes the dialog and stays.
     */
    public static void confirmExit(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.exit_question);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // finish only asks the activity to close, which the tests observe through
                // isFinishing.
                activity.finish();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // show builds the dialog and displays it in one call, so a second call stacks a second
        // dialog.
        builder.show();
    }
}
