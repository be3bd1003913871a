/*
 * Reads the kept pairs when its view is created and lists their titles. A tap asks MainActivity to
 * open that pair's link in a WebviewFragment on the back stack, so the host must be a
 * MainActivity.
 */
package com.talreto.class12maths.fav.ui;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talreto.class12maths.MainActivity;
import com.talreto.class12maths.R;
import com.talreto.class12maths.fav.Favorites;
import com.talreto.class12maths.providers.web.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the kept items; a tap opens the item's link.
 */
public class FavFragment extends ListFragment {

    private List<String[]> items;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is a snapshot: pairs kept later appear only when the view is created again, and
        // click positions index this same snapshot.
        items = Favorites.list(getActivity());
        List<String> titles = new ArrayList<>();
        for (String[] item : items) {
            titles.add(item[0]);
        }
        // The empty text shows when nothing has been kept.
        setEmptyText(getString(R.string.fav_empty));
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        ((MainActivity) getActivity()).show(WebviewFragment.class, new String[]{items.get(position)[1]}, true);
    }
}
