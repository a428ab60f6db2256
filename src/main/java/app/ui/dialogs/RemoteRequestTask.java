package app.ui.dialogs;

import android.content.Context;
import android.view.View;

import network.NetworkUtils;

import com.remote.apple.irremote.R;

import network.RequestData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import org.json.JSONException;

import tasks.BackgroundTask;

/**
 * Performs a GET request for a URL and reports the outcome to a RequestCallback. onStarted calls
 * onStart, and runRequest fetches the URL and hands a non-empty 200 or 401 body to onResponse.
 * onPostResult then reports success or an error from the status, errorMessage and httpCode fields
 * that runRequest left behind, so runRequest must finish before onPostResult reads them.
 * runRequest's own return value is always -1 and carries no outcome, and error texts come from
 * string resources chosen by whether the network is available at that moment.
 */
public class RemoteRequestTask extends BackgroundTask<Object, Object> {


    public final RequestCallback listener;
    public final String url;
    /**
     * Filled from the callback's getHeaders during runRequest; null values are skipped when added.
     */
    public HashMap<String, String> headers;
    /**
     * 1 after onResponse returned, 0 for any failure; 0 is also the starting value, so a run that
     * does nothing reports an error.
     */
    public int status;
    /**
     * Stays empty when the URL lacks "http", so onPostResult then calls onError("", -1).
     */
    public String errorMessage = "";
    /**
     * HTTP status of the last response, or -1 if none arrived.
     */
    public int httpCode = -1;
    public final Context context;
    /**
     * Checked in onPostResult; once cleared, no callback is made.
     */
    public WeakReference<Context> contextRef;

