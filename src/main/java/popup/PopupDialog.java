/*
 * One class plays three roles, and which fields are filled depends on the constructor, so each
 * method works only in its own role. onReasonPicked casts owner and holder to the feedback types,
 * and the PlaylistNameCallback methods cast them to the name types. Calling a method from another
 * role fails with ClassCastException.
 */
package popup;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.fragment.specail.EditActivity;
import com.talvalix.ooymusicmianfei.fragment.wode.FeedBackClickListener;

import app.dialog.ConfirmDialogListener;
import app.dialog.PlaylistNameCallback;
import app.ui.listener.PlaylistFragment;
import helper.DialogHelper;
import util.ToastUtil;

/**
 * Three roles by constructor: (Context, cancelable) the playlist row menu sheet (edit / delete);
 * (PlaylistFragment, DialogBuilder) the create-playlist name callback; (FeedBackClickListener,
 * DialogHelper) the feedback reason callback (onReasonPicked).
 */
public final class PopupDialog implements PlaylistNameCallback {
    /** Menu role: the sheet, shown by the caller. */
    public Object dialog;
    /** Menu role: the sheet; name role: the DialogBuilder; reason role: the DialogHelper. */
    public Object holder;
    /** Menu role: the ConfirmCallback of its two buttons. */
    public Object callback;
    /** Name role: the PlaylistFragment; reason role: the FeedBackClickListener. */
    public Object owner;

    public PopupDialog(Context context, boolean cancelable) {
        BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(R.layout.dialog_playlist_menu);
        sheet.setCancelable(cancelable);
        // Both listeners get this object plus an index, 0 for edit and 1 for delete, which tells
        // them apart.
        sheet.findViewById(R.id.tv_playlist_edit).setOnClickListener(new ConfirmDialogListener(this, 0));
        sheet.findViewById(R.id.tv_playlist_delete).setOnClickListener(new ConfirmDialogListener(this, 1));
        dialog = holder = sheet;
    }

    public PopupDialog(PlaylistFragment fragment, DialogBuilder builder) {
        owner = fragment;
        holder = builder;
    }

    public PopupDialog(FeedBackClickListener listener, DialogHelper helper) {
        owner = listener;
        holder = helper;
    }

    public void onReasonPicked(String reason) {
        ((FeedBackClickListener) owner).activity.reasonView.setText(reason);
        ((DialogHelper) holder).dialog.dismiss();
    }

    @Override
    public void onNameConfirmed(String name) {
        // Blank or whitespace-only input shows a toast and returns before dismissing, so the name
        // dialog stays open for another try.
        if (name == null || name.trim().isEmpty()) {
            ToastUtil.show("歌单名称不能为空");
            return;
        }
        // Closes the name dialog through the same path as the cancel button.
        onQuitClickListener();
        PlaylistFragment fragment = (PlaylistFragment) owner;
        Intent intent = new Intent(fragment.mContext, EditActivity.class);
        // The trimmed name is sent, so "  Rock " arrives as "Rock".
        intent.putExtra("title", name.trim());
        intent.putExtra("is_edit", false);
        // PlaylistFragment.onActivityResult refreshes the list on 1003.
        fragment.startActivityForResult(intent, 1003);
    }

    @Override
    public void onQuitClickListener() {
        ((DialogBuilder) holder).dismiss();
    }
}
