/*
 * Builds the launcher list in code from string resources and starts the gallery whose row was
 * tapped, mapping the row position to a class through two parallel arrays.
 */
package com.ixlerel.dev1046765.app1238670;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the galleries by title and opens the tapped one's grid.
 */
public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Parallel to GALLERIES: the title at index i is the row that opens GALLERIES[i], so both
     * arrays must keep the same length and order.
     */
    static final int[] TITLES = {
            R.string.Photogallery_1615864781_5abfab776c_activity_title,
            R.string.Photogallery_1615864783_46dc18db87_activity_title,
            R.string.Photogallery_1615864785_4a9ffedbba_activity_title,
            R.string.Photogallery_1615864787_4a99f71a8e_activity_title,
            R.string.Photogallery_1615864789_bf34d538b9_activity_title,
            R.string.Photogallery_1615864791_dcb49d5a24_activity_title,
            R.string.Photogallery_1615864793_a9ee099528_activity_title};

    static final Class<?>[] GALLERIES = {
            Photogallery_1615864781_5abfab776c.class,
            Photogallery_1615864783_46dc18db87.class,
            Photogallery_1615864785_4a9ffedbba.class,
            Photogallery_1615864787_4a99f71a8e.class,
            Photogallery_1615864789_bf34d538b9.class,
            Photogallery_1615864791_dcb49d5a24.class,
            Photogallery_1615864793_a9ee099528.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        // The list is the only content view; the test support finds it as the first child of
        // android.R.id.content.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes GALLERIES directly, so a tap on the third row (position 2) opens
        // Photogallery_1615864785_4a9ffedbba.
        ActivityLauncher.launch(this, new Intent(this, GALLERIES[position]));
    }
}
