/*
 * Downloads one song's audio URL into the public Downloads folder on a background thread and
 * reports the outcome on the UI thread. doInBackground stores the saved path and any exception in
 * fields. onPostExecute reads them to close the activity's saving dialog and show a toast with the
 * path or the error. After saving, the file is announced to the media scanner so media apps can
 * find it.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.talvalix.ooymusicmianfei.bean.MusicBean.DataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class MusicDownloadTask extends AsyncTask<Void, Void, Boolean> {

    public final HomeSearchActivity activity;
    public final DataBean song;
    public Exception error;
    public String savedPath;

    public MusicDownloadTask(HomeSearchActivity activity, DataBean item) {
        this.activity = activity;
        this.song = item;
    }


    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            String downloadUrl = song.getMusic();
            String fileName = song.getTitle();
            // A missing title falls back to music_ followed by the current milliseconds, plus
            // .mp3.
            if (fileName == null) fileName = "music_" + System.currentTimeMillis();

            // 保存到公共下载目录
            File downloadDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            // If the folder still does not exist afterwards, the FileOutputStream below throws and
            // the catch reports the failure.
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            File file = new File(downloadDir, fileName + ".mp3");
            // Comparing canonical paths against the folder plus a trailing separator keeps the
            // file inside Downloads: a title like ../x resolves to the parent folder and is
            // refused, and so is a sibling folder that shares the name as a prefix.
            String basePath = downloadDir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("无效的文件名: " + fileName);
            }
            savedPath = file.getAbsolutePath();

            // 下载文件
            // Both streams are closed when the copy ends, also when it fails partway.
            try (InputStream input = new URL(downloadUrl).openStream();
                 FileOutputStream output = new FileOutputStream(savedPath)) {
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }

                output.flush();
            }

            // 更新媒体库
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(savedPath)));
            activity.sendBroadcast(scanIntent);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            error = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // 关闭"正在保存"对话框
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }

        if (success) {
            Toast.makeText(activity,
                    "音乐已保存至: " + savedPath,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity,
                    "保存失败: " + (error != null ? error.getMessage() : "未知错误"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
