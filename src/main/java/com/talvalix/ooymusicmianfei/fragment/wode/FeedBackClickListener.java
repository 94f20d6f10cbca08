/*
 * Handles the feedback screen's back and reason clicks by index. Index 0 closes the activity; any
 * other index opens a bottom sheet with a wheel of ad problem reasons. The reason list lives in
 * the shared WheelOptions.instance, which is created on first use and refilled on every click. The
 * sheet is held by a DialogHelper that the cancel listener, the confirm listener and the
 * PopupDialog callback all share.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvalix.ooymusicmianfei.R;

import helper.DialogHelper;

import java.util.ArrayList;

import app.dialog.DialogActionTask;
import dialogs.ReasonConfirmListener;
import options.WheelOptions;
import popup.PopupDialog;

public final class FeedBackClickListener implements View.OnClickListener {
    public final FeedBackActivity activity;
    public final int index;

    public FeedBackClickListener(FeedBackActivity feedBackActivity, int i) {
        this.index = i;
        this.activity = feedBackActivity;
    }

    @Override
    public final void onClick(View view)  {
        switch (this.index) {
            case 0:
                this.activity.finish();
                return;
            default:
                // The shared options object is created on first use; later clicks reuse it.
                if (WheelOptions.instance == null) {
                    WheelOptions options = new WheelOptions();
                    options.items = new ArrayList();
                    WheelOptions.instance = options;
                }

                ArrayList arrayList = WheelOptions.instance.items;
                // Clearing first keeps the wheel at five entries instead of letting the list grow
                // by five on each click.
                arrayList.clear();
                arrayList.add("虚假广告");
                arrayList.add("广告内容违规");
                arrayList.add("广告重复骚扰");
                arrayList.add("广告质量差");
                arrayList.add("不感兴趣");

                // The helper carries both the dialog and, later, the callback, so the listeners
                // built below reach them through one object.
                DialogHelper dialogHelper = new DialogHelper(4);
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.activity);
                dialogHelper.dialog = bottomSheetDialog;
                bottomSheetDialog.setContentView(LayoutInflater.from(this.activity).inflate(R.layout.layout_ooy_dialog_videoqxdeed,null));
                View cancelView = bottomSheetDialog.findViewById(R.id.btnCancel);
                View confirmView = bottomSheetDialog.findViewById(R.id.btnConfirm);
                // findViewById on the dialog finds these views only after setContentView, so the
                // lookups come after inflating the layout.
                TextView tvTitle = (TextView) bottomSheetDialog.findViewById(R.id.tvTitle);
                WheelView wheelView =
                        (WheelView) bottomSheetDialog.findViewById(R.id.wheelView);

                tvTitle.setText("广告问题");
                wheelView.setData(arrayList);
                cancelView.setOnClickListener(new DialogActionTask(dialogHelper, 1));
                confirmView.setOnClickListener(new ReasonConfirmListener(dialogHelper, wheelView));

                bottomSheetDialog.show();
                // The callback is assigned after show, so it is set once the sheet is already
                // visible.
                dialogHelper.callback = new PopupDialog(this, dialogHelper);
                return;
        }
    }
}
