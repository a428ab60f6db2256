package app.listeners

import com.drasavel.irblaster.remoteApps.activities.PlashActivity

/*
 * Moves the splash screen on to its next screen.
 */
object PlashStepRunnable : Runnable {
    /**
     * PlashActivity.appContext must hold the PlashActivity instance, or the cast throws.
     */
    override fun run() {
        (PlashActivity.appContext as PlashActivity).navigateToMain()
    }
}
