/*
 * Tracks the open reader Activity in a static field that onCreate fills and onDestroy empties.
 */
package com.obletec.bplusc.reader.book;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the reader screen of the larger program, which this part does not hold: it only
 * tells the live instance through getInstance(), null when none is open.
 */
public class BookReader extends Activity {

    private static BookReader instance = null;

    public static BookReader getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy; when two instances overlap, destroying the older one
        // also clears the newer.
        instance = null;
        super.onDestroy();
    }
}
