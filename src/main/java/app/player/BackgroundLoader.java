/*
 * Loads the device's music from MediaStore into a list of Mp3Beans, writes them to the app
 * database, and then publishes the list in dataList. The application context is taken from the
 * dialog once, at construction. Failures reach the caller as exceptions from loadData, including
 * an IOException when no cursor comes back.
 */
package app.player;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;

import java.io.IOException;
import java.util.ArrayList;

import songlist.SongListDialog;

/**
 * Scans the device's audio (MediaStore: title, artist, path) into Mp3Beans and stores them in the
 * app database; run through DispatchRunnable on a worker thread.
 */
public final class BackgroundLoader {
    public final SongListDialog dialog;
    public final Context context;
    /**
     * Starts empty and is replaced only after a load fully succeeds, so a failed load leaves the
     * previous list in place.
     */
    public ArrayList dataList = new ArrayList();

    public BackgroundLoader(SongListDialog dialog) {
        this.dialog = dialog;
        // Taken at construction, so the dialog must already be attached. requireContext throws
        // otherwise.
        this.context = dialog.requireContext().getApplicationContext();
    }

    public void loadData() throws Exception {
        // The column order sets the cursor indexes used below: 0 is title, 1 is artist, 2 is file
        // path.
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        // Only rows whose IS_MUSIC is non-zero are read, sorted by title.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor is turned into an IOException, so the caller's error path runs instead of
        // a NullPointerException.
        if (cursor == null) {
            throw new IOException("无法读取媒体库");
        }
        ArrayList<Mp3Bean> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // The constructor takes title, path, artist, which is why index 2 comes before
                // index 1.
                list.add(new Mp3Bean(cursor.getString(0), cursor.getString(2), cursor.getString(1)));
            }
        } finally {
            // The finally block closes the cursor even when reading a row throws.
            cursor.close();
        }
        // The database insert comes first. If it throws, dataList keeps its old contents.
        LCAppcation.instance.database.musicDao().insertAll(list);
        dataList = list;
    }
}
