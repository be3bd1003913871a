/*
 * Holds one immutable navigation entry: its label, drawable resource, type, fragment class, and
 * the String[] that MainActivity puts into that fragment's arguments.
 */
package com.talreto.class12maths.drawer;

import android.app.Fragment;

/**
 * One entry of the navigation list. A SECTION entry is a header with only a title.
 */
public class NavItem {

    public static final int ITEM = 0;
    public static final int SECTION = 1;
    /**
     * MainActivity treats EXTRA like ITEM; only SECTION changes behaviour there.
     */
    public static final int EXTRA = 2;

    private final String text;
    private final int drawable;
    private final int type;
    private final Class<? extends Fragment> fragment;
    private final String[] data;

    public NavItem(String text, int drawable, int type, Class<? extends Fragment> fragment,
                   String[] data) {
        this.text = text;
        this.drawable = drawable;
        this.type = type;
        this.fragment = fragment;
        this.data = data;
    }

    /**
     * Gives no drawable (0), no fragment and no data, as a SECTION header needs.
     */
    public NavItem(String text, int type) {
        this(text, 0, type, null, null);
    }

    public String getText() {
        return text;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }

    public String[] getData() {
        return data;
    }
}
