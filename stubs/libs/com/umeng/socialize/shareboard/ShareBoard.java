// Part of the Umeng share stand-in: the share board, a plain dialog (built in code) listing the platforms;
// picking one closes it and reports the platform to the ShareBoardlistener.
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

public class ShareBoard extends Dialog {
    private final ShareBoardConfig config;

    public ShareBoard(Activity activity, List<SHARE_MEDIA> platforms, ShareBoardConfig config,
                      final ShareBoardlistener listener) {
        super(activity);
        this.config = config == null ? new ShareBoardConfig() : config;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (this.config.titleVisible) {
            TextView title = text(this.config.title);
            title.setTextColor(Color.GRAY);
            root.addView(title);
        }
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        for (final SHARE_MEDIA media : platforms) {
            // Entries are bare text labels in a single four-column grid without platform icons,
            // and the config's indicatorVisible is never read, so this board has no pages or page
            // indicator as Umeng's board has.
            TextView item = text(media.getShowWord());
            item.setTextColor(Color.DKGRAY);
            if (this.config.menuBgShape != ShareBoardConfig.BG_SHAPE_NONE) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#f2f2f2"));
                bg.setShape(this.config.menuBgShape == ShareBoardConfig.BG_SHAPE_CIRCULAR
                        ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
                bg.setCornerRadius(dp(8));
                item.setBackground(bg);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) listener.onclick(new SnsPlatform(media), media);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            grid.addView(item, lp);
        }
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.config.cancelVisible) {
            TextView cancel = text("取消");
            cancel.setTextColor(Color.DKGRAY);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            root.addView(cancel);
        }
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = w.getAttributes();
            boolean bottom = config.position == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM;
            lp.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
            lp.width = bottom ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(0, dp(12), 0, dp(12));
        return tv;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
