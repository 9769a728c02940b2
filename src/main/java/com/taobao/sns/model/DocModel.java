/*
 * A lazily created single instance maps keys to strings loaded from a JSON object; getString looks
 * a key up and applies String.format when arguments are passed.
 */
package com.taobao.sns.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DocModel {

    private static DocModel sInstance;

    private Map<String, String> mMap = new HashMap<String, String>();

    private DocModel() {
    }

    public static DocModel getInstance() {
        if (sInstance == null) {
            sInstance = new DocModel();
        }
        return sInstance;
    }

    public String getString(String key, Object... args) {
        if (!mMap.containsKey(key))
            return "";
        // A missing key gives an empty string. The value "%d items" with the argument 3 gives "3
        // items"; without arguments the raw value comes back unformatted.
        return args.length > 0 ? String.format(mMap.get(key), args) : mMap.get(key);
    }

    public void init(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = obj.optString(key);
                // Later init calls overwrite equal keys and keep all others.
                mMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
