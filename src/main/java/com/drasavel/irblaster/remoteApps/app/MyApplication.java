/*
 * Sets up the app process: it installs MultiDex, starts the ad, analytics, crash and push SDKs,
 * and may fetch a remote JSON config that can raise a blocking update dialog. onCreate may call
 * fetchRemoteConfig, whose callback fills the shared static remoteConfig from the response, saves
 * it as JSON in preferences, and decides whether to call showUpdateDialog. The activity lifecycle
 * callbacks keep currentActivity pointing at the latest tracked activity, which the dialog needs
 * as its owner. Companion reads the static instance and deserializes the stored config, so it
 * returns data only after onCreate has set instance.
 */
package com.drasavel.irblaster.remoteApps.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.multidex.MultiDex;

import com.drasavel.irblaster.remoteApps.utils.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.onesignal.OneSignal;
import com.remote.apple.irremote.R;

import kotlin.text.StringsKt;

import network.RequestData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.rating.DialogClickListener;

import app.ui.dialogs.RemoteRequestTask;

import model.AppConfig;

import prefs.PrefsHelper;

public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Lazily created by getPrefsHelper and shared by every caller through this static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static PrefsHelper prefsHelper;
    /**
     * Set by four of the lifecycle callbacks below; stop and destroy leave it unchanged, so it
     * holds the last activity that reached a tracked callback.
     */
    public Activity currentActivity;

    /**
     * Assigned in onCreate; before that, Companion.getApplication and showUpdateDialog see null.
     */
    public static MyApplication instance;
    /**
     * Replaced with a fresh AppConfig by remoteCallback.onStart and filled field by field in
     * onResponse, so a key missing from a response keeps AppConfig's default rather than an
     * earlier value.
     */
    public static AppConfig remoteConfig;
    public static final Companion Companion = new Companion();
    /**
     * Kept so a later call can dismiss the dialog already on screen before building a new one.
     */
    public Dialog updateDialog;

    // Installs MultiDex support before the application starts
    @Override
    public void attachBaseContext(Context base) {
        // MultiDex.install needs the base context, so it must run after the superclass has
        // attached it.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Shows a full-screen, non-cancelable update dialog. The "later" button is hidden when the
     * config forces an update or suspends the app. Every view access is null-guarded because the
     * dialog is only built when the static instance is set and an activity is current.
     */
    public final void showUpdateDialog() {

        // Goes through the static instance rather than this, so the dialog is tied to whatever
        // activity that instance last recorded.
        MyApplication application = MyApplication.instance;
        // Dismissing first stops two update dialogs from stacking when the check runs more than
        // once.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

        // Built on the current activity, since a dialog needs an activity's window.
        Activity screen = (application != null) ? application.currentActivity : null;
        // With no current activity the dialog stays null, every guarded step below is skipped, and
        // nothing is shown.
        updateDialog = (screen != null) ? new Dialog(screen, R.style.ThemeDialog) : null;
        if (updateDialog != null) {
            updateDialog.setContentView(R.layout.dialog_update_app);
            updateDialog.setCancelable(false);
        }

        TextView tvUpdateMsg = (updateDialog != null) ? (TextView) updateDialog.findViewById(R.id.txt_update_message) : null;
        TextView tvUpdateApp = (updateDialog != null) ? (TextView) updateDialog.findViewById(R.id.btn_update_app) : null;
        TextView tvLaterApp = (updateDialog != null) ? (TextView) updateDialog.findViewById(R.id.btn_later_app) : null;

        if (remoteConfig != null) {
            // Forced update or suspension hides "later", so the only way out is the update button.
            if (remoteConfig.versionForceUpdate || remoteConfig.isAppSuspend) {
                if (tvLaterApp != null) {
                    tvLaterApp.setVisibility(View.GONE);
                }
            } else {
                if (tvLaterApp != null) {
                    tvLaterApp.setVisibility(View.VISIBLE);
                }
            }

            // The blank check on remoteConfig only decides whether to set text; the shown text
            // comes from the stored config read through getRemoteConfig, not from remoteConfig
            // itself.
            if (remoteConfig.versionUpdateMsg != null && !StringsKt.isBlank(remoteConfig.versionUpdateMsg)) {
                if (remoteConfig.versionUpdateMsg.length() > 0 && tvUpdateMsg != null) {
                    AppConfig storedConfig = getRemoteConfig();
                    // String concatenation turns a null stored config or a null message into the
                    // literal text "null".
                    tvUpdateMsg.setText("" + (storedConfig == null ? null : storedConfig.versionUpdateMsg));
                }
            }
        }

        if (tvLaterApp != null) {
            // Marks the update button as the selected one and clears the later button.
            tvLaterApp.setSelected(false);
        }
        if (tvUpdateApp != null) {
            tvUpdateApp.setSelected(true);
        }

        if (tvLaterApp != null) {
            // The second argument tells the shared listener class which button it was attached to.
            tvLaterApp.setOnClickListener(new DialogClickListener(this, 0));
        }
        if (tvUpdateApp != null) {
            tvUpdateApp.setOnClickListener(new DialogClickListener(this, 1));
        }

        Window window = (updateDialog != null) ? updateDialog.getWindow() : null;
        if (window != null) {
            // Stretches the dialog to fill the screen instead of wrapping its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (updateDialog != null) {
            updateDialog.show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so later calls in this method and Companion can reach the
        // application.
        instance = this;
        registerActivityLifecycleCallbacks(this);

        // The completion listener is empty, so nothing here waits on or reacts to ad SDK startup.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Ad requests from the two listed devices are served as test ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration
                .Builder().setTestDeviceIds(Arrays.asList("B3C26B1E33BAE57930FB16FAEB176041", "D32AA2474DAE865FAC38E69B499D9AE6")).build());

        // The object is not kept here; its constructor is the only thing this line runs.
        new AppOpenManager(this);

        String appCenterKey = this.getString(R.string.STR_APP_CENTER_KEY);
        // With an empty key AppCenter starts no service and logs the error itself.
        AppCenter.start(this, appCenterKey, Analytics.class, Crashes.class);

        // Query the last session's crash state; the results are not used
        Crashes.hasCrashedInLastSession();
        // These calls only query last-session state; their results are dropped.
        Crashes.hasReceivedMemoryWarningInLastSession();
        Crashes.getLastSessionCrashReport();
        // Runs after the three last-session queries.
        Crashes.setEnabled(true);

        OneSignal.setLogLevel(7, 1);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        // Reads the stored config once just to see whether any value exists.
        String savedConfig = null;
        MyApplication application = MyApplication.instance;
        if (application != null) {
            PrefsHelper helper = application.getPrefsHelper();
            if (helper != null) {
                savedConfig = helper.getStoredConfig();
            }
        }

        if (savedConfig != null) {
            MyApplication current = MyApplication.instance;
            PrefsHelper helper;
            String storedConfig;
            // A fetch starts only when a stored config string exists and is empty; a null or
            // non-empty stored value skips the network request and reaches the log line below.
            if (current != null && (helper = current.getPrefsHelper()) != null
                    && (storedConfig = helper.getStoredConfig()) != null && storedConfig.length() == 0) {
                Log.e("MyApplication", "onCreate if...: ");
                fetchRemoteConfig(false);
                return;
            }
        }
        Log.e("MyApplication", "onCreate else...: ");

    }

    /**
     * Creates the helper on first call and reuses it, so every caller shares one instance.
     */
    public final PrefsHelper getPrefsHelper() {
        if (prefsHelper == null) {
            prefsHelper = new PrefsHelper(this);
        }
        return prefsHelper;
    }

    /**
     * Deserializes the stored JSON on each call instead of returning the static remoteConfig.
     */
    public static final AppConfig getRemoteConfig() {
        return Companion.loadRemoteConfig();
    }

    public static final class Companion {

        /**
         * Synchronized read of the static instance; it returns null until onCreate has run.
         */
        public final synchronized MyApplication getApplication() {
            return MyApplication.instance;
        }

        public final AppConfig loadRemoteConfig() {

            PrefsHelper prefsHelper;
            String storedConfig = null;
            Gson gson = new Gson();
            MyApplication companion = MyApplication.Companion.getApplication();
            if (companion != null && (prefsHelper = companion.getPrefsHelper()) != null) {
                storedConfig = prefsHelper.getStoredConfig();
            }
            // Gson returns null for a null input string, so with no application or no stored
            // string the result is null.
            AppConfig remoteConfig = gson.fromJson(storedConfig, AppConfig.class);

            return remoteConfig;
        }

        private Companion() {
        }

        public final Activity getCurrentActivity() {
            MyApplication application = MyApplication.Companion.getApplication();
            // Throws NullPointerException if called before onCreate has set instance.
            Objects.requireNonNull(application);
            return application.currentActivity;
        }
    }

    public final void fetchRemoteConfig(boolean test) {
        // A true flag removes every "cdn." from the URL, giving the fallback address that onError
        // retries once.
        String url = test ? (StringsKt.replace("https://cdn.remote-config.example/api.php?id=6", "cdn.", "", false)) : "https://cdn.remote-config.example/api.php?id=6";

        // The request runs on getApplicationContext and reports back through remoteCallback below.
        new RemoteRequestTask(getApplicationContext(), 11011, url, null, remoteCallback).execute();
    }


    public RemoteRequestTask.RequestCallback remoteCallback = new RemoteRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            // Starting each request with a new AppConfig keeps the previous response's values from
            // surviving into this one.
            MyApplication.remoteConfig = new AppConfig();
        }

        @Override
        public void onSuccess() {
            // Saves the config as JSON with commit, which writes synchronously, before the version
            // check below can show the dialog.
            if (remoteConfig != null) {
                Gson gson = new Gson();
                MyApplication companion = MyApplication.Companion.getApplication();
                PrefsHelper prefsHelper;
                if (companion != null && (prefsHelper = companion.getPrefsHelper()) != null) {
                    String json = gson.toJson(remoteConfig);
                    prefsHelper.editor.putString("KEY_REMOTE_CONFIG", json);
                    prefsHelper.editor.commit();
                }
            }

            AppConfig config = remoteConfig;
            if (config != null) {
                // A forced update or suspension skips every version test below and goes straight
                // to the dialog.
                if (!config.versionForceUpdate && !config.isAppSuspend) {
                    if (config.versionCheck) {
                        String versionName = config.versionName;
                        if (versionName == null || StringsKt.isBlank(versionName)) {
                            return;
                        }
                        String name = config.versionName;
                        // Any versionCode up to 20 returns here, so the equality test against
                        // "3.0" changes nothing on its own.
                        if (name == null || name.length() <= 0
                                || config.versionCode <= 20 && Objects.equals(config.versionName, "3.0")
                                || config.versionCode <= 20) {
                            return;
                        }
                        // Example: versionCode 21 with versionName "3.1" passes, since 3.1 is
                        // greater than 3.0, and the dialog shows; "3.0" returns here. A name such
                        // as "3.0.1" makes parseFloat throw NumberFormatException.
                        if (!(Float.parseFloat(Objects.requireNonNull(config.versionName)) > Float.parseFloat("3.0"))) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                showUpdateDialog();
            }
        }

        @Override
        public void onError(String errorMsg, int code) {
            // Nothing in this class clears fetchedOnce, so the fallback request runs at most once
            // per process.
            if (!fetchedOnce) {
                fetchedOnce = true;
                fetchRemoteConfig(true);
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestData getRequestHandler() {
            return null;
        }

        // Any JSONException jumps to the catch block, so fields set before the failing key keep
        // their values and every later key is left unset.
        @Override
        public void onResponse(String response) {
            try {

                final JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("adAppId")) {
                    //Admob ad App ID
                    if (remoteConfig != null) {
                        remoteConfig.adAppId = jsonObject.getString("adAppId");
                    }
                }
                // An empty value or the text "null" in any letter case is stored as an empty
                // privacy URL; any other value is copied as is.
                if (jsonObject.has("appPrivacyUrl") && (jsonObject.getString("appPrivacyUrl").length() == 0 ||
                        StringsKt.equals(jsonObject.getString("appPrivacyUrl"), "null", true))) {
                    if (remoteConfig != null) {
                        remoteConfig.privacyUrl = "";
                    }
                } else if (jsonObject.has("appPrivacyUrl")) {
                    if (remoteConfig != null) {
                        remoteConfig.privacyUrl = jsonObject.getString("appPrivacyUrl");
                    }
                }

                // The same pattern repeats for each ad type: an empty array or a null first
                // element is skipped; an array of exactly two fills both ids; any other length
                // uses only element 0. Each element is reparsed as an object, and a missing "adId"
                // throws and ends parsing.
                if (jsonObject.has("adBanner")) {
                    JSONArray adObject = jsonObject.getJSONArray("adBanner");
                    if (!adObject.isNull(0)) {
                        if (adObject.length() == 2) {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.bannerAdId = obj.getString("adId");
                            }
                            JSONObject obj2 = new JSONObject(adObject.get(1).toString());
                            if (remoteConfig != null) {
                                remoteConfig.bannerAdId2 = obj2.getString("adId");
                            }
                        } else {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.bannerAdId = obj.getString("adId");
                            }
                        }
                    }
                }

                if (jsonObject.has("adInterstitial")) {
                    JSONArray adObject = jsonObject.getJSONArray("adInterstitial");
                    if (!adObject.isNull(0)) {
                        if (adObject.length() == 2) {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.interstitialAdId = obj.getString("adId");
                            }
                            JSONObject obj2 = new JSONObject(adObject.get(1).toString());
                            if (remoteConfig != null) {
                                remoteConfig.interstitialAdId2 = obj2.getString("adId");
                            }
                        } else {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.interstitialAdId = obj.getString("adId");
                            }
                        }
                    }
                }

                if (jsonObject.has("adReward")) {
                    JSONArray adObject = jsonObject.getJSONArray("adReward");
                    if (!adObject.isNull(0)) {
                        if (adObject.length() == 2) {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.rewardAdId = obj.getString("adId");
                            }
                            JSONObject obj2 = new JSONObject(adObject.get(1).toString());
                            if (remoteConfig != null) {
                                remoteConfig.rewardAdId2 = obj2.getString("adId");
                            }
                        } else {

                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.rewardAdId = obj.getString("adId");
                            }
                        }
                    }
                }

                if (jsonObject.has("adAppOpen")) {
                    JSONArray adObject = jsonObject.getJSONArray("adAppOpen");
                    if (!adObject.isNull(0)) {
                        if (adObject.length() == 2) {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.appOpenAdId = obj.getString("adId");
                            }
                            JSONObject obj2 = new JSONObject(adObject.get(1).toString());
                            if (remoteConfig != null) {
                                remoteConfig.appOpenAdId2 = obj2.getString("adId");
                            }
                        } else {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.appOpenAdId = obj.getString("adId");
                            }
                        }
                    }
                }

                if (jsonObject.has("adNative")) {
                    JSONArray adObject = jsonObject.getJSONArray("adNative");
                    if (!adObject.isNull(0)) {
                        if (adObject.length() == 2) {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.nativeAdId = obj.getString("adId");
                            }
                            JSONObject obj2 = new JSONObject(adObject.get(1).toString());
                            if (remoteConfig != null) {
                                remoteConfig.nativeAdId2 = obj2.getString("adId");
                            }
                        } else {
                            JSONObject obj = new JSONObject(adObject.get(0).toString());
                            if (remoteConfig != null) {
                                remoteConfig.nativeAdId = obj.getString("adId");
                            }
                        }
                    }
                }

                if (jsonObject.has("versionCheck")) {
                    if (remoteConfig != null) {
                        remoteConfig.versionCheck = jsonObject.getBoolean("versionCheck");
                    }
                }

                if (jsonObject.has("versionCode")) {
                    if (remoteConfig != null) {
                        // Both 21 and "21" become 21; a non-numeric value throws JSONException.
                        remoteConfig.versionCode = jsonObject.getInt("versionCode");
                    }
                }

                if (jsonObject.has("versionName")) {
                    if (remoteConfig != null) {
                        remoteConfig.versionName = jsonObject.getString("versionName");
                    }
                }

                if (jsonObject.has("versionDownloadUrl")) {
                    if (remoteConfig != null) {
                        remoteConfig.versionDownloadUrl = jsonObject.getString("versionDownloadUrl");
                    }
                }

                if (jsonObject.has("versionForceUpdate")) {
                    if (remoteConfig != null) {
                        remoteConfig.versionForceUpdate = jsonObject.getBoolean("versionForceUpdate");
                    }
                }

                if (jsonObject.has("isAppSuspend")) {
                    if (remoteConfig != null) {
                        remoteConfig.isAppSuspend = jsonObject.getBoolean("isAppSuspend");
                    }
                }

                if (jsonObject.has("versionUpdateMsg")) {
                    if (remoteConfig != null) {
                        remoteConfig.versionUpdateMsg = jsonObject.getString("versionUpdateMsg");
                    }
                }

                if (jsonObject.has("externalPrimaryAPI")) {
                    if (remoteConfig != null) {
                        remoteConfig.externalPrimaryApi = jsonObject.getString("externalPrimaryAPI");
                    }
                }

                // Only an array value is read; a string or object under this key is ignored.
                if (jsonObject.has("versionUpdateMsgImage") && jsonObject.get("versionUpdateMsgImage") instanceof JSONArray) {
                    JSONArray adObject = ((JSONArray) jsonObject.get("versionUpdateMsgImage"));
                    if (adObject != null && !adObject.isNull(0)) {
                        // The first element is read as a string and parsed as an object, and only
                        // its "downloadUrl" is kept.
                        JSONObject obj = new JSONObject(adObject.getString(0));
                        if (obj.has("downloadUrl")) {
                            if (remoteConfig != null) {
                                remoteConfig.versionUpdateMsgImage = obj.getString("downloadUrl");
                            }
                        }
                    }
                }

                if (jsonObject.has("externalThirdAPI")) {
                    if (remoteConfig != null) {
                        remoteConfig.externalThirdApi = jsonObject.getString("externalThirdAPI");
                    }
                }

                // The blank check already covers the length test, so a second request runs only
                // for a non-blank third-party URL.
                if ((remoteConfig != null && remoteConfig.externalThirdApi != null && !StringsKt.isBlank(remoteConfig.externalThirdApi)) &&
                        (remoteConfig != null && remoteConfig.externalThirdApi != null && remoteConfig.externalThirdApi.length() > 0)) {
                    RemoteRequestTask task;
                    // This inner request only fills the external ad fields; its start, success and
                    // error callbacks do nothing.
                    task = new RemoteRequestTask(MyApplication.this, 11011, remoteConfig != null ? remoteConfig.externalThirdApi : null, null, new RemoteRequestTask.RequestCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String errorMsg, int code) {

                        }

                        @Override
                        public HashMap<String, String> getHeaders() {
                            return null;
                        }

                        @Override
                        public RequestData getRequestHandler() {
                            return null;
                        }

                        @Override
                        public void onResponse(String response) throws JSONException {
                            // A blank response is skipped; otherwise the "banner", "intrestial",
                            // "native" and "openapp" keys are copied when present.
                            if (!StringsKt.isBlank(response) && response.length() > 0) {
                                final JSONObject jsonObj = new JSONObject(response);
                                Log.e("MyApplication", "parseJson: " + jsonObj);
                                if (jsonObj.has("banner")) {
                                    if (remoteConfig != null) {
                                        remoteConfig.externalBanner = jsonObj.getString("banner");
                                    }
                                }
                                if (jsonObj.has("intrestial")) {
                                    if (remoteConfig != null) {
                                        remoteConfig.externalInterstitial = jsonObj.getString("intrestial");
                                    }
                                }
                                if (jsonObj.has("native")) {
                                    if (remoteConfig != null) {
                                        remoteConfig.externalNative = jsonObj.getString("native");
                                    }
                                }
                                if (jsonObj.has("openapp")) {
                                    if (remoteConfig != null) {
                                        remoteConfig.externalOpenApp = jsonObj.getString("openapp");
                                    }
                                }
                            }
                        }
                    });
                    task.execute();
                }

            } catch (JSONException e) {
                // A parse failure is only printed, so the partly filled config still goes on to
                // onSuccess if the request task calls it.
                e.printStackTrace();
            }
        }
    };

    public boolean fetchedOnce;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation, start, resume and pause all record the activity, so the dialog is attached to
        // the most recent one.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Stop, save-state and destroy keep the recorded activity as it was.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
