/*
 * Robolectric tests of MainActivity's list, entry switching and registration start, plus two
 * helpers that RssFragmentTest reuses. shown runs queued main-thread work, so committed
 * transactions take effect before the container is read. tap clicks a list position and then does
 * the same. The expected counts, positions and titles are those of the entries
 * Config.configuration() gives.
 */
package com.talreto.class12maths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.talreto.class12maths.fav.ui.FavFragment;
import com.talreto.class12maths.providers.rss.ui.RssFragment;

import io.michaelrocks.paranoid.Deobfuscator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the application MainActivity reads its preferences through, so values written here
     * reach it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    public static Fragment shown(MainActivity activity) {
        // Runs queued main-thread work, including committed fragment transactions, before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    public static Fragment tap(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.drawer_list);
        // The view argument is null; MainActivity's listener reads only the position.
        list.performItemClick(null, position, position);
        return shown(activity);
    }

    @Test
    public void startListsAllEntriesAndShowsTheFirst() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.drawer_list);

        // Position 15 is a SECTION header, and 16 is the favourites entry tapped in the next test.
        assertEquals(18, list.getAdapter().getCount());
        assertFalse(list.getAdapter().isEnabled(15));
        assertTrue(list.getAdapter().isEnabled(16));
        assertTrue(shown(activity) instanceof RssFragment);
        // Entry 0's data array reaches the fragment's arguments unchanged.
        assertArrayEquals(new String[]{"1"},
                shown(activity).getArguments().getStringArray(MainActivity.FRAGMENT_DATA));
        assertEquals("0", activity.getTitle().toString());
    }

    @Test
    public void tappingAnEntryShowsItsFragment() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Fragment favourites = tap(activity, 16);
        assertTrue(favourites instanceof FavFragment);
        assertEquals("31", activity.getTitle().toString());
        // A fresh test has no favourites kept, so the list shows R.string.fav_empty.
        TextView empty = (TextView) ((FavFragment) favourites).getListView().getEmptyView();
        assertEquals(activity.getString(R.string.fav_empty), empty.getText().toString());

        assertTrue(tap(activity, 17) instanceof SettingsFragment);
        // Showing SettingsFragment requests its permission at once.
        assertArrayEquals(new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void startStartsRegistrationUnlessNotificationsAreOffOrItReported() {
        // With both preferences unset, the defaults start the service.
        Robolectric.setupActivity(MainActivity.class);
        // getNextStartedService also removes the start it returns, so the later null checks see
        // only starts by later activities.
        assertEquals(RegistrationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.notifications_key), false).commit();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedService());

        // Puts notifications back to their default of on, so only the registered flag can block
        // the start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        app.getSharedPreferences(Deobfuscator.getString(34), 0).edit()
                .putBoolean(Deobfuscator.getString(48), false).commit();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
