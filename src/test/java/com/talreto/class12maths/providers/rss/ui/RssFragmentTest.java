/*
 * Serves a two-item feed from a local HttpServer and drives RssFragment, WebviewFragment and
 * FavFragment through MainActivity as a user would. open shows a feed URL and polls until the
 * background load has set an adapter, so each test starts from a finished list. The tests cover
 * listing items and opening one with web history and Back, the error text for non-feeds, and
 * keeping each favourite only once.
 */
package com.talreto.class12maths.providers.rss.ui;

import static com.talreto.class12maths.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talreto.class12maths.MainActivity;
import com.talreto.class12maths.MainActivityTest;
import com.talreto.class12maths.R;
import com.talreto.class12maths.providers.web.WebviewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/**
 * The feed, web and favourites screens as MainActivity joins them, on a feed from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RssFragmentTest {

    private static final String FEED = "<rss version=\"2.0\"><channel><title>Maths</title>"
            + "<item><title>Limits</title><link>http://l/1</link></item>"
            + "<item><title>Matrices</title><link>http://l/2</link></item></channel></rss>";

    private HttpServer server;
    private String base;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /feed returns the RSS document. Any other path gets an HTML page with no <rss>
            // element, which load treats as no feed.
            byte[] body = (exchange.getRequestURI().getPath().equals("/feed") ? FEED : "<html>no feed</html>").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ListView open(String url) throws InterruptedException {
        // Not added to the back stack, like an entry selection, so Back from the web screen lands
        // on this feed.
        activity.show(RssFragment.class, new String[]{url}, false);
        RssFragment fragment = (RssFragment) shown(activity);
        // Waits up to about 5 seconds (500 rounds of 10 ms), idling the looper each round so the
        // worker's runOnUiThread callback can run.
        for (int i = 0; i < 500 && fragment.getListAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment.getListView();
    }

    @Test
    public void listsTheItemsAndOpensOneOnTheBackStack() throws Exception {
        ListView list = open(base + "/feed");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Limits", list.getAdapter().getItem(0));
        assertEquals("Matrices", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        WebviewFragment web = (WebviewFragment) shown(activity);
        WebView view = (WebView) web.getView();
        assertEquals("http://l/2", shadowOf(view).getLastLoadedUrl());

        // Gives the view a two-page history, so the first Back steps within it rather than leaving
        // the screen.
        shadowOf(view).pushEntryToHistory("http://l/2");
        shadowOf(view).pushEntryToHistory("http://l/followed");
        activity.onBackPressed();
        // The same WebviewFragment stays shown, now on the earlier page.
        assertSame(web, shown(activity));
        assertEquals("http://l/2", view.getUrl());

        // With no web history left, Back pops the transaction that show stacked and returns to the
        // feed.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof RssFragment);
    }

    @Test
    public void showsTheErrorTextWhenTheUrlIsNoFeed() throws Exception {
        // A page with no rss element and a string that isn't a URL both end in the error text.
        for (String url : new String[]{base + "/page", "1"}) {
            ListView list = open(url);
            assertEquals(0, list.getAdapter().getCount());
            assertEquals(activity.getString(R.string.feed_error),
                    ((TextView) list.getEmptyView()).getText().toString());
        }
    }

    @Test
    public void longPressKeepsAnItemOnceForFavourites() throws Exception {
        ListView list = open(base + "/feed");
        // Keeps Matrices, Limits and then Matrices again. The repeat is dropped, so the favourites
        // hold two items in first-kept order.
        for (int position : new int[]{1, 0, 1}) {
            list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        }
        assertEquals(activity.getString(R.string.fav_added), ShadowToast.getTextOfLatestToast());

        // Entry 16 shows FavFragment, which reads the kept items when its view is created.
        ListView kept = MainActivityTest.tap(activity, 16).getView().findViewById(android.R.id.list);
        assertEquals(2, kept.getAdapter().getCount());
        assertEquals("Matrices", kept.getAdapter().getItem(0));
        assertEquals("Limits", kept.getAdapter().getItem(1));

        kept.performItemClick(null, 1, 1);
        assertEquals("http://l/1", shadowOf((WebView) shown(activity).getView()).getLastLoadedUrl());
    }
}
