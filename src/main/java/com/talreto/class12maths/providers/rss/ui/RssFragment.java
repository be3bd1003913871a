/*
 * Loads an RSS feed on a background thread and lists its item titles. The loaded items stay on the
 * fragment, so a recreated view shows them without loading again. The worker thread only fetches
 * and parses; show runs on the UI thread, and only while the fragment is still added. A tap opens
 * an item's link through MainActivity.show on the back stack, and a long press stores the item
 * through Favorites.add.
 */
package com.talreto.class12maths.providers.rss.ui;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talreto.class12maths.MainActivity;
import com.talreto.class12maths.R;
import com.talreto.class12maths.fav.Favorites;
import com.talreto.class12maths.providers.web.WebviewFragment;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items of the RSS feed at element 0 of the arguments' data. A tap opens an item's
 * link, a long press keeps the item as a favourite.
 */
public class RssFragment extends ListFragment {

    /** The loaded items, kept while the fragment lives so that a new view need not load again. */
    private List<String[]> items;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemLongClickListener((parent, item, position, id) -> {
            String[] kept = items.get(position);
            Favorites.add(getActivity(), kept[0], kept[1]);
            Toast.makeText(getActivity(), R.string.fav_added, Toast.LENGTH_SHORT).show();
            return true;
        });
        // Returning from a WebviewFragment on the back stack recreates this same instance's view,
        // so the earlier items show at once.
        if (items != null) {
            show(items);
            return;
        }

        String url = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];
        // Taken on the UI thread, because getActivity can give null once the fragment is detached
        // before the worker finishes.
        Activity activity = getActivity();
        new Thread(() -> {
            List<String[]> loaded = load(url);
            activity.runOnUiThread(() -> {
                if (isAdded()) {
                    show(loaded);
                }
            });
        }).start();
    }

    private void show(List<String[]> loaded) {
        List<String> titles = new ArrayList<>();
        // A failed load leaves items as they were and shows the error text over an empty adapter.
        if (loaded == null) {
            setEmptyText(getString(R.string.feed_error));
        } else {
            items = loaded;
            for (String[] item : items) {
                titles.add(item[0]);
            }
        }
        // An adapter is set even when empty, so ListFragment leaves its loading state and the
        // empty text can show.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    /**
     * Returns the {title, link} of each item, or null when the URL can't be read as an RSS feed.
     */
    private static List<String[]> load(String url) {
        // A string that isn't a URL, such as "1", throws here and gives null, just as a network or
        // parse failure does.
        try (InputStream in = new URL(url).openStream()) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the document.
            parser.setInput(in, null);
            List<String[]> loaded = new ArrayList<>();
            boolean rss = false;
            String[] item = null;
            // Only start tags are examined. The channel's own title ("Maths" in the test feed) is
            // skipped because item is still null when it comes.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("rss")) {
                    rss = true;
                } else if (name.equals("item")) {
                    // The pair is added before its fields are read, so an item that lacks a title
                    // or link keeps null there.
                    item = new String[2];
                    loaded.add(item);
                } else if (item != null && name.equals("title")) {
                    item[0] = parser.nextText();
                } else if (item != null && name.equals("link")) {
                    item[1] = parser.nextText();
                }
            }
            // A document with no <rss> element, such as an HTML page, counts as no feed even if it
            // has <item> tags. A feed with no items gives an empty list, not null.
            return rss ? loaded : null;
        } catch (Exception e) {
            Log.e("RssFragment", "Could not load " + url, e);
            return null;
        }
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        ((MainActivity) getActivity()).show(WebviewFragment.class, new String[]{items.get(position)[1]}, true);
    }
}
