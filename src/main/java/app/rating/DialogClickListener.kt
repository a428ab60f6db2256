/*
 * Handles the buttons of the application's update dialog. Kind 0 only dismisses it. Any other kind
 * also dismisses it, then opens the remote-config download URL from the current activity, if there
 * is one.
 */
package app.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.drasavel.irblaster.remoteApps.app.MyApplication

class DialogClickListener : View.OnClickListener {

    val app: MyApplication
    /**
     * Zero selects the dismiss-only path, and every other value takes the open-link path.
     */
    val kind: Int

    constructor(app: MyApplication, kind: Int) {
        this.app = app
        this.kind = kind
    }

    override fun onClick(view: View?) {
        if (kind == 0) {
            app.updateDialog?.dismiss()
            return
        }

        // Any other kind: dismiss and open the configured link, falling back to the store page.
        app.updateDialog?.dismiss()
        val config = MyApplication.remoteConfig
        if (config != null) {
            // The URL is used only when it is non-null and not blank; otherwise the dialog closes
            // and nothing opens.
            if (config.versionDownloadUrl?.isBlank() == false && config.versionDownloadUrl!!.length > 0) {
                try {
                    app.currentActivity?.startActivityForResult(
                        Intent(Intent.ACTION_VIEW, Uri.parse(config.versionDownloadUrl)), 100
                    )
                } catch (e: ActivityNotFoundException) {
                    // If no activity can handle the configured URL, the app's store page opens
                    // instead, with the same request code 100.
                    app.currentActivity?.startActivityForResult(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.remote.apple.irremote")
                        ),
                        100
                    )
                }
            }
        }
    }
}
