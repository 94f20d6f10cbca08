/*
 * Keeps a named playlist with an optional cover and its songs. The constructor turns a null Uri
 * into a null string, and getCoverUri reverses that. songList starts empty rather than null, so
 * addSong works on a new instance.
 */
package com.talvalix.ooymusicmianfei.bean;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user playlist. The cover is kept as a String, because it travels in Intents and Uri is not
 * Serializable.
 */
public class PlaylistBean implements Serializable {
    public String name;
    public String cover;
    public int songCount;
    /**
     * A setter call replaces this list object; addSong then adds to the new one.
     */
    public List<MusicBean.DataBean> songList = new ArrayList<>();

    public PlaylistBean() {
    }

    public PlaylistBean(String name, Uri coverUri) {
        this.name = name;
        // Stored as text, so a null cover stays null and is never parsed.
        this.cover = coverUri == null ? null : coverUri.toString();
    }

    public String getName() {
        return name;
    }

    public Uri getCoverUri() {
        // Each call parses a new Uri from the stored text.
        return cover == null ? null : Uri.parse(cover);
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public List<MusicBean.DataBean> getSongList() {
        return songList;
    }

    public void setSongList(List<MusicBean.DataBean> songList) {
        this.songList = songList;
    }

    public void addSong(MusicBean.DataBean song) {
        songList.add(song);
        // Only addSong recomputes the count. setSongList and setSongCount each set their own
        // field.
        songCount = songList.size();
    }
}
