/*
 * Downloads one song's audio URL into the public Downloads folder off the main thread, then
 * reports the result on the main thread. doInBackground names the file after the song title,
 * copies the stream in 4096-byte chunks and asks the media scanner to index the file. It writes
 * filePath and error, which onPostExecute reads afterwards to close the fragment's saveDialog and
 * show a toast with the saved path or the error message.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public final class HomeDownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final HomeFragment fragment;
    public final MusicBean.DataBean song;
    /**
     * Set before any bytes are fetched, so it already holds the target path when the download
     * later fails.
     */
    public String filePath;
    /**
     * The exception that ended doInBackground; it stays null on success.
     */
    public Exception error;

    public HomeDownloadTask(HomeFragment fragment, MusicBean.DataBean song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            String musicUrl = song.getMusic();
            String fileName = song.getTitle();
            // A null title falls back to a time-based name, giving music_ followed by the current
            // milliseconds and then .mp3.
            if (fileName == null) {
                fileName = "music_" + System.currentTimeMillis();
            }

            // 获取下载目录
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs();
            }

            // 创建目标文件
            File musicFile = childFile(downloadsDir, fileName + ".mp3");
            // childFile throws before this line for a title that resolves outside the Downloads
            // folder, so filePath lies inside that folder.
            filePath = musicFile.getAbsolutePath();

            // 下载文件
            URL url = new URL(musicUrl);
            // Both streams are closed when the copy ends, also when it fails partway.
            try (java.io.InputStream inputStream = url.openStream();
                 java.io.FileOutputStream outputStream = new java.io.FileOutputStream(filePath)) {
                byte[] buffer = new byte[4096];
                int length;
                // read returns -1 only at end of stream; each pass writes just the length bytes
                // actually read, since the last chunk is usually shorter than the buffer.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }

                outputStream.flush();
            }

            // 通知媒体库更新
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan request is built only after the try block has closed both streams, so the
            // scanner is pointed at the finished file.
            File f = new File(filePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            // The app context outlives the fragment, so a detached fragment still gets its file
            // scanned and its result shown.
            LCAppcation.appContext.sendBroadcast(mediaScanIntent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
            return false;
        }
    }

    /**
     * Resolves name inside dir and rejects it if its canonical path leaves dir; for dir
     * /sdcard/Download and name ../x.mp3 the canonical path is /sdcard/x.mp3, which lacks the
     * prefix, so an IOException is thrown.
     */
    private static File childFile(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // The trailing separator keeps a sibling folder such as /sdcard/Download2 from passing the
        // prefix test.
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The dialog may be missing or already closed, hence both checks before dismiss.
        if (fragment.saveDialog != null && fragment.saveDialog.isShowing()) {
            fragment.saveDialog.dismiss();
        }

        // doInBackground only returns true or false, never null, so unboxing success here cannot
        // throw.
        if (success) {
            Toast.makeText(LCAppcation.appContext,
                    "音乐已保存至: " + filePath, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(LCAppcation.appContext,
                    "保存失败: " + (error != null ? error.getMessage() : "未知错误"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
