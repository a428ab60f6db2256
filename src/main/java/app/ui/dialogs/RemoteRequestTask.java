package app.ui.dialogs;

import android.content.Context;
import android.view.View;

import network.NetworkUtils;

import com.remote.apple.irremote.R;

import i6.n_2;
import i6.y_2;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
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
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RealCall;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;
import okio.BufferedSource;

import org.json.JSONException;

import tasks.BackgroundTask;

public class RemoteRequestTask extends BackgroundTask<Object, Object> {


    public final RequestCallback listener;
    public final String url;
    public HashMap<String, String> headers;
    public int status;
    public String errorMessage = "";
    public int httpCode = -1;
    public final Context context;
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
            // Web socket schemes are requested over their HTTP counterparts
            if (requestUrl.regionMatches(true, 0, "ws:", 0, 3)) {
                requestUrl = android.support.v4.media.d_2.a("http:").append(requestUrl.substring(3)).toString();
            } else if (requestUrl.regionMatches(true, 0, "wss:", 0, 4)) {
                requestUrl = android.support.v4.media.d_2.a("https:").append(requestUrl.substring(4)).toString();
            }
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            urlBuilder.c(null, requestUrl);
            requestBuilder.url(urlBuilder.a());
            requestBuilder.c("GET", null);
            HashMap<String, String> headers = this.headers;
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = this.headers.get(key);
                    if (value != null) {
                        requestBuilder.b(key, value);
                    }
                }
            }
            Request request = requestBuilder.a();

            // Restricted TLS spec first, then the base spec and a second fallback spec
            ArrayList<ConnectionSpec> connectionSpecs = new ArrayList<>();
            ConnectionSpec baseSpec = ConnectionSpec.e;
            ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(baseSpec);
            specBuilder.supportsTlsExtensions(true);
            specBuilder.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
            specBuilder.cipherSuites(CipherSuite.n, CipherSuite.p, CipherSuite.i, CipherSuite.s, CipherSuite.j, CipherSuite.k);
            connectionSpecs.add(new ConnectionSpec(specBuilder));
            connectionSpecs.addAll(Arrays.asList(new ConnectionSpec[]{baseSpec, ConnectionSpec.f}));
            try {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.j = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

                    }
                };
                clientBuilder.c = Util.immutableList(connectionSpecs);
                clientBuilder.s = Util.checkDuration("timeout", 5L, TimeUnit.SECONDS);
                TimeUnit minutes = TimeUnit.MINUTES;
                clientBuilder.t = Util.checkDuration("timeout", 3L, minutes);
                clientBuilder.u = Util.checkDuration("timeout", 3L, minutes);
                OkHttpClient client = new OkHttpClient(clientBuilder);
                RealCall call = new RealCall(client, request, false);
                call.h = ((n_2) client.j).a;
                Response response = call.b();
                Response sourceResponse = response.l;
                if (sourceResponse != null && response.k != null) {
                    int code = sourceResponse.g;
                    httpCode = code;
                    String.valueOf(code);
                    String message;
                    if (code != 200 && code != 401) {
                        status = 0;
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            message = context.getString(R.string.str_error_no_internet_connection);
                        } else {
                            message = context.getString(R.string.str_error_internal_server_error);
                        }
                    } else {
                        ResponseBody body = response.k;
                        BufferedSource source = body.p();
                        String responseString;
                        try {
                            MediaType contentType = body.k();
                            Charset charset = Util.i;
                            if (contentType != null) {
                                try {
                                    String charsetName = contentType.b;
                                    if (charsetName != null) {
                                        charset = Charset.forName(charsetName);
                                    }
                                } catch (IllegalArgumentException ignored) {}
                            }
                            responseString = source.readString(Util.bomAwareCharset(source, charset));
                        } finally {
                            Util.closeQuietly(source);
                        }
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
                                status = 1;
                                return result;
                            }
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
                status = 0;
                this.errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_unknown)
                        : context.getString(R.string.str_error_no_internet_connection);
            } catch (Exception e) {
                status = 0;
                e.printStackTrace();
                String.valueOf(e);
                errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_internal_server_error) : context.getString(R.string.str_error_no_internet_connection);
            }
        }
        return result;
    }

    @Override
    public void onPostResult(Object response) {
        if (contextRef.get() == null) {
            return;
        }
        if (listener != null) {
            if (status == 1) {
                listener.onSuccess();
            } else if (status == 0) {
                listener.onError(errorMessage, httpCode);
            } else {
                errorMessage = context.getString(R.string.str_error_unknown);
                listener.onError(errorMessage, httpCode);
            }
        }
    }

    @Override
    public void onStarted() {
        if (listener != null)
            listener.onStart();
    }


    public interface RequestCallback {
        void onStart();

        void onError(String errorMessage, int httpCode);

        HashMap<String, String> getHeaders();

        void onSuccess();

        void onResponse(String response) throws JSONException;

        y_2 getRequestHandler();
    }

}