    public RemoteRequestTask(Context context, int requestCode, String url, View view, RequestCallback listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Object runRequest(Object... obj) {
        String url = this.url;
        Integer result = -1;
        // A null url, or one without "http" anywhere in it, skips the request entirely.
        if (url != null && url.contains("http")) {
            RequestCallback listener = this.listener;
            if (listener != null) {
                listener.getRequestHandler();
            }
            RequestCallback headerSource = this.listener;
            if (headerSource != null) {
                this.headers = headerSource.getHeaders();
            }
            Request.Builder requestBuilder = new Request.Builder();
            String requestUrl = this.url;
            Objects.requireNonNull(requestUrl, "url == null");
            // The irremote.server setting sends every request to that server, the host name as
            // the first path segment.
            String server = System.getProperty("irremote.server");
            if (server != null) {
                requestUrl = requestUrl.replaceFirst("^https?://", server + "/");
            }
            // Web socket schemes are requested over their HTTP counterparts
            if (requestUrl.regionMatches(true, 0, "ws:", 0, 3)) {
                requestUrl = new StringBuilder("http:").append(requestUrl.substring(3)).toString();
            } else if (requestUrl.regionMatches(true, 0, "wss:", 0, 4)) {
                requestUrl = new StringBuilder("https:").append(requestUrl.substring(4)).toString();
            }
            // A malformed URL makes HttpUrl.get throw here, outside the try below, so the
            // exception leaves runRequest instead of setting errorMessage.
            requestBuilder.url(HttpUrl.get(requestUrl));
            requestBuilder.method("GET", null);
            HashMap<String, String> headers = this.headers;
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = this.headers.get(key);
                    if (value != null) {
                        // header replaces any earlier value for the same name.
                        requestBuilder.header(key, value);
                    }
                }
            }
            Request request = requestBuilder.build();

            // Restricted TLS spec first, then the base spec and a second fallback spec
            ArrayList<ConnectionSpec> connectionSpecs = new ArrayList<>();
            ConnectionSpec baseSpec = ConnectionSpec.COMPATIBLE_TLS;
            ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(baseSpec);
            specBuilder.supportsTlsExtensions(true);
            specBuilder.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
            // Restricts the first spec to TLS 1.2 down to 1.0 and these six suites.
            specBuilder.cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA);
            connectionSpecs.add(specBuilder.build());
            // CLEARTEXT must be in the list for plain http URLs, because OkHttp refuses them
            // otherwise.
            connectionSpecs.addAll(Arrays.asList(new ConnectionSpec[]{baseSpec, ConnectionSpec.CLEARTEXT}));
            try {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates to the platform default verifier, so hostname checking matches
                        // HttpsURLConnection's.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

                    }
                });
                clientBuilder.connectionSpecs(connectionSpecs);
                // Connecting must finish within 5 seconds, while reads and writes may each wait up
                // to 3 minutes.
                clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(3L, TimeUnit.MINUTES);
                clientBuilder.writeTimeout(3L, TimeUnit.MINUTES);
                OkHttpClient client = clientBuilder.build();
                // execute blocks until the response headers arrive, so this must not run on the
                // main thread.
                Response response = client.newCall(request).execute();
                if (response != null && response.body() != null) {
                    int code = response.code();
                    httpCode = code;
                    String.valueOf(code);
                    String message;
                    // 401 is handled like 200 and its body goes to onResponse; any other code
                    // closes the response and reports either no connection or a server error.
                    if (code != 200 && code != 401) {
                        response.close();
                        status = 0;
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            message = context.getString(R.string.str_error_no_internet_connection);
                        } else {
                            message = context.getString(R.string.str_error_internal_server_error);
                        }
                    } else {
                        ResponseBody body = response.body();
                        // string() reads the whole body and closes it.
                        String responseString = body.string();
                        // An empty body is an error: the unknown-error text if online, otherwise
                        // the no-connection text.
                        if (responseString.equalsIgnoreCase("")) {
                            status = 0;
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                message = context.getString(R.string.str_error_unknown);
                            } else {
                                message = context.getString(R.string.str_error_no_internet_connection);
                            }
                        } else {
                            RequestCallback responseListener = this.listener;
                            if (responseListener != null) {
                                responseListener.onResponse(responseString);
                                // status is set only after onResponse returns, so if it throws
                                // (for example a JSONException), the catch below leaves status 0.
                                status = 1;
                                return result;
                            }
                            // Without a listener, a non-empty body still counts as a failure.
                            status = 0;
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                message = context.getString(R.string.str_error_no_internet_connection);
                            } else {
                                message = context.getString(R.string.str_error_internal_server_error);
                            }
                        }
                    }
                    this.errorMessage = message;
                    return result;
                }
                // Reached only when there was no response or no body.
                status = 0;
                this.errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_unknown)
                        : context.getString(R.string.str_error_no_internet_connection);
            } catch (Exception e) {
                status = 0;
                e.printStackTrace();
                String.valueOf(e);
                // Catches every failure, including timeouts and exceptions from onResponse; when
                // online it reports a server error.
                errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_internal_server_error) : context.getString(R.string.str_error_no_internet_connection);
            }
        }
        return result;
    }

    @Override
    public void onPostResult(Object response) {
        // Skips every callback once the context has been collected.
        if (contextRef.get() == null) {
            return;
        }
        if (listener != null) {
            if (status == 1) {
                listener.onSuccess();
            } else if (status == 0) {
                listener.onError(errorMessage, httpCode);
            } else {
                // Covers any status other than 0 or 1 by replacing the message with the
                // unknown-error text.
                errorMessage = context.getString(R.string.str_error_unknown);
                listener.onError(errorMessage, httpCode);
            }
        }
    }

    @Override
    public void onStarted() {
        // With a null listener nothing is reported.
        if (listener != null)
            listener.onStart();
    }


    /**
     * getHeaders and getRequestHandler are called during runRequest, and onResponse receives the
     * body text; the other methods are called from onStarted and onPostResult.
     */
    public interface RequestCallback {
        void onStart();

        void onError(String errorMessage, int httpCode);

        HashMap<String, String> getHeaders();

        void onSuccess();

        void onResponse(String response) throws JSONException;

        RequestData getRequestHandler();
    }

}
