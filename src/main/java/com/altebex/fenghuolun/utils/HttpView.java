/*
 * Builds a query from the given pairs plus the stored login token, sends it as a GET on a new
 * thread and posts the outcome to the caller's handler. The caller's what lets one handler tell
 * its requests apart, while 888 and 404 mean the same for every caller.
 */
package com.altebex.fenghuolun.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.altebex.fenghuolun.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * One GET request to the API (the api_url string resource) off the main thread. The reply
 * {"code":0,"msg":"…","data":{…}} comes back to the handler: code 0 as message what with the data
 * object's JSON text, any other code as 888 with msg, a failed request as 404.
 */
public class HttpView {

    private final Context context;
    private final Handler handler;
    private final String path;
    private final List<NameValuePair> params;
    /**
     * Message code for a successful reply; callers here pass 1 or 2, apart from 888 and 404.
     */
    private final int what;

    public HttpView(Context context, Handler handler, String path, List<NameValuePair> params, int what) {
        this.context = context;
        this.handler = handler;
        this.path = path;
        this.params = params;
        this.what = what;
    }

    public void getHttp() {
        Uri.Builder query = new Uri.Builder();
        for (NameValuePair param : params) {
            query.appendQueryParameter(param.getName(), param.getValue());
        }
        String token = LocalStorage.get("phone_token");
        // An empty token, as when logged out, sends no token parameter.
        if (!token.isEmpty()) {
            query.appendQueryParameter("token", token);
        }
        String encoded = query.build().getEncodedQuery();
        // path is added raw, so callers end it with "?": "user/login?" plus "mobile=…&password=…"
        // gives the whole URL. With no pairs and no token the query is null and nothing is added.
        final String url = context.getString(R.string.api_url) + path + (encoded == null ? "" : encoded);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Any status but 200 is reported like a network failure.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        handler.sendEmptyMessage(404);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    JSONObject reply = new JSONObject(body.toString("UTF-8"));
                    if (reply.getInt("code") == 0) {
                        // The data object travels as text; handlers parse it again.
                        handler.obtainMessage(what, reply.getJSONObject("data").toString()).sendToTarget();
                    } else {
                        handler.obtainMessage(888, reply.optString("msg")).sendToTarget();
                    }
                } catch (Exception e) {
                    // Covers timeouts (10 s for connect and for read), bad JSON and a reply
                    // without code or data.
                    handler.sendEmptyMessage(404);
                }
            }
        }).start();
    }
}
