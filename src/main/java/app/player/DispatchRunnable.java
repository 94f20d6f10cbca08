/*
 * Runnable with two roles chosen by mode. Mode 0 calls the loader's loadData on whatever thread
 * runs it, then posts mode 1 to the main looper, or posts a LocalMusicTask carrying the exception
 * if loading failed. Any other mode hands the loader's dataList to its SongListDialog and
 * refreshes the dialog's adapter.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

import songlist.SongListDialog;

import java.util.ArrayList;

public final class DispatchRunnable implements Runnable
{

    public DispatchRunnable(BackgroundLoader loader, int i) {
        mode = i;
        owner = loader;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0: {
                BackgroundLoader loader = owner;
                try {
                    loader.loadData();
                    (new Handler(Looper.getMainLooper())).post(new DispatchRunnable(loader, 1));
                } catch (Exception e) {
                    (new Handler(Looper.getMainLooper())).post(new LocalMusicTask(19, loader, e));
                }
                break;
            }
            default: {
                BackgroundLoader loader = owner;
                SongListDialog songListDialog = loader.dialog;
                // When the loader has no dialog, the loaded list is not shown anywhere.
                if (songListDialog != null) {
                    ArrayList list = loader.dataList;
                    songListDialog.songs = list;
                    songListDialog.dissmiss();
                    if (songListDialog.adapter != null) {
                        songListDialog.adapter.setList(list);
                        songListDialog.adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }
    /**
     * 0 loads the data; any other value delivers it to the dialog.
     */
    public final int mode;
    public final BackgroundLoader owner;
}
