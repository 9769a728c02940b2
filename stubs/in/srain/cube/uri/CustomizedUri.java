// Stand-in for in.srain.cube.uri.CustomizedUri: the served cube-sdk 1.0.44 class (parse, fromIntent,
// writeToBundle, isCustomized, getPath, getQueryString, getQueryData, getOriginUrl) with isHttpSchema of the
// later 1.0.44.x line added. parse accepts a URL of the app's own schema (customized) or an http(s) URL,
// else returns null; the extra "CUBE_URL" carries the URL in an intent.
package in.srain.cube.uri;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import in.srain.cube.request.JsonData;

import java.util.Iterator;

public class CustomizedUri {

    private static final String KEY = "CUBE_URL";
    private static final String[] HTTP_SCHEMAS = {"http://", "https://"};

    private final String mOriginUrl;
    private final String mSchemaPre;
    private final String mPath;
    private final String mQuery;
    private final JsonData mQueryData = JsonData.newMap();
    private boolean mIsCustomized;

    private CustomizedUri(String url, String schemaPre) {
        mOriginUrl = url;
        mSchemaPre = schemaPre;
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash > 0) {
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question > 0) {
            mQuery = rest.substring(question + 1);
            rest = rest.substring(0, question);
        } else {
            mQuery = null;
        }
        mPath = rest.substring(schemaPre.length());
        if (!TextUtils.isEmpty(mQuery)) {
            for (String pair : mQuery.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                mQueryData.put(Uri.decode(name), Uri.decode(value));
            }
        }
    }

    public static CustomizedUri parse(String url, String customizedSchema) {
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("url is null");
        }
        if (url.startsWith(customizedSchema)) {
            CustomizedUri uri = new CustomizedUri(url, customizedSchema);
            uri.mIsCustomized = true;
            return uri;
        }
        for (String schema : HTTP_SCHEMAS) {
            if (url.startsWith(schema)) {
                return new CustomizedUri(url, schema);
            }
        }
        return null;
    }

    public static CustomizedUri fromIntent(Intent intent, String customizedSchema) {
        if (intent == null) {
            return null;
        }
        String url = intent.getStringExtra(KEY);
        return TextUtils.isEmpty(url) ? null : parse(url, customizedSchema);
    }

    public void writeToBundle(Intent intent) {
        StringBuilder url = new StringBuilder(mSchemaPre).append(mPath);
        if (mQueryData.length() > 0) {
            char separator = '?';
            Iterator<String> keys = mQueryData.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                url.append(separator).append(Uri.encode(name)).append('=').append(Uri.encode(mQueryData.optString(name)));
                separator = '&';
            }
        }
        intent.putExtra(KEY, url.toString());
    }

    public boolean isCustomized() {
        return mIsCustomized;
    }

    public boolean isHttpSchema() {
        if (mIsCustomized) {
            return false;
        }
        for (String schema : HTTP_SCHEMAS) {
            if (schema.equals(mSchemaPre)) {
                return true;
            }
        }
        return false;
    }

    public String getPath() {
        return mPath;
    }

    public String getQueryString() {
        return mQuery;
    }

    public JsonData getQueryData() {
        return mQueryData;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }
}
