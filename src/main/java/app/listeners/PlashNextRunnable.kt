package app.listeners

import com.drasavel.irblaster.remoteApps.activities.PlashActivity

/*
 * Starts loading the app-open ad of the splash screen.
 */
object PlashNextRunnable : Runnable {
    /**
     * PlashActivity.appContext must hold the PlashActivity instance, or the cast throws.
     */
    override fun run() {
        (PlashActivity.appContext as PlashActivity).loadAppOpenAd()
    }
}
