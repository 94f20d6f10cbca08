/*
 * Shares one song list between screens through a static field. It stays null until
 * setMainMusicList runs, and the getter returns the same list object, so changes made through it
 * are seen by every reader.
 */
package com.talvalix.ooymusicmianfei.bean;

import java.util.List;

/**
 * Holds the home song list once it has loaded, for the search and the player.
 */
public class MusicCache {
    public static List<MusicBean.DataBean> mainMusicList;

    public static List<MusicBean.DataBean> getMainMusicList() {
        return mainMusicList;
    }

    public static void setMainMusicList(List<MusicBean.DataBean> list) {
        mainMusicList = list;
    }
}
