/*
 * One click listener type for the edit screen, with its action chosen in the constructor: 0 opens
 * the image picker, 1 saves the playlist, and any other value closes the screen.
 */
package app.ui.listener;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.talvalix.ooymusicmianfei.fragment.specail.EditActivity;

public final class EditClickListener implements View.OnClickListener {
    public final int action;
    public final EditActivity activity;

    public EditClickListener(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditActivity activity = this.activity;
        switch (action) {
            case 0:
                // 从相册选择图片
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image is delivered to the activity's result callback under request
                // code 1003.
                intent.setType("image/*");
                activity.startActivityForResult(intent, 1003);
                return;
            case 1:
                EditActivity.savePlaylist(activity);
                return;
            default:
                activity.finish();
                return;
        }
    }
}
