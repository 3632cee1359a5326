package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.misc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int settings kept in the app's SharedPreferences, such as the chosen clip under "BTSstar".
 */
public class BTSPref {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getPreference(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
