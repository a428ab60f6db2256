/*
 * Handles taps on the dashboard's popup menu. Each tapped label is taken from the constructor's
 * list and compared, ignoring case, with localized strings for privacy, share, rate and language.
 * The matching branch opens the remote-config privacy URL in a browser, sends a share chooser,
 * shows the rating prompt or starts the language list. Analytics events precede the privacy, share
 * and rate actions. Whatever was tapped, the popup window is closed at the end.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import adapters.RemoteMainMenuAdapter;
import com.drasavel.irblaster.remoteApps.activities.DashBoardActivity;
import com.drasavel.irblaster.remoteApps.activities.LangListScreenActivity;
import com.microsoft.appcenter.analytics.Analytics;
import com.remote.apple.irremote.R;
import rating.RatingPrompt;

import java.util.ArrayList;

public class DashBoardItemClickListener implements RemoteMainMenuAdapter.OnMenuItemClickListener {

    /**
     * Entries must be Strings indexed like the menu adapter, since the tapped position selects one
     * and casts it.
     */
    public final ArrayList items;
    public final DashBoardActivity activity;

    public DashBoardItemClickListener(DashBoardActivity activityInstance, ArrayList responses) {
        this.activity = activityInstance;
        this.items = responses;
    }

    @Override
    public void onItemClick(RemoteMainMenuAdapter.ViewHolder holder, int position) {
        // No bounds check is made here; an out-of-range position throws before the popup is
        // dismissed.
        String item = (String) this.items.get(position);

        if (item.equalsIgnoreCase(activity.getResources().getString((R.string.str_privacy_policy)))) {
            // The URL is opened only when config and URL exist and the URL is neither empty nor
            // the text "null"; otherwise nothing but the dismiss happens.
            if (activity.remoteConfig != null && activity.remoteConfig.privacyUrl != null && !activity.remoteConfig.privacyUrl.equalsIgnoreCase("null") && !activity.remoteConfig.privacyUrl.isEmpty()) {

                // Builds the event name from the app name with spaces replaced by underscores,
                // then ":" and the event string, for example "My_App:".
                Analytics.trackEvent(activity.getString(R.string.app_name).replace(" ", "_") + ":" + activity.getResources().getString(R.string.str_provide_privacy_clicked));

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(activity.remoteConfig.privacyUrl));
                activity.startActivity(i);
            }
        } else if (item.equalsIgnoreCase(activity.getResources().getString((R.string.str_share)))) {

            Analytics.trackEvent(activity.getString(R.string.app_name).replace(" ", "_") + ":" + activity.getResources().getString(R.string.str_provide_share_clicked));

            // Exceptions while sharing are printed and ignored so the menu still closes.
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString((R.string.app_name)));
                String sAux = "\nLet me recommend you this application\n\n";
                // The store link is built from the activity's own package name.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                activity.startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (item.equalsIgnoreCase(activity.getResources().getString((R.string.dialog_rateus)))) {

        Analytics.trackEvent(activity.getString(R.string.app_name).replace(" ", "_")+":"+activity.getResources().getString(R.string.str_provide_rating_clicked));

        RatingPrompt.show(activity.activityContext, null);
    } else if (item.equalsIgnoreCase(activity.getResources().getString((R.string.str_language)))) {


        Intent intent = new Intent(activity, LangListScreenActivity.class);
        // The language list is started with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

    }

        // Runs after every branch, including labels that match nothing, so any tap closes the
        // menu; popupWindow must not be null.
        activity.popupWindow.dismiss();
    }
}
