/*
 * Shows the page_titles string array as a plain list; a tap's position picks the class at the same
 * index in PAGES and starts it with an explicit intent. The two arrays are tied only by their
 * order, so reordering one means reordering the other.
 */
package com.pelreza.guideroblox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

/**
 * The start screen: lists the pages by title, and a tap opens that page.
 */
public class MainActivity extends SherlockListActivity {

    // In the order of the page_titles string array.
    private static final Class<?>[] PAGES = {
        Custompage342390.class, Custompage342394.class, Custompage342397.class,
        Custompage342400.class, Custompage342402.class, Custompage342405.class,
        Custompage342416.class, Custompage342419.class, Custompage342424.class,
        Custompage342430.class, Custompage342431.class
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.page_titles)));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // position indexes PAGES directly, so page_titles must have no more entries than PAGES; a
        // title at index 11 or later would throw ArrayIndexOutOfBoundsException.
        startActivity(new Intent(this, PAGES[position]));
    }
}
