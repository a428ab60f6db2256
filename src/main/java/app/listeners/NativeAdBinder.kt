/*
 * Receives the outcome of a native ad request for the language screen. On success it swaps the
 * shimmer placeholder for the ad template; on failure it hides both.
 */
package app.listeners

import android.view.View
import app.ads.NativeTemplateStyles
import com.drasavel.irblaster.remoteApps.activities.LangListScreenActivity
import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView
import com.drasavel.irblaster.remoteApps.utils.AdManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.remote.apple.irremote.R

/*
 * Shows the loaded native ad in the language screen's template and hides the shimmer placeholder.
 */
class NativeAdBinder(
    val activity: LangListScreenActivity,
) : AdManager.AdController.NativeAdsListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        (activity.findCachedView(R.id.my_template) as TemplateView?)?.setVisibility(View.VISIBLE)
        (activity.findCachedView(R.id.shimmerDashboard) as ShimmerFrameLayout?)?.setVisibility(View.GONE)
        // Default styles are set before binding so the ad is shown with them. A null ad leaves the
        // template visible but empty.
        val defaults = NativeTemplateStyles()
        val template: TemplateView = activity.findCachedView(R.id.my_template) as TemplateView
        template.setStyles(defaults)
        nativeAd?.let { template.setNativeAd(it) }
    }

    /**
     * INVISIBLE keeps the template's space in the layout, while GONE removes the shimmer entirely.
     */
    override fun onNativeAdFailed() {
        (activity.findCachedView(R.id.my_template) as TemplateView?)?.setVisibility(View.INVISIBLE)
        (activity.findCachedView(R.id.shimmerDashboard) as ShimmerFrameLayout?)?.setVisibility(View.GONE)
    }
}
