/*
 * Declares the SQLite database file at schema version 1 with a single video table, which is
 * created on first open.
 */
package com.pelberel.shortvideo.videostatusmaker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDatabaseHelper extends SQLiteOpenHelper {


    public VideoDatabaseHelper(Context context) {
        super(context, "lyrical.DB", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every text column is NOT NULL, so inserts must supply all of them; isVideoFavorite
        // defaults to 0.
        db.execSQL("create table videoTBL(_id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT NOT NULL, videoName TEXT NOT NULL, videoThumbnail TEXT NOT NULL, videoView TEXT NOT NULL, videoUsed TEXT NOT NULL, videoShare TEXT NOT NULL, videoDate TEXT NOT NULL, videoLyrics TEXT NOT NULL, videoDemoUrl TEXT NOT NULL, isVideoFavorite INTEGER DEFAULT 0 );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table with all its rows before recreating it.
        db.execSQL("DROP TABLE IF EXISTS videoTBL");
        onCreate(db);
    }

}
