/*
 * Reads and writes integers in the app-private preferences file named MyPref.
 */
package com.pelberel.shortvideo.videostatusmaker.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    SharedPreferences prefs;

    public PrefsHelper(Context context) {
        this.prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public int getInt(String key){
        // A missing key reads as 1, not 0.
        return prefs.getInt(key,1);
    }

    public void putInt(String key,int value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }


}
