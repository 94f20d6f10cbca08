/*
 * Saves one song from its URL into the public Downloads folder as an .mp3 file, off the main
 * thread, then reports the outcome on PlayActivity. doInBackground stores either the path or the
 * exception in fields. onPostExecute dismisses PlayActivity's saveDialog and then reads those
 * fields to build its toast.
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
import java.io.InputStream;
import java.net.URL;

//下载歌曲任务
public final class SongDownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final PlayActivity activity;
    public final MusicBean.DataBean song;
    public String savedPath;
    public Exception error;

    public SongDownloadTask(PlayActivity activity, MusicBean.DataBean song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        try {
            String musicUrl = song.getMusic();
            // Without a title, the file name falls back to music_ followed by the current time in
            // milliseconds.
            String title = song.getTitle() != null ? song.getTitle() : "music_" + System.currentTimeMillis();

            // 保存文件
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Slashes and backslashes become underscores, so the title A/B is saved as A_B.mp3.
            // The canonical-parent check then rejects, with an IOException, any name that does not
            // resolve directly inside the Downloads folder.
            File file = new File(dir, title.replace('/', '_').replace('\\', '_') + ".mp3");
            if (!file.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile())) {
                throw new java.io.IOException("Invalid file name: " + title);
            }
            // The path is set before the copy starts, so a failed copy can still leave savedPath
            // set. onPostExecute shows the path only on success.
            savedPath = file.getAbsolutePath();

            // Both streams are closed when the copy ends, also when it fails partway.
            try (InputStream is = new URL(musicUrl).openStream();
                 FileOutputStream fos = new FileOutputStream(savedPath)) {
                byte[] buf = new byte[4096];
                int len;
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }

                fos.flush();
            }

            // 通知媒体扫描器更新相册
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileUri = Uri.fromFile(new File(savedPath));
            scanIntent.setData(fileUri);
            activity.sendBroadcast(scanIntent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean success) {
        // 关闭进度对话框
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }

        if (success) {
            Toast.makeText(activity, "音乐已保存至: " + savedPath, Toast.LENGTH_LONG).show();
        } else {
            // Falls back to 未知错误 when no exception was stored.
            String msg = error != null ? error.getMessage() : "未知错误";
            Toast.makeText(activity, "保存失败: " + msg, Toast.LENGTH_SHORT).show();
        }
    }
}
