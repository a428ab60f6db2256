/*
 * Wraps the deferred steps of the splash and language screens in one Runnable, so the same class
 * can be posted for any step. The type code chosen at construction decides which step run()
 * executes on the stored activity. Codes 0 to 4 target PlashActivity, and the language-screen
 * constructor fixes code 5. The steps show the no-connection dialog, route to the start or
 * language screen, or start an app-open or native ad load.
 */
package app.listeners

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.dialogs.AdsLoadingDialogs
import app.ui.dialogs.ClickHandler
import com.drasavel.irblaster.remoteApps.activities.LangListScreenActivity
import com.drasavel.irblaster.remoteApps.activities.PlashActivity
import com.drasavel.irblaster.remoteApps.activities.StartActivity
import com.drasavel.irblaster.remoteApps.app.MyApplication
import com.drasavel.irblaster.remoteApps.utils.AdManager
import com.remote.apple.irremote.R

/*
 * Deferred steps of the splash and language screens; `type` selects the step to run.
 */
class SplashTask private constructor(
    val type: Int,
    val target: Any,
) : Runnable {

    /**
     * Callers must pass a code from 0 to 4 here, since any other code reaches the else branch,
     * which casts the target to LangListScreenActivity.
     */
    constructor(activity: PlashActivity, type: Int) : this(type, activity)

    /**
     * Code 5 sends run() to the native ad request, with the language screen itself as target.
     */
    constructor(activity: LangListScreenActivity) : this(5, activity)

    override fun run() {
        // Each branch casts target back to the type its constructor stored. Codes 3 and 4 run the
        // same step, and code 2 calls navigateToMain rather than the helper used by code 1.
        when (type) {
            0 -> targetShowNoConnectionDialog(target as PlashActivity)
            1 -> targetNavigateToMain(target as PlashActivity)
            2 -> (target as PlashActivity).navigateToMain()
            3 -> targetLoadAppOpenAd(target as PlashActivity)
            4 -> targetLoadAppOpenAd(target as PlashActivity)
            else -> targetLoadNativeAd(target as LangListScreenActivity)
        }
    }

    private companion object {
        // Shows the "device disconnected" dialog with its close, settings and skip actions.
        fun targetShowNoConnectionDialog(activity: PlashActivity) {
            // The dialog is built on the splash screen's static context; when that is null,
            // nothing is shown.
            val context: Context? = PlashActivity.appContext
            val dialogs: AdsLoadingDialogs? = if (context == null) null else AdsLoadingDialogs(context)
            if (dialogs != null) {
                val callback = WifiDialogListener(activity)
                val current = dialogs.dialog
                if (current != null && current.isShowing) {
                    dialogs.dialog!!.dismiss()
                }
                // Because the dialog is not cancelable, the back key cannot close it, leaving
                // close, settings and skip as the ways out.
                dialogs.dialog = Dialog(dialogs.context, R.style.ThemeDialog)
                dialogs.dialog!!.setContentView(R.layout.dialog_device_wifidisconnected)
                dialogs.dialog!!.setCancelable(false)
                val close = dialogs.dialog!!.findViewById<View>(R.id.txt_close) as TextView
                val goToSettings = dialogs.dialog!!.findViewById<View>(R.id.dialog_text_go_to_settings) as TextView
                val skip = dialogs.dialog!!.findViewById<View>(R.id.dialog_skip_text) as TextView
                val layout = dialogs.dialog!!.findViewById<View>(R.id.native_ad_container) as LinearLayout
                close.setOnClickListener(PlashButtonClickListener(dialogs))
                // Settings and skip share ClickHandler, told apart by action codes 0 and 1, and
                // both report through the WifiDialogListener built on this activity.
                goToSettings.setOnClickListener(ClickHandler(dialogs, callback, 0))
                skip.setOnClickListener(ClickHandler(dialogs, callback, 1))
                // Stretches the dialog window to fill the screen in both directions.
                dialogs.dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialogs.dialog!!.show()
                dialogs.dialog as Dialog
            }
        }

        // Opens StartActivity once a language was chosen, else the language list.
        fun targetNavigateToMain(activity: PlashActivity) {
            val application = MyApplication.instance
            val prefsHelper = application?.prefsHelper
            // A missing application instance or prefs helper counts as no language chosen, so the
            // user is sent to the language list.
            val languageSelected: Boolean =
                prefsHelper != null && prefsHelper.preferences.getBoolean("key_language_selected", false)
            val intent: Intent
            // Only the start-screen route finishes the splash activity. The language-list route
            // leaves it in place and suppresses the transition animation.
            if (languageSelected) {
                Log.e("PlashActivity", "showDeviceLayoutDialog: ---------2222")
                intent = Intent(PlashActivity.appContext, StartActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                activity.finish()
            } else {
                Log.e("PlashActivity", "showDeviceLayoutDialog: ----------333")
                intent = Intent(PlashActivity.appContext, LangListScreenActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                // Apply no transition override
                activity.overridePendingTransition(0, 0)
            }
        }

        // PlashActivity.loadAppOpenAd()
        fun targetLoadAppOpenAd(activity: PlashActivity) {
            activity.loadAppOpenAd()
        }

        // Requests a native ad for the language screen.
        fun targetLoadNativeAd(activity: LangListScreenActivity) {
            // A new NativeAdBinder per request receives the loaded or failed callback for this
            // screen.
            AdManager.instance.requestNativeAds(activity, NativeAdBinder(activity))
        }
    }
}
