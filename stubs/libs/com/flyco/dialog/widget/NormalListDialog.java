// Stand-in for FlycoDialog's NormalListDialog: a dialog with an optional title and a list of text items,
// styled through chained setters, reporting clicks through OnOperItemClickL. Views are built in code.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Builds its views in code: a vertical layout holding a title and a ListView, whose adapter reuses
 * TextViews and styles each item with the stored color, size and padding. A null item array counts
 * as an empty list. Clicks reach the listener only once one is set. The width, corner and
 * item-style setters only store values. The show method applies them: it sets the rounded white
 * background, refreshes the list, and sizes the window to the width fraction of the screen.
 */
public class NormalListDialog extends Dialog {
    private final String[] items;
    private final TextView titleView;
    private final ListView listView;
    private final LinearLayout root;
    private float widthScale = 0.8f;
    private float cornerRadiusDp = 5f;
    private int itemTextColor = Color.parseColor("#303030");
    private float itemTextSizeSp = 15f;
    private OnOperItemClickL onOperItemClickL;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.items = items == null ? new String[0] : items;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText("提示");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.parseColor("#303030"));
        int pad = dp(15);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        listView = new ListView(context);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dividerColor(Color.LTGRAY).dividerHeight(0.8f);
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    public NormalListDialog isTitleShow(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public NormalListDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public NormalListDialog layoutAnimation(LayoutAnimationController animation) {
        listView.setLayoutAnimation(animation);
        return this;
    }

    /** Dialog width as a fraction of the screen width. */
    public NormalListDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    public NormalListDialog cornerRadius(float dp) {
        cornerRadiusDp = dp;
        return this;
    }

    public NormalListDialog dividerColor(int color) {
        listView.setDivider(new ColorDrawable(color));
        return this;
    }

    public NormalListDialog dividerHeight(float dp) {
        listView.setDividerHeight(Math.max(1, dp(dp)));
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        itemTextColor = color;
        return this;
    }

    public NormalListDialog itemTextSize(float sp) {
        itemTextSizeSp = sp;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL l) {
        onOperItemClickL = l;
    }

    @Override
    public void show() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(cornerRadiusDp));
        root.setBackground(bg);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        super.show();
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
            lp.gravity = Gravity.CENTER;
            w.setAttributes(lp);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    private class ItemAdapter extends BaseAdapter {
        @Override public int getCount() { return items.length; }

        @Override public Object getItem(int position) { return items[position]; }

        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setText(items[position]);
            tv.setTextColor(itemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(15);
            tv.setPadding(pad, pad, pad, pad);
            return tv;
        }
    }
}
