package gudamuic.bananaone.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the app SDK's exit dialog, which no registry serves: asks whether to leave the app.
 */
public class a_2 {

    /** The dialog's kinds; the app uses the plain one. */
    public enum a_3 {
        TYPE_1
    }

    private final Activity activity;

    public a_2(Activity activity, a_3 type) {
        this.activity = activity;
    }

    /** Yes finishes the activity, no dismisses the dialog. */
    public void show() {
        new AlertDialog.Builder(this.activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        a_2.this.activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
