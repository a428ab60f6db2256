/*
 * Turns a tap in the language list into a locale change. The tapped position indexes the
 * activity's languages list, and the entry's name is matched exactly and case-sensitively against
 * seven English language names. A match calls the activity's static applyLanguage with the same
 * activity as both context arguments and a two-letter code. Any other name does nothing.
 */
package app.listeners;

import adapters.LanguageAdapter;
import com.drasavel.irblaster.remoteApps.activities.LangListScreenActivity;
import models.LanguageItem;

import java.util.ArrayList;

public final class LanguageItemClickListener implements LanguageAdapter.OnLanguageClickListener {

    public final LangListScreenActivity activity;

    public LanguageItemClickListener(LangListScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        ArrayList<LanguageItem> list = activity.languages;
        // The name must be non-null because toString is called on it, and the position must index
        // languages.
        String language = list.get(position).name.toString();


        // Maps the chosen language to its locale code
        switch (language) {

            case "English":
                LangListScreenActivity.applyLanguage(
                        activity, activity, "en"
                );
                break;
            case "Portuguese":
                LangListScreenActivity.applyLanguage(
                        activity, activity, "pt"
                );
                break;

            case "Spanish":
                LangListScreenActivity.applyLanguage(
                        activity, activity, "es"
                );
                break;

            case "Urdu":
                LangListScreenActivity.applyLanguage(
                        activity, activity, "ur"
                );

                break;
            case "Hindi":
                LangListScreenActivity.applyLanguage(
                        activity, activity, "hi"
                );
                break;

            case "Arabic":
                LangListScreenActivity.applyLanguage(
                        activity, activity, "ar"
                );
                break;

            case "French":
                LangListScreenActivity.applyLanguage(
                        activity, activity, "fr"
                );

                break;

        }

    }

}
