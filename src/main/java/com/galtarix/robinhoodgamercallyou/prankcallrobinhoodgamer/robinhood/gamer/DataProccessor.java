/*
 * Keeps one shared instance that writes a caller list into the app's private SharedPreferences,
 * which are named after the package. The whole list goes in as one Gson JSON string under a key
 * the caller chooses. The tests read the "SelectedVideo" key back by parsing that string as a
 * VideoPersonModel array.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer;

import android.content.Context;

import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.VideoPersonModel;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Keeps lists in the app's SharedPreferences as JSON, such as the chosen caller under
 * "SelectedVideo".
 */
public class DataProccessor {
    /**
     * Created by getInstance on its first call and reused by every later call.
     */
    private static DataProccessor instance;

    /**
     * The context argument is unused; each write takes its own context.
     */
    public static DataProccessor getInstance(Context context) {
        if (instance == null) {
            instance = new DataProccessor();
        }
        return instance;
    }

    /**
     * Each call serialises the whole list and replaces any earlier string under the key. apply()
     * makes the value readable at once and writes it to disk later. The tests expect a one-element
     * list holding the tapped caller.
     */
    public void setarraylistVideo(Context context, String key, ArrayList<VideoPersonModel> list) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString(key, new Gson().toJson(list)).apply();
    }
}
