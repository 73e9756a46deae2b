package gudamuic.bananaone.g;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the app SDK's dialog helper, which no registry serves: a two-button dialog.
 */
public class a_2 {

    public static void a(Context context, String message, String title, String positive, String negative,
                         final gudamuic.bananaone.d.a_2 onPositive, final gudamuic.bananaone.d.a_2 onNegative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.a();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNegative.a();
                    }
                })
                .show();
    }
}
