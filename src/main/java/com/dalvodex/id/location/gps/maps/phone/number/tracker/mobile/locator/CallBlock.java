/*
 * Shows each block list entry as a two-line row, with the name above the number, by binding the
 * store's cursor straight to a SimpleCursorAdapter. When the cursor has no rows, the empty view
 * shows instead.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the blocked names and numbers; the empty view says so when there are none.
 */
public class CallBlock extends AppCompatActivity {
    ListView blockList;
    BlockedNumberStore blockStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_block);
        blockList = (ListView) findViewById(R.id.block_list);
        blockList.setEmptyView(findViewById(R.id.block_empty));

        blockStore = new BlockedNumberStore(getApplicationContext());
        // open must come before getBlockList, because getBlockList queries the database field that
        // open sets.
        blockStore.open();
        blockList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                blockStore.getBlockList(), new String[]{"name", "number"},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }
}
