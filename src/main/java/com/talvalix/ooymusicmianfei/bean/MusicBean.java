/*
 * Mirrors the song-list JSON: code plus a list of DataBean, with fields filled by Gson by name.
 * DataBean identity rests only on the music URL, so collections find, remove or deduplicate songs
 * by URL. A copy read back from storage or extras therefore matches the one in memory even when
 * its other fields differ.
 */
package com.talvalix.ooymusicmianfei.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The song list answer of loadMusicList: {"code":"0","data":[...]}; code "0" means ok.
 */
public class MusicBean {
    /**
     * Compared against "0" as a string, not a number.
     */
    public String code;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One online song: stream URL, title, singer, cover URL, LRC text and length ("mm:ss"). */
    public static class DataBean implements Serializable {
        public String music;
        public String title;
        public String singer;
        public String cover;
        public String lrc;
        public String songTime;

        /** One song per music URL: copies read back from storage or extras match the original. */
        @Override
        public boolean equals(Object o) {
            // A bean with a null music equals only itself. Two beans with music "a.mp3" are equal
            // even if their titles differ.
            return o == this || o instanceof DataBean && music != null && music.equals(((DataBean) o).music);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal URLs give equal hashes, and a null URL hashes to 0.
            return Objects.hashCode(music);
        }

        public String getMusic() {
            return music;
        }

        public String getTitle() {
            return title;
        }

        public String getSinger() {
            return singer;
        }

        public String getCover() {
            return cover;
        }

        public String getLrc() {
            return lrc;
        }

        public String getSongTime() {
            return songTime;
        }
    }
}
