/*
 * Holds compile-time feature switches and builds the ordered list of navigation entries.
 * configuration creates the list anew on each call: fourteen RssFragment entries and one
 * WebviewFragment entry. Each of these is of type ITEM with the same icon and a one-element string
 * array. A SECTION header follows, then two EXTRA entries for FavFragment and SettingsFragment
 * that carry no array. Callers receive the entries in exactly this order.
 */
package com.talreto.class12maths;

import com.talreto.class12maths.drawer.NavItem;
import com.talreto.class12maths.fav.ui.FavFragment;
import com.talreto.class12maths.providers.rss.ui.RssFragment;
import com.talreto.class12maths.providers.web.WebviewFragment;

import io.michaelrocks.paranoid.Deobfuscator;
import io.michaelrocks.paranoid.Obfuscate;

import java.util.ArrayList;
import java.util.List;

@Obfuscate
public class Config {

    /**
     * These are static final constants, so the compiler copies their values into each use, and
     * changing one means recompiling every class that reads it.
     */
    public static final boolean USE_WP_FRIENDLY = true;
    public static final boolean USE_NEW_DRAWER = true;
    public static final boolean PLAY_EXTERNAL = false;
    public static final boolean OPEN_EXPLICIT_EXTERNAL = false;
    public static final boolean OPEN_INLINE_EXTERNAL = false;
    public static final boolean ADMOB_YOUTUBE = false;

    /**
     * Returns a new mutable list of 18 entries each time, so a caller that changes its list
     * doesn't affect later calls.
     */
    public static List<NavItem> configuration() {
        List<NavItem> items = new ArrayList<>();

        // Each content entry pairs a title with a single string in its array, stored alongside the
        // fragment class that follows NavItem.ITEM.
        items.add(new NavItem(Deobfuscator.getString(0), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(1)}));

        items.add(new NavItem(Deobfuscator.getString(2), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(3)}));

        items.add(new NavItem(Deobfuscator.getString(4), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(5)}));

        items.add(new NavItem(Deobfuscator.getString(6), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(7)}));

        items.add(new NavItem(Deobfuscator.getString(8), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(9)}));

        items.add(new NavItem(Deobfuscator.getString(10), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(11)}));

        items.add(new NavItem(Deobfuscator.getString(12), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(13)}));

        items.add(new NavItem(Deobfuscator.getString(14), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(15)}));

        items.add(new NavItem(Deobfuscator.getString(16), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(17)}));

        items.add(new NavItem(Deobfuscator.getString(18), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(19)}));

        items.add(new NavItem(Deobfuscator.getString(20), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(21)}));

        items.add(new NavItem(Deobfuscator.getString(22), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(23)}));

        items.add(new NavItem(Deobfuscator.getString(24), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(25)}));

        items.add(new NavItem(Deobfuscator.getString(26), R.drawable.ic_details,
                NavItem.ITEM, RssFragment.class, new String[]{Deobfuscator.getString(27)}));

        // The only WebviewFragment entry sits after all RSS entries and before the section header.
        items.add(new NavItem(Deobfuscator.getString(28), R.drawable.ic_details,
                NavItem.ITEM, WebviewFragment.class, new String[]{Deobfuscator.getString(29)}));

        // Built from just a title and type, with no icon, fragment class or string array.
        items.add(new NavItem(Deobfuscator.getString(30), NavItem.SECTION));

        // EXTRA entries pass null where content entries pass a string array, so code reading that
        // array has to allow null.
        items.add(new NavItem(Deobfuscator.getString(31), R.drawable.ic_action_favorite,
                NavItem.EXTRA, FavFragment.class, null));

        items.add(new NavItem(Deobfuscator.getString(32), R.drawable.ic_action_settings,
                NavItem.EXTRA, SettingsFragment.class, null));
        return items;
    }

}
