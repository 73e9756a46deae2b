/*
 * Does one blocking HTTP GET, so callers run it off the main thread. It reads the whole body,
 * parses it as one JSON object, then saves every top-level key through PrefsHelper. A connection,
 * read or parse failure is thrown to the caller before the first save, so nothing is saved.
 */
package com.cyranex.messenger.helper;

import android.content.Context;

import com.messengerpro.smartmessenger.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Fetches the app's config, a JSON object, from the config URL setting and saves each of its keys
 * with PrefsHelper: numbers as Integer, true/false as Boolean, text as String.
 */
public class RemoteConfigLoader {

    public static void fetchConfig(Context context) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.config_url)).openConnection();
        // Ten seconds for connecting and ten for each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws for an HTTP error status, so only a successful response
            // reaches the parser.
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            JSONObject config = new JSONObject(body.toString("UTF-8"));
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = config.get(key);
                if (value instanceof Number) {
                    // intValue drops any fraction, so 2.7 is saved as Integer 2; these keys must
                    // then be loaded with an Integer default, as MainActivityTest does for
                    // service.
                    PrefsHelper.save(key, ((Number) value).intValue());
                } else if (value instanceof Boolean) {
                    PrefsHelper.save(key, value);
                } else {
                    // Nested objects, arrays and JSON null are saved as their string form too.
                    PrefsHelper.save(key, String.valueOf(value));
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
