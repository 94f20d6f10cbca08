/*
 * Creates a new playlist or edits an existing one, depending on the is_edit extra. init loads the
 * stored playlists and the launching intent into fields, fills the name and cover views, and sets
 * up the click listeners. onActivityResult replaces coverUri when an image comes back.
 * savePlaylist checks the typed name against the playlists list, adds or replaces an entry, saves
 * the whole list through ToastUtil.savePlaylists, and returns the new PlaylistBean and the
 * target_song extra to the caller. The fields are state shared by these steps, so init must run
 * before savePlaylist.
 */
package com.talvalix.ooymusicmianfei.fragment.specail;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.AdIds;
import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.adtakubase.inter.insert.IAdInsertView;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;
import com.talvalix.ooymusicmianfei.databinding.ActivityEditBinding;

import java.util.ArrayList;

import app.ui.listener.EditClickListener;
import util.ToastUtil;

public class EditActivity extends BaseBindActivity<ActivityEditBinding> implements IAdInsertView {
    /**
     * Set from the coverUriStr extra in edit mode or from a picked image; savePlaylist uses the
     * launcher icon resource as a fallback only when creating.
     */
    public Uri coverUri;
    /**
     * Raw list of PlaylistBean objects loaded in init; savePlaylist casts each element, changes
     * this list and saves the whole list back.
     */
    public ArrayList playlists;
    public boolean isEdit = false;
    public MusicBean.DataBean targetSong;
    /**
     * Name the playlist had when the screen opened; in edit mode it is the key used to find the
     * entry to replace.
     */
    public String originalName;
    public static final int defaultValue = 0;

    @Override
    public final void init() {
        // A null result from the loader becomes an empty list, so the loops in savePlaylist never
        // iterate over null.
        playlists = ToastUtil.loadPlaylists(this);
        if(playlists ==null){
            playlists=new ArrayList<>();
        }

        Intent intent = getIntent();
        originalName = intent.getStringExtra("title");
        String coverUriStr = intent.getStringExtra("coverUriStr");
        isEdit = intent.getBooleanExtra("is_edit", false);

        // May be null; here it only affects the hint, and it is passed back unchanged in the
        // result intent.
        targetSong = (MusicBean.DataBean) intent.getSerializableExtra("target_song");

        if (isEdit) {

            // In edit mode the cover is shown only when a non-empty Uri string was passed;
            // otherwise coverUri stays null.
            if(coverUriStr!=null&&!coverUriStr.isEmpty()){
                coverUri = Uri.parse(coverUriStr);
                // Load the cover image into the cover view
                Glide.with(this).load(coverUri).centerCrop().placeholder(R.mipmap.ic_launcher).into(mBinding.ivCover);
            }

            if(originalName!=null && !originalName.isEmpty()){
                mBinding.tvName.setText(originalName.trim());
            }
        } else {

            if(originalName!=null && !originalName.isEmpty()){
                mBinding.tvName.setText(originalName.trim());
            }else{
                mBinding.tvName.setText("");
            }

            // With a target song present, the name field shows an entry hint while it is empty.
            if(targetSong!=null){
                mBinding.tvName.setHint("请输入新歌单名称");
            }
        }

        mBinding.relative.setOnClickListener(new EditClickListener(this, defaultValue));
        mBinding.tvSave.setOnClickListener(new EditClickListener(this, 1));
        mBinding.ivBack.setOnClickListener(new EditClickListener(this, 2));

        initInsert(AdIds.AD_INTERSTITIAL_EDIT);

    }

    /**
     * Static, so it takes the activity explicitly. The name is trimmed before any check, so "
     * Rock " is compared and stored as "Rock", and a name of only spaces counts as empty.
     */
    public static void savePlaylist(EditActivity activity) {
        String name = activity.mBinding.tvName.getText().toString().trim();
        if (name.isEmpty()) {

            Toast.makeText(activity, "歌单名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }


        // A name that matches any stored playlist is rejected, except in edit mode when it equals
        // originalName. For example, renaming "Rock" to "Rock" passes, while creating "Rock" or
        // renaming "Jazz" to "Rock" is refused when "Rock" exists.
        for (Object existing : activity.playlists) {
            PlaylistBean existingPlaylist = (PlaylistBean) existing;
            if (existingPlaylist.getName().equals(name)) {

                if (!activity.isEdit || !name.equals(activity.originalName)) {
                    Toast.makeText(activity, "歌单名称已存在", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Only new playlists get the default cover; an edit keeps whatever coverUri holds.
        if (activity.coverUri == null&&!activity.isEdit) {

            activity.coverUri = Uri.parse("android.resource://com.talvalix.ooymusicmianfei/" + R.mipmap.ic_launcher);
        }
        PlaylistBean newPlaylist = new PlaylistBean(name, activity.coverUri);

        if (activity.isEdit) {
            // Searches by originalName for the entry being edited. If no entry matches, index
            // stays -1 and nothing is replaced, but the list is still saved and newPlaylist is
            // still returned.
            int index = -1;
            for (int i = 0; i < activity.playlists.size(); i++) {
                if (((PlaylistBean) activity.playlists.get(i)).getName().equals(activity.originalName)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {

                // The replacement bean takes over the old song list, so a rename or new cover
                // keeps the playlist's songs.
                newPlaylist.setSongList(((PlaylistBean) activity.playlists.get(index)).getSongList());

                activity.playlists.set(index, newPlaylist);
            }
        } else {

            activity.playlists.add(newPlaylist);
        }

        // The whole list is written back, including entries that did not change.
        ToastUtil.savePlaylists(activity, activity.playlists);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("new_playlist", newPlaylist);
        resultIntent.putExtra("target_song", activity.targetSong);
        activity.setResult(RESULT_OK, resultIntent);
        activity.finish();
        // The message depends on isEdit and is shown after finish, using the activity as its
        // context.
        Toast.makeText(activity, activity.isEdit ? "歌单已修改" : "歌单已创建", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no data leave the current cover as it is.
        if(resultCode==RESULT_OK&&data!=null){
            switch (requestCode){
                case 1003:

                    // coverUri is overwritten even when getData returns null, which clears an
                    // earlier choice; only a non-null Uri is loaded into the view.
                    coverUri = data.getData();
                    if (coverUri != null) {
                        Glide.with(this).load(coverUri).centerCrop().placeholder(R.mipmap.ic_launcher).into(mBinding.ivCover);
                    }
                    break;
            }
        }
    }

}
