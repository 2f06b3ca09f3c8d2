/*
 * Wraps creation of the database helper in a chainable call.
 */
package com.pelberel.shortvideo.videostatusmaker.data;

import android.content.Context;

public class DatabaseInitializer {

    private Context context;

    public DatabaseInitializer(Context context) {
        this.context = context;
    }

    public DatabaseInitializer initDatabase() {
        // Building the helper does not open the database; onCreate waits for the first database
        // request.
        new VideoDatabaseHelper(this.context);
        return this;
    }

}
