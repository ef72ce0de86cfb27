/*
 * Wraps one private SharedPreferences file holding an ad-visit counter stored under adsCount.
 * getInstance never stores into the static field, so each call builds a new wrapper over the same
 * file. Writes use commit, so later wrappers read the saved value.
 */
package com.sollera.ice_creamsrecipes.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollera.ice_creamsrecipes.MyApplication;

public class AppPreferences {
    private static AppPreferences instance = null;
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    private final String COUNT = "adsCount";

    public AppPreferences(Context context) {

        this.appSharedPrefs = context.getSharedPreferences("com.sollera.ice_creamsrecipes", Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public static AppPreferences getInstance() {
        if (null != instance)
            return instance;
        else
            return new AppPreferences(MyApplication.getInstance());
    }

    public void deletePref() {
        prefsEditor.clear();
        prefsEditor.commit();
    }
    public int getCount() {
        // Returns 0 when no count has been saved yet or after deletePref.
        return appSharedPrefs.getInt(COUNT, 0);
    }
    public void setSaveCount(int count)
    {
        prefsEditor.putInt(COUNT, count);
        prefsEditor.commit();
    }

}
