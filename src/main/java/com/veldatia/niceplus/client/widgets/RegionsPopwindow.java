/*
 * Parses a regions JSON string into a tree of Region nodes and shows it in a bottom popup with
 * three linked NumberPickers. showRegionsPopWindow parses first and shows nothing when parsing
 * yields no provinces. Otherwise it builds the view in code, preselects the given names and wires
 * the province and city pickers to reload the pickers below them. confirm reads the three picker
 * values back through the same tree and calls the listener after closing. One shared instance
 * holds the parsed tree and the pickers, and the pickers are cleared on dismissal.
 */
package com.veldatia.niceplus.client.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker over the cached region list: a JSON array of provinces
 * {name, cities:[{name, districts:[name...]}]} (the "children" key and {name} objects are also
 * read). Opens at the bottom on the current values; 确定 reports the choice (district "" for a
 * city without districts), 取消 or a tap outside closes it.
 */
public class RegionsPopwindow {

    /**
     * Process-wide instance returned by getInstance; the listener set on it persists between
     * popups.
     */
    private static RegionsPopwindow instance;

    private onRegionChangeListener listener;
    private PopupWindow popupWindow;
    /**
     * Tree from the last call; confirm and the change listeners index into it with picker values.
     */
    private List<Region> provinces;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public interface onRegionChangeListener {
        void onChange(String provice, String city, String district);
    }

    public static synchronized RegionsPopwindow getInstance() {
        if (instance == null) {
            instance = new RegionsPopwindow();
        }
        return instance;
    }

    public void setRegionChangeListener(onRegionChangeListener listener) {
        this.listener = listener;
    }

    public void showRegionsPopWindow(Activity activity, String province, String city, String district, String regions) {
        // Parsing comes first: null or malformed JSON yields an empty list, and then the popup is
        // not shown.
        provinces = parse(regions);
        if (activity == null || activity.isFinishing() || provinces.isEmpty()) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable so panel taps are consumed and never reach the root's dismiss handler.
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton(activity, "取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(activity);
        title.setText("选择地区");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#333333"));
        TextView ok = barButton(activity, "确定", Color.parseColor("#2BB673"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        panel.addView(bar);

        LinearLayout pickers = new LinearLayout(activity);
        provincePicker = newPicker(activity, pickers);
        cityPicker = newPicker(activity, pickers);
        districtPicker = newPicker(activity, pickers);
        panel.addView(pickers);

        // An unknown or empty name gives -1, which becomes 0; a province not in the list opens on
        // the first province and its first city.
        int p = Math.max(0, indexOf(provinces, province));
        setValues(provincePicker, provinces, p);
        List<Region> cities = provinces.get(p).children;
        int c = Math.max(0, indexOf(cities, city));
        setValues(cityPicker, cities, c);
        // A province without cities leaves the district picker with a single blank entry.
        List<Region> districts = cities.isEmpty() ? new ArrayList<Region>() : cities.get(c).children;
        setValues(districtPicker, districts, Math.max(0, indexOf(districts, district)));
        // Changing the province resets city and district to index 0 of the new lists.
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                List<Region> cities = provinces.get(newVal).children;
                setValues(cityPicker, cities, 0);
                setValues(districtPicker, cities.isEmpty() ? new ArrayList<Region>() : cities.get(0).children, 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                List<Region> cities = provinces.get(provincePicker.getValue()).children;
                // newVal reaches past the end only when the city picker shows its blank
                // placeholder, and then the districts are cleared.
                setValues(districtPicker, newVal < cities.size() ? cities.get(newVal).children : new ArrayList<Region>(), 0);
            }
        });

        // Full-screen and focusable so the dimmed root receives taps outside the panel.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling the pickers makes a late confirm return early.
                popupWindow = null;
                provincePicker = cityPicker = districtPicker = null;
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads the three pickers back into the tree. An empty children list maps to "", so a province
     * without cities reports an empty city and district.
     */
    private void confirm() {
        if (provincePicker == null) {
            return;
        }
        Region province = provinces.get(provincePicker.getValue());
        Region city = province.children.isEmpty() ? null : province.children.get(cityPicker.getValue());
        Region district = city == null || city.children.isEmpty() ? null : city.children.get(districtPicker.getValue());
        // The listener is taken and the popup closed before the callback runs.
        onRegionChangeListener l = listener;
        dismiss();
        if (l != null) {
            l.onChange(province.name, city == null ? "" : city.name, district == null ? "" : district.name);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private static TextView barButton(Activity activity, String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        int padding = dp(activity, 14);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private static NumberPicker newPicker(Activity activity, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** An empty list shows a single blank entry. */
    private static void setValues(NumberPicker picker, List<Region> regions, int selected) {
        String[] names = new String[Math.max(1, regions.size())];
        names[0] = "";
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).name;
        }
        // Displayed values are cleared first, so the picker never pairs the new range with the
        // previous, possibly shorter, names array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Clamped so a stale index cannot go past the new list.
        picker.setValue(Math.min(selected, names.length - 1));
    }

    /**
     * Exact name match, or -1 for an empty or unknown name.
     */
    private static int indexOf(List<Region> regions, String name) {
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < regions.size(); i++) {
                if (name.equals(regions.get(i).name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Accepts a bare array, or an object whose "data" array (or, when "data" is absent, its
     * "provinces" array) holds the provinces. Any exception returns an empty list.
     */
    private static List<Region> parse(String regions) {
        try {
            Object json = regions.trim().startsWith("{") ? new JSONObject(regions) : new JSONArray(regions);
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                json = object.has("data") ? object.optJSONArray("data") : object.optJSONArray("provinces");
            }
            return children((JSONArray) json);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Recursive reader: for each object, the first present key among cities, districts and
     * children becomes its subtree, so all three levels share one reader. Other non-null values
     * become leaf names through toString, and a null array gives an empty list.
     */
    private static List<Region> children(JSONArray array) {
        List<Region> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            Object item = array.opt(i);
            Region region = new Region();
            if (item instanceof JSONObject) {
                JSONObject object = (JSONObject) item;
                region.name = object.optString("name");
                JSONArray sub = object.optJSONArray("cities");
                if (sub == null) sub = object.optJSONArray("districts");
                if (sub == null) sub = object.optJSONArray("children");
                region.children = children(sub);
            } else if (item != null) {
                region.name = item.toString();
            }
            list.add(region);
        }
        return list;
    }

    private static int dp(Activity activity, float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * children is never null, so callers test isEmpty instead of null.
     */
    private static class Region {
        String name;
        List<Region> children = new ArrayList<>();
    }
}
