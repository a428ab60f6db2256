/*
 * Builds and shows a rating dialog titled with the app name. The positive button opens the store
 * page for this app's package, and the negative button only closes the dialog.
 */
package rating;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.remote.apple.irremote.R;

/**
 * Asks the user to rate the app; "Rate" opens the app's store page.
 */
public final class RatingPrompt {

    public static AlertDialog show(final Context context, DialogInterface.OnDismissListener onDismiss) {
        // The dismiss listener is set on the dialog itself, so it runs after either button and
        // after a cancel.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setPositiveButton(R.string.dialog_rateus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The page is built from the running package name, so it follows whatever
                        // package the app is installed under.
                        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, page));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.str_later, null)
                .setOnDismissListener(onDismiss)
                .create();
        dialog.show();
        // Returned already showing, so the caller can dismiss it later.
        return dialog;
    }
}
