/*
 * Process-wide holder for the "PhotoStampPref" preferences, read through the Application
 * singleton. Callers get the one instance from getInstance, then must call initPrefs once before
 * getFlag, since prefs stays null until then and getFlag would throw NullPointerException.
 */
package com.pelberel.shortvideo.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;

public class PrefsManager {
    public String tipKey = "is_tip";
    private SharedPreferences prefs;
    public String prefsName = "PhotoStampPref";

      private static volatile PrefsManager instance;



    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }


    public boolean getFlag(String key) {
        // A key that was never stored reads as false.
        return prefs.getBoolean(key, false);
    }


    public void initPrefs() {
        prefs = VideoStatusApplication.getInstance().getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        prefs.edit();
    }

}
