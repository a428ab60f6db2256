/*
 * Runs the splash screen: it fetches the remote app config as JSON, saves it, checks whether the
 * terms were accepted, loads an app-open ad and then opens either the main screen or the update
 * dialog. Control goes from onCreate to loadConfigOrDelay to fetchConfig. The callback fills
 * config in onResponse and, in onSuccess, stores it with Gson and branches on the saved terms flag
 * to showTermsSheet or, after 1 s, to loadAppOpenAd. A failed first request is retried once
 * against a second host, and a second failure falls back to the saved config. The activity is kept
 * in the static appContext, which the callbacks, the update dialog and the terms sheet read.
 */
package com.drasavel.irblaster.remoteApps.activities

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ExitClickListener
import app.listeners.PlashButtonClickListener
import app.listeners.PlashClickListener
import app.listeners.SplashTask
import app.ui.dialogs.ClickHandler
import app.ui.dialogs.RemoteRequestTask
import com.drasavel.irblaster.remoteApps.app.MyApplication
import com.drasavel.irblaster.remoteApps.utils.AdManager
import com.drasavel.irblaster.remoteApps.utils.AppOpenLoadCallback
import com.drasavel.irblaster.remoteApps.utils.AppOpenManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics
import com.remote.apple.irremote.R
import helpers.ActivityHelper
import java.util.HashMap
import kotlin.jvm.internal.Ref
import model.AppConfig
import network.NetworkUtils
import network.RequestData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PlashActivity : AppCompatActivity() {
    /**
     * The sheet currently shown, kept so showTermsSheet can dismiss it before showing a new one.
     */
    var termsSheet: TermsBottomSheet? = null
    /**
     * Built from the latest response or loaded from the saved copy, and null when neither is
     * available; loadAppOpenAd, showUpdateDialog and ConfigJsonParser all read it.
     */
    @JvmField var config: AppConfig? = null
    /**
     * Set on the first onError, so only one retry against the second host is ever made.
     */
    var configRetried = false
    /**
     * Kept so showUpdateDialog can dismiss a dialog that is still showing before it builds
     * another.
     */
    @JvmField var updateDialog: Dialog? = null

    @JvmField val requestCode = 100

    /**
     * Offline, shows the no-connection dialog after 500 ms; its settings and skip buttons call this
     * again.
     */
    fun loadConfigOrDelay() {
        if (NetworkUtils.isNetworkAvailable(appContext)) fetchConfig(false) else Handler().postDelayed(
            SplashTask(this, 0), 500)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.splash_activity)

        ActivityHelper.setup(this)
        // appContext must be set before loadConfigOrDelay, because the network check and the
        // request task both take it.
        appContext = this

        loadConfigOrDelay()
    }

    /**
     * loadAppOpenAd
     * loads the app open ad, then continues to the main screen or to the update dialog
     */
    fun loadAppOpenAd() {

        // Throws NullPointerException if MyApplication.instance has not been set yet.
        val myApplication: MyApplication = MyApplication.instance!!
        // A new manager is built on each call, and its adConfig is filled from the saved remote
        // config below when empty.
        val appOpenManager = AppOpenManager(myApplication)
        // Decides between the main screen and the update dialog. It is called directly when no
        // app-open ad unit is configured and is otherwise handed to the load callback.
        val adFlowListener = object : AdManager.AdController.AdCompletionListener {
            override fun onComplete() {
                Log.e("PlashActivity", "openAds: -----------------------Ads2")
                val loadedConfig = config

                // With a null config (both fetches failed and nothing was saved) it goes on to the
                // main screen.
                if (loadedConfig != null) {
                    // The update dialog is shown when versionForceUpdate or isAppSuspend is set, or
                    // when versionCheck is on and versionCode is above this build's 20.
                    if (!loadedConfig.versionForceUpdate && !loadedConfig.isAppSuspend) {
                        val versionCheck = loadedConfig.versionCheck
                        // Example: versionCheck true with versionCode 18 goes to the main screen.
                        // versionCheck true with versionCode 25 falls to the next test, where both
                        // sides are false, so showUpdateDialog runs. versionCheck false with
                        // versionCode 25 passes the next test and goes to the main screen.
                        if (versionCheck && loadedConfig.versionCode <= 20) {
                            if (loadedConfig.versionName.isNullOrBlank()) {
                                if (!loadedConfig.versionName.isNullOrEmpty() && loadedConfig.versionCode <= 20) {
                                    loadedConfig.versionName == "3.0"
                                }
                            }
                            navigateToMain()
                            return
                        }
                        if (!versionCheck || loadedConfig.versionCode <= 20) {
                            navigateToMain()
                            return
                        }
                    }
                    showUpdateDialog()
                } else navigateToMain()
            }
        }
        // Filled only when empty, so an adConfig already on the manager is kept.
        if (appOpenManager.adConfig == null) {
            appOpenManager.adConfig = MyApplication.getRemoteConfig()
        }
        val loadCallback = AppOpenLoadCallback(appOpenManager, adFlowListener, this)
        val request = AdRequest.Builder().build()
        val adUnitId = appOpenManager.adConfig?.appOpenAdId
        // An id that is null, empty or the text "null" in any case skips loading and calls
        // onComplete at once. For example, "NULL" goes straight to the version check.
        if (adUnitId != null && !adUnitId.equals(
                "null",
                ignoreCase = true
            ) && adUnitId.isNotEmpty()
        ) {
            // Requests a portrait app-open ad, with the result delivered to loadCallback.
            AppOpenAd.load(myApplication, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
        } else {
            adFlowListener.onComplete()
        }
    }

    /**
     * showUpdateDialog
     * shows the dialog about an available app update
     */
    fun showUpdateDialog() {
        // The dialog context is appContext, not this. If it is null no dialog is built, and every
        // later call on the dialog and its views is skipped through safe calls.
        val mContext: Context? = appContext
        // Dismissing a showing dialog first keeps two update dialogs from stacking.
        if (updateDialog != null && updateDialog!!.isShowing) updateDialog!!.dismiss()
        updateDialog = if (mContext == null) null else Dialog(mContext, R.style.ThemeDialog)
        if (updateDialog != null) {
            updateDialog!!.setContentView(R.layout.dialog_update_app)
            // Not cancelable, so the back key does not close it.
            updateDialog!!.setCancelable(false)
        }
        val mImage = updateDialog?.findViewById<View>(R.id.update_image) as ImageView?
        val mAddView =
            updateDialog?.findViewById<View>(R.id.adContentView) as FrameLayout?
        val mTextMessage = updateDialog?.findViewById<View>(R.id.txt_update_message) as TextView?
        val mUpdateButton = updateDialog?.findViewById<View>(R.id.btn_update_app) as TextView?
        val mLaterButton = updateDialog?.findViewById<View>(R.id.btn_later_app) as TextView?
        if (config != null) {
            // The later button shows only when neither versionForceUpdate nor isAppSuspend is set.
            if (!config!!.versionForceUpdate && !config!!.isAppSuspend) mLaterButton?.visibility =
                View.VISIBLE else mLaterButton?.visibility = View.GONE
            // The presence check reads config, but the text shown is taken from
            // MyApplication.getRemoteConfig().
            if (!config!!.versionUpdateMsg.isNullOrBlank()) {
                if (!config!!.versionUpdateMsg.isNullOrEmpty() && mTextMessage != null) mTextMessage.text =
                    "" + MyApplication.getRemoteConfig()?.versionUpdateMsg
            }
            // The image is shown and loaded with Glide only when versionUpdateMsgImage is set;
            // otherwise it is hidden. The URL Glide loads comes from
            // MyApplication.getRemoteConfig().
            if (!config!!.versionUpdateMsgImage.isNullOrBlank()) {
                if (!config!!.versionUpdateMsgImage.isNullOrEmpty()) {
                    mImage?.visibility = View.VISIBLE
                    if (mImage != null) {
                        Glide.with(mImage)
                            .load(MyApplication.getRemoteConfig()?.versionUpdateMsgImage)
                            .into(mImage)
                    }
                } else mImage?.visibility = View.GONE
            } else mImage?.visibility = View.GONE
        }
        // Both buttons share PlashClickListener with this activity, told apart by 0 for the later
        // button and 1 for the update button.
        mLaterButton?.setOnClickListener(PlashClickListener(this, 0))
        mUpdateButton?.setOnClickListener(PlashClickListener(this, 1))
        // The dialog fills the screen in both directions.
        updateDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        updateDialog?.show()
    }

    /**
     * Callback of the config CDN API call
     */
    private var configCallback: RemoteRequestTask.RequestCallback = object : RemoteRequestTask.RequestCallback {
        override fun onResponse(response: String) {
            // A fresh AppConfig on every response, so nothing carries over from an earlier one;
            // keys missing from the JSON keep AppConfig's defaults.
            config = AppConfig()
            // An empty body takes the fallback branch to the saved config below.
            if (response.isNotEmpty()) {
                Analytics.trackEvent("  APPLE IR REMOTE for CDN API -  LOADED ")
                /* for replacing config object by newly configured object */
                try {
                    val jsonObject = JSONObject(response)
                    // A JSONException from any step below stops parsing; the saved config takes its
                    // place, or, with none saved, fields already set stay on config.
                    if (jsonObject.has("adAppId")) {
                        config?.adAppId = jsonObject.getString("adAppId")
                    }
                    if (jsonObject.has("appPrivacyUrl")) {
                        // Handling appPrivacyUrl null issue
                        jsonObject.getString("appPrivacyUrl")
                        // A JSON null reads back from getString as the text "null". Example:
                        // "null" or "" stores an empty privacyUrl, and any other text is stored as
                        // it is.
                        if (jsonObject.getString("appPrivacyUrl")
                                .isNotEmpty() && !jsonObject.getString(
                                "appPrivacyUrl"
                            )
                                .equals("null", ignoreCase = true)
                        ) {
                            config?.privacyUrl =
                                jsonObject.getString("appPrivacyUrl")
                        } else {
                            config?.privacyUrl = ""
                        }
                    }
                    if (jsonObject.has("adBanner")) {
                        // Each ad array holds objects with an adId. Exactly two entries fill the
                        // first and second id, and any other length takes only the first. Example:
                        // [{"adId":"a"},{"adId":"b"}] sets bannerAdId "a" and bannerAdId2 "b". An
                        // empty array makes isNull(0) true, so nothing is set. A value that is not
                        // an array throws.
                        val jsonArray = jsonObject.getJSONArray("adBanner")
                        if (!jsonArray.isNull(0)) {
                            if (jsonArray.length() == 2) {
                                // Each entry is turned into text and parsed again, so an entry
                                // that is a JSON string holding an object is read the same way as
                                // an object.
                                val jsonObject1 = JSONObject(jsonArray[0].toString())
                                config?.bannerAdId = jsonObject1.getString("adId")
                                val jsonObject2 = JSONObject(jsonArray[1].toString())
                                config?.bannerAdId2 = jsonObject2.getString("adId")
                            } else {
                                val jsonObject = JSONObject(jsonArray[0].toString())
                                config?.bannerAdId = jsonObject.getString("adId")
                            }
                        }
                    }
                    if (jsonObject.has("adInterstitial")) {
                        // Same two-or-one rule as adBanner, here for the interstitial ids.
                        val jsonArray = jsonObject.getJSONArray("adInterstitial")
                        if (!jsonArray.isNull(0)) {
                            if (jsonArray.length() == 2) {
                                val jsonObject1 = JSONObject(jsonArray[0].toString())
                                config?.interstitialAdId = jsonObject1.getString("adId")
                                val jsonObject2 = JSONObject(jsonArray[1].toString())
                                config?.interstitialAdId2 = jsonObject2.getString("adId")
                            } else {
                                val jsonObject = JSONObject(jsonArray[0].toString())
                                config?.interstitialAdId = jsonObject.getString("adId")
                            }
                        }
                    }
                    if (jsonObject.has("adReward")) {
                        // Same two-or-one rule as adBanner, here for the reward ids.
                        val jsonArray = jsonObject.getJSONArray("adReward")
                        if (!jsonArray.isNull(0)) {
                            if (jsonArray.length() == 2) {
                                val jsonObject1 = JSONObject(jsonArray[0].toString())
                                config?.rewardAdId = jsonObject1.getString("adId")
                                val jsonObject2 = JSONObject(jsonArray[1].toString())
                                config?.rewardAdId2 = jsonObject2.getString("adId")
                            } else {
                                val jsonObject = JSONObject(jsonArray[0].toString())
                                config?.rewardAdId = jsonObject.getString("adId")
                            }
                        }
                    }
                    if (jsonObject.has("adAppOpen")) {
                        // Same two-or-one rule as adBanner, here for the app-open ids that
                        // loadAppOpenAd reads through adConfig.
                        val jsonArray = jsonObject.getJSONArray("adAppOpen")
                        if (!jsonArray.isNull(0)) {
                            if (jsonArray.length() == 2) {
                                val jsonObject1 = JSONObject(jsonArray[0].toString())
                                config?.appOpenAdId = jsonObject1.getString("adId")
                                val jsonObject2 = JSONObject(jsonArray[1].toString())
                                config?.appOpenAdId2 = jsonObject2.getString("adId")
                            } else {
                                val jsonObject = JSONObject(jsonArray[0].toString())
                                config?.appOpenAdId = jsonObject.getString("adId")
                            }
                        }
                    }
                    if (jsonObject.has("adNative")) {
                        // Same two-or-one rule as adBanner, here for the native ids.
                        val jsonArray = jsonObject.getJSONArray("adNative")
                        if (!jsonArray.isNull(0)) {
                            if (jsonArray.length() == 2) {
                                val jsonObject1 = JSONObject(jsonArray[0].toString())
                                config?.nativeAdId = jsonObject1.getString("adId")
                                val jsonObject2 = JSONObject(jsonArray[1].toString())
                                config?.nativeAdId2 = jsonObject2.getString("adId")
                            } else {
                                val jsonObject = JSONObject(jsonArray[0].toString())
                                config?.nativeAdId = jsonObject.getString("adId")
                            }
                        }
                    }

                    /* for version  */
                    if (jsonObject.has("versionCheck")) {
                        // getBoolean also accepts the strings "true" and "false"; any other value
                        // throws and ends parsing.
                        config?.versionCheck = jsonObject.getBoolean("versionCheck")
                    }
                    if (jsonObject.has("versionCode")) {
                        // versionCode arrives as a number or a string; a non-numeric value throws
                        // JSONException.
                        config?.versionCode =
                            jsonObject.getInt("versionCode")
                    }
                    if (jsonObject.has("versionName")) {
                        config?.versionName = jsonObject.getString("versionName")
                    }
                    if (jsonObject.has("versionDownloadUrl")) {
                        config?.versionDownloadUrl = jsonObject.getString("versionDownloadUrl")
                    }
                    if (jsonObject.has("versionForceUpdate")) {
                        config?.versionForceUpdate = jsonObject.getBoolean("versionForceUpdate")
                    }
                    if (jsonObject.has("isAppSuspend")) {
                        config?.isAppSuspend = jsonObject.getBoolean("isAppSuspend")
                    }
                    if (jsonObject.has("versionUpdateMsg")) {
                        config?.versionUpdateMsg = jsonObject.getString("versionUpdateMsg")
                    }

                    /* for api url */
                    if (jsonObject.has("externalPrimaryAPI")) {
                        config?.externalPrimaryApi = jsonObject.getString("externalPrimaryAPI")
                    }

                    /* for  versionUpdateMsgImage */
                    if (jsonObject.has("versionUpdateMsgImage")) {
                        // Only the array form is read: its first entry is parsed as an object and
                        // its downloadUrl is kept. A plain string or object here leaves
                        // versionUpdateMsgImage unset.
                        val imageValue = jsonObject.get("versionUpdateMsgImage")
                        if (imageValue is JSONArray && !imageValue.isNull(0)) {
                            val jsonObject3 = JSONObject(imageValue.getString(0))
                            if (jsonObject3.has("downloadUrl")) {
                                config?.versionUpdateMsgImage = jsonObject3.getString("downloadUrl")
                            }
                        }
                    }

                    /* for CDN URL */
                    if (jsonObject.has("externalThirdAPI")) {
                        config?.externalThirdApi = jsonObject.getString("externalThirdAPI")
                    }

                    /*
                        Load second CDN JSON Data.
                        */
                    if (config?.externalThirdApi == null || config?.externalThirdApi!!.isBlank() || !config?.externalThirdApi!!.isNotEmpty()) return

                    // The second request uses the same request code as the first, and
                    // ConfigJsonParser writes its four external ad values onto this same config.
                    RemoteRequestTask(appContext, 11011, config?.externalThirdApi, null, ConfigJsonParser(this@PlashActivity))
                        .execute()


                } catch (e: JSONException) {
                    e.printStackTrace()
                    config = MyApplication.getRemoteConfig() ?: config
                } // End if

            } else {


                /* added for load local json data in case JSON API failed to get response */
                val savedConfig =
                    MyApplication.instance?.getPrefsHelper()
                        ?.getStoredConfig()

                // An empty response falls back to the saved config if one exists; otherwise config
                // is null and onSuccess saves nothing.
                if (!savedConfig.isNullOrEmpty()) {
                    try {
                        // An exception here leaves config as the fresh AppConfig made above; a
                        // null result sets config to null.
                        config = MyApplication.getRemoteConfig()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    config = null
                }
                Analytics.trackEvent("  APPLE IR REMOTE for CDN API -  FAILED ")
            } // End if
        }

        override fun onSuccess() {

            // When config is null nothing is stored and the meta-data is not touched, but the
            // interstitial request and the terms check below still run.
            if (config != null) {
                val gson = Gson()
                val appPreferences = MyApplication.instance?.getPrefsHelper()
                if (appPreferences != null) {
                    // Stored as Gson JSON under KEY_REMOTE_CONFIG. commit writes synchronously
                    // before the next step.
                    val json = gson.toJson(config)
                    appPreferences.editor.putString("KEY_REMOTE_CONFIG", json)
                    appPreferences.editor.commit()
                }
                try {
                    val packageManager = packageManager
                    // Reads the application's meta-data bundle so that the ad app id key can be
                    // set on it below.
                    val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.GET_META_DATA
                    )
                    val bundle = applicationInfo.metaData
                    "Old Ad Unit KEY ----> : " + bundle.getString(resources.getString(R.string.str_old_ad_mob_key))
                    // The config's adAppId is put into the bundle under the key named by
                    // str_old_ad_mob_key only when it is non-empty and not the text "null".
                    if (config?.adAppId != null && config?.adAppId != "null") {
                        if (!config?.adAppId.isNullOrEmpty()) {
                            bundle.putString(
                                resources.getString(R.string.str_old_ad_mob_key),
                                config?.adAppId
                            )
                            "New Ad Unit KEY ----> : " + bundle.getString(resources.getString(R.string.str_old_ad_mob_key))
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }

            // An interstitial is requested for this activity whatever state config is in.
            AdManager.instance.requestInterstitial(this@PlashActivity)

            // The stored terms flag decides the next step: if accepted, the app-open ad loads
            // after 1 s; otherwise the terms sheet opens.
            val termsAccepted =
                MyApplication.instance?.getPrefsHelper()
                    ?.preferences?.getBoolean("KEY_FOR_ACCEPT_TERMS", false) == true

            if (termsAccepted) {
                Handler().postDelayed({
                    loadAppOpenAd()
                }, 1000)
            } else {
                showTermsSheet()
            }
        }

        override fun onStart() {}
        override fun getHeaders(): HashMap<String, String>? {
            return null
        }

        override fun getRequestHandler(): RequestData? {
            return null
        }

        override fun onError(str: String, type: Int) {
            // The first error retries once with forceRefresh true; a second error falls back to
            // the saved config.
            if (!configRetried) {
                configRetried = true
                fetchConfig(true)
            } else {
                val savedConfig =
                    MyApplication.instance?.getPrefsHelper()
                        ?.getStoredConfig()

                // A non-empty saved config goes through onSuccess, which saves it again and
                // checks the terms.
                if (savedConfig != null) {
                    // An empty saved config skips the terms check and goes to the app-open ad
                    // after 1 s.
                    if (savedConfig.isNotEmpty()) {
                        config = AppConfig()
                        try {
                            config = MyApplication.getRemoteConfig()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        onSuccess()
                    } else {
                        Handler().postDelayed({ loadAppOpenAd() }, 1000)
                    }
                } else {
                    // With no saved config at all, config is left as it is and the terms flag
                    // decides, as in onSuccess.
                    val termsAccepted =
                        MyApplication.instance?.getPrefsHelper()
                            ?.preferences?.getBoolean("KEY_FOR_ACCEPT_TERMS", false) == true
                    if (termsAccepted) {
                        Handler().postDelayed({ loadAppOpenAd() }, 1000)
                    } else {
                        showTermsSheet()
                    }
                }
            }
            // Tracked on every error, including the first one that triggers the retry.
            Analytics.trackEvent("  APPLE IR REMOTE for CDN API -  FAILED ")
        }
    }

    /**
     * Both the first request and the retry report to configCallback with the same request code.
     */
    fun fetchConfig(forceRefresh: Boolean) {
        var urlString = "https://cdn.app.cms.config-server.example/api.php?id=6"
        if (forceRefresh) {
            // the retry goes to the host without the "cdn." prefix
            urlString = urlString.replace("cdn.", "")
        }
        RemoteRequestTask(appContext, 11011, urlString, null, configCallback).execute()
    }

    /**
     * showTermsSheet
     * Displaying terms and condition options
     */
    fun showTermsSheet() {
        // runCatching swallows any exception from dismissing the old sheet, so a new one is still
        // shown.
        if (termsSheet != null) {
            runCatching {
                termsSheet!!.dismiss()
            }
        }
        termsSheet = TermsBottomSheet()
        termsSheet!!.show(supportFragmentManager, "DeviceDialog")
    }

    /**
     * navigateToMain
     * navigates to the main screen after a short delay
     */
    fun navigateToMain() {
        // The start is posted to the message queue after 1 ms.
        Handler().postDelayed(SplashTask(this, 1), 1)
    }

    companion object {
        /**
         * Holds the activity set in onCreate. The config callback, the update dialog, the request
         * tasks and TermsBottomSheet all read it instead of a passed context.
         */
        @JvmField var appContext: Context? = null
    }

    /**
     * The start button follows the accept checkbox, the link text shows the saved privacy URL, and
     * the sheet cannot be dragged, cancelled or closed by an outside touch.
     */
    class TermsBottomSheet : BottomSheetDialogFragment() {
        private var bottomSheetView: View? = null
        public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Sets the start button's initial state: clickable and drawn pressed only while the
            // checkbox is ticked. The checkbox listener below keeps it in step.
            val btnStart = findCachedView(R.id.btnGetStarted) as FrameLayout?
            if (btnStart != null) {
                val cb = findCachedView(R.id.accept_term) as CheckBox?
                btnStart.isClickable = cb != null && cb.isChecked
            }
            val btnStart2 = findCachedView(R.id.btnGetStarted) as FrameLayout?
            if (btnStart2 != null) {
                val cb2 = findCachedView(R.id.accept_term) as CheckBox?
                btnStart2.isPressed = cb2 != null && cb2.isChecked
            }
            val tv = findCachedView(R.id.txtHyperText) as TextView?
            tv?.isClickable = true
            // The link color comes from appContext's resources, so it is skipped when appContext
            // is null.
            val contextResources = appContext?.resources
            if (contextResources != null) {
                val color = contextResources.getColor(R.color.colorPrimary)
                val hyperText = findCachedView(R.id.txtHyperText) as TextView?
                hyperText?.setLinkTextColor(color)
            }

            var text = ""
            // The link text and its click listener are set only when the saved config has a
            // privacy URL; otherwise the view keeps its layout text.
            if (!MyApplication.getRemoteConfig()?.privacyUrl.isNullOrEmpty()) {
                text = ("I agree to the Terms of Service and <a href="
                        + MyApplication.getRemoteConfig()?.privacyUrl + "> Privacy Policy </a>")

                val result: Spanned
                // FROM_HTML_MODE_LEGACY needs API 24; older devices use the deprecated
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    result = Html.fromHtml(text)
                }
                val btn = findCachedView(R.id.txtHyperText) as TextView?
                btn?.text = result
                val btn2 = findCachedView(R.id.txtHyperText) as TextView?
                btn2?.setOnClickListener(PlashButtonClickListener(this))
            }
            val txtHyperBtn = findCachedView(R.id.txtHyperText) as TextView?
            txtHyperBtn?.linksClickable = true


            // Each change of the checkbox sets the start button's clickable and pressed state to
            // the new checked value.
            val acceptTerm = findCachedView(R.id.accept_term) as CheckBox?
            acceptTerm?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                val btnStart = findCachedView(R.id.btnGetStarted) as FrameLayout?
                btnStart?.isClickable = isChecked
                val btnStart2 = findCachedView(R.id.btnGetStarted) as FrameLayout?
                btnStart2?.isPressed = isChecked
            }

            val exitTv = findCachedView(R.id.txtExit) as TextView?
            exitTv?.setOnClickListener(ExitClickListener)

            // guards the start button against repeated clicks
            val isStartClicked = Ref.ObjectRef<Boolean>()
            isStartClicked.element = false
            val buttonStart = findCachedView(R.id.btnGetStarted) as FrameLayout?
            buttonStart?.setOnClickListener(ClickHandler(isStartClicked, this))
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.bottom_sheet_terms, container, false)
        }

        override fun onStart() {
            super.onStart()
            val dialog = getDialog()
            if (dialog != null) {
                // design_bottom_sheet is the Material container that wraps the inflated layout
                // inside the dialog.
                bottomSheetView = dialog.findViewById(R.id.design_bottom_sheet)
                if (bottomSheetView != null) {
                    val behavior = BottomSheetBehavior.from(
                        bottomSheetView!!
                    )
                    // Dragging is turned off, so the sheet cannot be swiped away.
                    behavior.isDraggable = false
                }
                val window: Window? = dialog.window
                if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                (bottomSheetView?.parent as View).setBackgroundColor(Color.TRANSPARENT)
                // Both the container and its parent are made transparent, so only the layout's own
                // background shows.
                bottomSheetView?.setBackgroundColor(Color.TRANSPARENT)
                // Outside touches and the back key do not close the sheet.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
            }
        }

        /**
         * Views cached by id. They are cleared in onDestroyView so views from a destroyed layout
         * are not reused.
         */
        private val viewCache: MutableMap<Int, View?> = LinkedHashMap<Int, View?>()

        override fun onDestroyView() {
            super.onDestroyView()
            viewCache.clear()
        }

        /**
         * Looks in the cache first, then in the fragment's root view. Only found views are cached,
         * so an id not found, or asked for before the view exists, returns null and is looked up
         * again on the next call.
         */
        fun findCachedView(id: Int): View? {
            var view = viewCache[id]
            if (view == null) {
                view = getView()
                view = if (view == null) null else view.findViewById(id)
                if (view != null) viewCache[id] = view
            }
            return view
        }
    }
}
