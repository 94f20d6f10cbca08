/*
 * Stores one scanned audio file as a Room row keyed by its path. It is Serializable, so it can be
 * passed between screens as a whole. Because MyMusicDao.insertAll replaces on conflict, scanning
 * the same path again overwrites name and singer rather than adding a row.
 */
package com.talvalix.ooymusicmianfei.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A local audio file found by the scan, stored in the app database (one row per path).
 */
@Entity
public class Mp3Bean implements Serializable {
    public String name;
    /**
     * Must not be null. Two files with the same path cannot both be stored.
     */
    @PrimaryKey
    @NonNull
    public String path;
    public String singer;

    /**
     * There is no no-argument constructor, so Room builds rows through this one. It matches the
     * parameters to the fields by name.
     */
    public Mp3Bean(String name, @NonNull String path, String singer) {
        this.name = name;
        this.path = path;
        this.singer = singer;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSinger() {
        return singer;
    }
}
