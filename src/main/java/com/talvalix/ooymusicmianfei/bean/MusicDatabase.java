/*
 * Lets Room generate the database class with one table for Mp3Bean at schema version 1. musicDao
 * returns the generated MyMusicDao. exportSchema false means no schema file is written at build
 * time.
 */
package com.talvalix.ooymusicmianfei.bean;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app database (LCAppcation.database).
 */
@Database(entities = {Mp3Bean.class}, version = 1, exportSchema = false)
public abstract class MusicDatabase extends RoomDatabase {
    public abstract MyMusicDao musicDao();
}
