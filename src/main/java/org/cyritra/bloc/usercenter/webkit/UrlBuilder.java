package org.cyritra.bloc.usercenter.webkit;

import android.net.Uri;

import java.util.Map;

/**
 * Builds a URL with its query from a map of parameters.
 */
public class UrlBuilder {
    public static String build(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
