/*
 * Saves a ranking song's audio into the public Downloads folder in the background and reports back
 * to RankingsActivity. doInBackground names the file after the title, streams the URL in 4096-byte
 * chunks and then asks the media scanner, through the activity, to index the file; it records
 * filePath and any error for onPostExecute. onPostExecute closes the activity's progressDialog and
 * shows a toast with the path or the failure message, using the activity as context.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class RankingDownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final RankingsActivity activity;
    public final MusicBean.DataBean song;
    public String filePath;
    public Exception error;

    public RankingDownloadTask(RankingsActivity rankingsActivity, MusicBean.DataBean dataBean) {
        this.activity = rankingsActivity;
        this.song = dataBean;
    }

    @Override
    protected final Boolean doInBackground(Void[] voidArr) {
        InputStream openStream;
        MusicBean.DataBean dataBean = this.song;
        try {
            String music = dataBean.getMusic();
            String title = dataBean.getTitle();
            // A null title falls back to music_ plus the current milliseconds, so the file still
            // gets a name.
            if (title == null) {
                title = "music_" + System.currentTimeMillis();
            }
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!externalStoragePublicDirectory.exists()) {
                externalStoragePublicDirectory.mkdirs();
            }
            // childFile throws for a title that resolves outside Downloads, which leaves filePath
            // unset and sends control to the catch.
            this.filePath = childFile(externalStoragePublicDirectory, title + ".mp3").getAbsolutePath();
            // Opened before the try, but named in its resource list, so it is closed along with
            // the output stream.
            openStream = new URL(music).openStream();
            // Both streams are also closed when the copy fails partway.
            try (openStream; FileOutputStream fileOutputStream = new FileOutputStream(this.filePath)) {
                byte[] bArr = new byte[4096];
                while (true) {
                    // Each read fills up to 4096 bytes and only those are written: a 10000-byte
                    // file is read as 4096, 4096 and 1808 bytes, then -1.
                    int read = openStream.read(bArr);
                    if (read == -1) {
                        // The data is flushed and both streams closed before the scan broadcast,
                        // so the scanner sees the whole file.
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        openStream.close();
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(this.filePath)));
                        // Sent with the activity as context, while the home task uses the
                        // application context.
                        this.activity.sendBroadcast(intent);
                        return true;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            }
        } catch (Exception e) {
            // Any failure, from the URL, network, folder or file write, ends as a false result
            // with the exception kept for the toast.
            e.printStackTrace();
            this.error = e;
            return false;
        }
    }

    /**
     * Same canonical-path check as the home task: for dir /storage/emulated/0/Download and name
     * ../../a.mp3 the path resolves to /storage/emulated/a.mp3, so an IOException is thrown.
     */
    private static File childFile(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // Appending the separator stops a sibling such as Download2 from matching the prefix.
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    protected final void onPostExecute(Boolean saved) {
        RankingsActivity rankingsActivity = this.activity;
        // The dialog is dismissed only if it exists and is still showing.
        if (rankingsActivity.progressDialog != null && rankingsActivity.progressDialog.isShowing()) {
            rankingsActivity.progressDialog.dismiss();
        }
        // doInBackground returns only true or false, never null, so unboxing saved cannot throw.
        if (saved) {
            Toast.makeText(rankingsActivity, "音乐已保存至: " + this.filePath, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(rankingsActivity, "保存失败: " + (this.error != null ? this.error.getMessage() : "未知错误"), Toast.LENGTH_SHORT).show();
        }
    }
}
