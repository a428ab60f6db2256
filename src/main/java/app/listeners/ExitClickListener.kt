package app.listeners

import android.view.View
import com.drasavel.irblaster.remoteApps.activities.PlashActivity

/*
 * Closes every activity of the splash screen's task.
 */
object ExitClickListener : View.OnClickListener {
    /**
     * PlashActivity.appContext must hold the PlashActivity instance, or the cast throws.
     */
    override fun onClick(view: View) {
        (PlashActivity.appContext as PlashActivity).finishAffinity()
    }
}
