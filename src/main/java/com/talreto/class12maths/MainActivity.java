/*
 * Builds the navigation list from Config.configuration(), shows a tapped entry's fragment in
 * R.id.container, and lets the shown fragment handle Back before the back stack does. select
 * empties the back stack and shows an entry's fragment without stacking it. Screens opened from
 * inside an entry call show with addToBackStack true, so Back returns to them. Only a fresh start
 * shows entry 0 and may start RegistrationService, which is gated by a notifications preference
 * and by a flag in a private preferences file. show asks for a PermissionsFragment's permissions
 * right after committing it.
 */
package com.talreto.class12maths;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talreto.class12maths.drawer.NavItem;

import io.michaelrocks.paranoid.Deobfuscator;

import java.util.List;

/**
 * Lists the entries of {@link Config#configuration()} beside a content area that shows the
 * fragment of the chosen entry.
 */
public class MainActivity extends Activity {

    /** The key of the entry's String[] in a fragment's arguments. */
    public static final String FRAGMENT_DATA = "transaction_data";

    /**
     * The adapter wraps this same list, so list-view positions index it directly.
     */
    private List<NavItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        items = Config.configuration();
        ListView list = findViewById(R.id.drawer_list);
        list.setAdapter(new ArrayAdapter<NavItem>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                NavItem item = getItem(position);
                // Replaces ArrayAdapter's default row text, which would be the item's toString.
                view.setText(item.getText());
                // Puts the drawable on the left; 0, which section headers get from the short
                // constructor, means no drawable.
                view.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), 0, 0, 0);
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                // A disabled row is not clickable, so the click listener never gets a SECTION
                // header.
                return getItem(position).getType() != NavItem.SECTION;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> select(items.get(position)));

        // After a restore the FragmentManager brings the shown fragment back, so neither step is
        // repeated.
        if (savedInstanceState == null) {
            select(items.get(0));
            startRegistration();
        }
    }

    private void select(NavItem item) {
        setTitle(item.getText());
        // Pops every stacked entry, so a page opened from the previous entry can't come back on
        // Back.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        show(item.getFragment(), item.getData(), false);
    }

    /**
     * Shows a new fragment of the given class in the content area, with data in its arguments.
     */
    public void show(Class<? extends Fragment> fragmentClass, String[] data, boolean addToBackStack) {
        // instantiate needs a public no-argument constructor on the class.
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
        Bundle arguments = new Bundle();
        arguments.putStringArray(FRAGMENT_DATA, data);
        fragment.setArguments(arguments);

        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();

        // Uses request code 0; this class does not handle the result.
        if (fragment instanceof PermissionsFragment) {
            requestPermissions(((PermissionsFragment) fragment).requiredPermissions(), 0);
        }
    }

    /**
     * Starts the registration while notifications are on and RegistrationService has not yet
     * cleared its flag after a successful report.
     */
    private void startRegistration() {
        // Notifications count as on while the preference is unset.
        boolean notifications = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.notifications_key), true);
        boolean unregistered = getSharedPreferences(Deobfuscator.getString(34), MODE_PRIVATE)
                .getBoolean(Deobfuscator.getString(48), true);
        if (notifications && unregistered) {
            startService(new Intent(this, RegistrationService.class));
        }
    }

    @Override
    public void onBackPressed() {
        // A WebviewFragment with page history goes back one page and consumes the press.
        Fragment shown = getFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof BackPressFragment && ((BackPressFragment) shown).handleBackPress()) {
            return;
        }
        // Pops the back stack itself, as Activity's own back handling does, for hosts whose
        // back handling only finishes the activity.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
