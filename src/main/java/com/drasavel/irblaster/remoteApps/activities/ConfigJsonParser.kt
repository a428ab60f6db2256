/*
 * Receives the second config response requested from PlashActivity and copies its banner,
 * intrestial, native and openapp strings onto the activity's config as the external ad values,
 * each only when its key is present. Headers and request handler are null, and the start, success
 * and error callbacks do nothing.
 */
package com.drasavel.irblaster.remoteApps.activities

import android.util.Log
import app.ui.dialogs.RemoteRequestTask
import java.util.HashMap
import network.RequestData
import org.json.JSONException
import org.json.JSONObject

class ConfigJsonParser (private val activity: PlashActivity) : RemoteRequestTask.RequestCallback {
    @Throws(JSONException::class)
    override fun onResponse(str: String?) {
        // A null or blank body does nothing. A body that is not JSON throws JSONException to the
        // caller, and when activity.config is null each assignment is skipped.
        if (!str.isNullOrBlank() && str.isNotEmpty()) {
            val jsonObject = JSONObject(str)
            Log.e("PlashActivity", "parseJson: " + jsonObject)
            if (jsonObject.has("banner")) {
                activity.config?.externalBanner =
                    jsonObject.getString("banner")
            }
            if (jsonObject.has("intrestial")) {
                activity.config?.externalInterstitial =
                    jsonObject.getString("intrestial")
            }
            if (jsonObject.has("native")) {
                activity.config?.externalNative =
                    jsonObject.getString("native")
            }
            if (jsonObject.has("openapp")) {
                activity.config?.externalOpenApp =
                    jsonObject.getString("openapp")
            }
        }
    }

    override fun onStart() {}

    override fun getHeaders(): HashMap<String, String>? {
        return null
    }

    override fun getRequestHandler(): RequestData? {
        return null
    }

    override fun onSuccess() {
    }

    override fun onError(str: String?, type: Int) {
    }
}
