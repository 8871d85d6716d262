// Stand-in for the draw-ad SDK's HTTP helper (JDK HttpURLConnection; results come back on the main thread): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public interface VideoLinkValidCallback {

        void success();

        void fail();
    }

    /** Requests the link; a 2xx answer calls success, anything else fail. */
    public static void isVideoLinkValid(final String url, final VideoLinkValidCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean valid;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    valid = code >= 200 && code < 300;
                } catch (IOException e) {
                    valid = false;
                }
                final boolean success = valid;
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.success();
                        } else {
                            callback.fail();
                        }
                    }
                });
            }
        }).start();
    }

    public static void asyncGetWithWebViewUA(Context context, String url, HttpGetBytesCallback callback) {
        asyncGet(url, WebSettings.getDefaultUserAgent(context), callback);
    }

    /** Reports the error to the URL with the code and message as query parameters. */
    public static void asyncGetErrorReport(String url, int code, String msg) {
        String reportUrl = Uri.parse(url).buildUpon().appendQueryParameter("code", String.valueOf(code))
                .appendQueryParameter("msg", msg).build().toString();
        asyncGet(reportUrl, null, new DefaultHttpGetWithNoHandlerCallback());
    }

    public static void asyncGetFile(String url, HttpGetBytesCallback callback) {
        asyncGet(url, null, callback);
    }

    /** GET on a background thread; the body is read only for a 2xx answer. */
    private static void asyncGet(final String url, final String userAgent, final HttpGetBytesCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (userAgent != null) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    int code = connection.getResponseCode();
                    byte[] body = code >= 200 && code < 300 ? readAll(connection.getInputStream()) : null;
                    connection.disconnect();
                    final HttpResponse<byte[]> response = new HttpResponse<>(code, body);
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onResponse(response);
                            } catch (IOException e) {
                                callback.onFailure(e);
                            }
                        }
                    });
                } catch (final IOException e) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
