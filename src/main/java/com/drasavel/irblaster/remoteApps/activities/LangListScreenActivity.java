/*
 * Language picker that lists seven fixed languages and switches the app's locale. When launched
 * with isSplash, onCreate forwards to DashBoardActivity. Otherwise it builds the language list and
 * a LanguageAdapter with a LanguageItemClickListener, and binds them to remoteListRecycler. Views
 * are found through findCachedView, which memoizes lookups in viewCache. applyLanguage records
 * that a language was chosen, saves its code, applies it through LocaleHelper and restarts the
 * task at StartActivity. onResume reapplies the locale, shows a shimmer over the ad template and
 * posts SplashTask on the main looper.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.LanguageAdapter;

import app.listeners.LanguageItemClickListener;
import app.listeners.SplashTask;
import app.ui.dialogs.ExitDialog;

import com.drasavel.irblaster.remoteApps.app.MyApplication;
import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.remote.apple.irremote.R;

import androidx.appcompat.app.AppCompatActivity;

import helpers.ActivityHelper;
import helpers.LocaleHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import models.LanguageItem;
import prefs.PrefsHelper;

public final class LangListScreenActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ArrayList<LanguageItem> languages;

    public LanguageAdapter languageAdapter;

    public Context activityContext;

    /**
     * Cache for findCachedView, keyed by view id. It only ever holds ids that resolved to a
     * non-null view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * activity is the screen whose preferences are written and which is finished; context only
     * serves as the Intent's source. A null activity fails requireNonNull before anything is
     * written.
     */
    public static final void applyLanguage(LangListScreenActivity activity, AppCompatActivity context, String str) {
        Objects.requireNonNull(activity);
        MyApplication application = MyApplication.Companion.getApplication();
        if (application != null) {
            PrefsHelper prefsHelper = application.getPrefsHelper();
            if (prefsHelper != null) {
                // Without an application or PrefsHelper the selected flag is silently skipped, but
                // the language code below is still saved. commit writes the flag synchronously.
                prefsHelper.editor.putBoolean("key_language_selected", true);
                prefsHelper.editor.commit();
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the code is visible to the restarted task.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("language_key", str).apply();
        LocaleHelper.setLocale(activity, str);
        Intent intent = new Intent(context, StartActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so StartActivity
        // becomes the root and the screens after it are created anew.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Returns a cached view, or looks the id up through the AppCompat delegate and caches a hit.
     * Misses return null and are not stored, so a later call searches again. For example, a first
     * call for my_template searches the hierarchy and the second reads the map.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View findViewById2 = getDelegate().findViewById(id);
            if (findViewById2 == null) {
                view = null;
            } else {
                map.put(id, findViewById2);
                view = findViewById2;
            }
        }
        return view;
    }


    @Override
    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LocaleHelper.applyLocale(this);

        this.activityContext = this;
        setContentView(R.layout.activity_language_listscreen);

        getIntent().getBooleanExtra("fromFirst", true);
        boolean booleanExtra = getIntent().getBooleanExtra("isSplash", false);

        // finish does not end onCreate, so after forwarding to the dashboard the list setup below
        // still runs on this finishing instance.
        if (booleanExtra) {
            Intent intent = new Intent(this.activityContext, DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        ActivityHelper.setup(this);

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this, "mContext");
        // Entries are added in fixed order, each a display name with its code: en, fr, es, pt, hi,
        // ur, ar.
        this.languages = new ArrayList<>();

        ArrayList<LanguageItem> languageList = this.languages;
        LanguageItem languageItem1 = new LanguageItem("English", "en");

        languageList.add(languageItem1);

        ArrayList<LanguageItem> languageList1 = this.languages;
        if (languageList1 != null) {
            LanguageItem languageItem2 = new LanguageItem("French", "fr");
            languageList1.add(languageItem2);
        }

        ArrayList<LanguageItem> languageList2 = this.languages;
        if (languageList2 != null) {
            LanguageItem languageItem3 = new LanguageItem("Spanish", "es");
            languageList2.add(languageItem3);
        }

        ArrayList<LanguageItem> languageList3 = this.languages;
        if (languageList3 != null) {
            LanguageItem languageItem4 = new LanguageItem("Portuguese", "pt");
            languageList3.add(languageItem4);
        }

        ArrayList<LanguageItem> languageList4 = this.languages;
        if (languageList4 != null) {
            LanguageItem languageItem5 = new LanguageItem("Hindi", "hi");
            languageList4.add(languageItem5);
        }

        ArrayList<LanguageItem> languageList5 = this.languages;
        if (languageList5 != null) {
            LanguageItem languageItem6 = new LanguageItem("Urdu", "ur");
            languageList5.add(languageItem6);
        }

        ArrayList<LanguageItem> languageList6 = this.languages;
        if (languageList6 != null) {
            LanguageItem languageItem7 = new LanguageItem("Arabic", "ar");
            languageList6.add(languageItem7);
        }

        ArrayList<LanguageItem> al = this.languages;
        if (al != null) {
            this.languageAdapter = new LanguageAdapter(al, this, new LanguageItemClickListener(this));
        }

        // Vertical and not reversed, so the first entry, English, sits at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        // The first findCachedView call caches the RecyclerView and the next two reuse it. If
        // remoteListRecycler is missing, all three steps are skipped and no list is shown.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.remoteListRecycler);
        if (recyclerView != null) {
            // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions,
            // so it can skip re-measuring itself.
            recyclerView.setHasFixedSize(true);
        }

        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.remoteListRecycler);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(linearLayoutManager);
        }

        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.remoteListRecycler);
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(this.languageAdapter);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applyLocale(context));
    }

    @Override
    public void onBackPressed() {
        // Back press opens ExitDialog. Confirming calls finishAffinity, and cancelling only
        // dismisses the dialog.
        ExitDialog.showExitDialog(activityContext, null, new ExitDialog.ExitDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
                LangListScreenActivity.this.finishAffinity();
            }

            @Override
            public void onCancel(Dialog dialog) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        LocaleHelper.applyLocale(this);

        // Both views are looked up through the cache and skipped if the layout lacks them.
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) findCachedView(R.id.shimmerDashboard);
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
        }
        TemplateView templateView = (TemplateView) findCachedView(R.id.my_template);
        if (templateView != null) {
            templateView.setVisibility(View.INVISIBLE);
        }

        // The handler is local, so no method here can remove the posted SplashTask. It runs 700 ms
        // after every resume, even if the screen has paused meanwhile.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new SplashTask(this), 700L);
    }
}
