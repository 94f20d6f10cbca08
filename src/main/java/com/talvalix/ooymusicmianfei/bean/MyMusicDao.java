/*
 * Reads and writes Mp3Bean rows. insertAll replaces any row with the same path, so a rescan can
 * reinsert everything safely. search builds the pattern '%keyword%' inside SQL and matches either
 * name or singer. Wildcard characters in the keyword keep their LIKE meaning. A row with both
 * fields null never matches. "love" finds a name like "Lovesong" because LIKE ignores ASCII case.
 */
package com.talvalix.ooymusicmianfei.bean;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Local music rows. Call from a worker thread (the database refuses main-thread queries).
 */
@Dao
public interface MyMusicDao {
    /**
     * REPLACE keys on the path primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Mp3Bean> list);

    /** Songs whose name or singer contains the keyword. */
    @Query("SELECT * FROM Mp3Bean WHERE name LIKE '%' || :keyword || '%' OR singer LIKE '%' || :keyword || '%'")
    List<Mp3Bean> search(String keyword);
}
