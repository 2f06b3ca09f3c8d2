/*
 * Wraps the private "MyPref" preferences file to read and write string values by key.
 */
package com.pelberel.shortvideo.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePrefs {
    SharedPreferences prefs;

    public LanguagePrefs(Context ctx) {
        this.prefs = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Any key never written returns "Hindi", so a first run reads that language as chosen.
        return prefs.getString(key, "Hindi");
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting failure.
        prefs.edit().putString(key, value).apply();
    }
}
