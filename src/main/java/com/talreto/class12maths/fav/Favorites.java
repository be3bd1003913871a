/*
 * Stores kept {title, link} pairs as one JSON array of two-element arrays under a single key of a
 * private preferences file. list parses that array afresh on each call. add rebuilds the whole
 * array from list, appends the new pair and writes it back.
 */
package com.talreto.class12maths.fav;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The kept items, each a {title, link} pair, in the order kept and once per link.
 */
public final class Favorites {

    private static final String KEY = "items";

    private Favorites() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public static List<String[]> list(Context context) {
        List<String[]> items = new ArrayList<>();
        try {
            JSONArray kept = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < kept.length(); i++) {
                JSONArray item = kept.getJSONArray(i);
                items.add(new String[]{item.getString(0), item.getString(1)});
            }
        } catch (JSONException e) {
            // A corrupt value yields the pairs parsed before the error, possibly none, instead of
            // throwing.
            Log.e("Favorites", "Unreadable favourites", e);
        }
        return items;
    }

    public static void add(Context context, String title, String link) {
        JSONArray kept = new JSONArray();
        for (String[] item : list(context)) {
            // A link already kept ends add without writing, so its first title and position stay.
            // For example, keeping /2, then /1, then /2 again leaves [/2, /1].
            if (item[1].equals(link)) {
                return;
            }
            kept.put(new JSONArray().put(item[0]).put(item[1]));
        }
        kept.put(new JSONArray().put(title).put(link));
        prefs(context).edit().putString(KEY, kept.toString()).apply();
    }
}
