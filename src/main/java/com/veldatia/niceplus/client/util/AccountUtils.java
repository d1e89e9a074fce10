/*
 * Keeps the signed-in user in a private SharedPreferences file, as one Gson JSON record under
 * KEY_USER plus separate plain keys for token, user name, avatar URL, chat id and channel id.
 * setUser merges incoming fields into the stored record and mirrors token, name and avatar into
 * their own keys. The token and user key getters read the JSON record, while the name, avatar,
 * chat and channel getters read the plain keys. logout wipes this file and other caches and
 * announces the change through EventBus.
 */
package com.veldatia.niceplus.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.event.LogoutEvent;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.cache.ACache;

import org.greenrobot.eventbus.EventBus;

public class AccountUtils {
    public static final String KEY_ACCOUNT_SP = "account_shared_preferences";
    public static final String KEY_USER = "key_user";
    public static final String KEY_USER_NAME = "key_user_name";
    public static final String KEY_AVATAR_URL = "key_avatar_url";
    public static final String KEY_USER_KEY = "key_user_key";
    public static final String KEY_CHAT_ID = "key_chat_id";
    public static final String KEY_CHANNEL_ID = "key_channel_id";
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_USER_CONNECTIONS = "key_user_connections";

    /**
     * If no user record can be read, getUser returns null, the dereference throws, and the catch
     * leaves the empty string; the value comes from the JSON record, not from KEY_TOKEN.
     */
    public static String getToken() {
        String token = "";
        try {
            token = getUser().token;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    public static void setToken(String token) {
        getSharedPreferences().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getUserKey() {
        String userKey = "";
        try {
            userKey = getUser().user_key;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userKey;
    }

    /**
     * A missing or unparsable record comes back as null, because GsonUtils.parseJson swallows its
     * own errors; the empty User fallback is used only when reading the preferences itself throws.
     */
    public static User getUser() {
        User user = null;
        try {
            String json = getSharedPreferences().getString(KEY_USER, "");
            user = GsonUtils.parseJson(json, User.class);
        } catch (Exception e) {
            e.printStackTrace();
            user = new User();
        }
        return user;
    }

    /**
     * Merge rule: a string field is copied only when non-empty, a number only when above zero, and
     * cellphone_state only when true, so a partial update never clears a stored value; for example
     * a stored height of 170 survives an update whose height is 0.
     */
    public static void setUser(User user) {
        if (user != null) {
            User oldUser = getUser();
            // With a stored record the merged copy is saved; otherwise the incoming user is saved
            // whole, including its empty fields.
            if (oldUser != null) {
                if (user.cellphone_state) {
                    oldUser.cellphone_state = user.cellphone_state;
                }
                if (!TextUtils.isEmpty(user.token)) {
                    oldUser.token = user.token;
                    setToken(user.token);
                }
                if (!TextUtils.isEmpty(user.user_key)) {
                    oldUser.user_key = user.user_key;
                }
                if (!TextUtils.isEmpty(user.user_name)) {
                    oldUser.user_name = user.user_name;
                    setUserName(user.user_name);
                }
                if (!TextUtils.isEmpty(user.sex_type)) {
                    oldUser.sex_type = user.sex_type;
                }
                if (!TextUtils.isEmpty(user.cellphone)) {
                    oldUser.cellphone = user.cellphone;
                }
                if (!TextUtils.isEmpty(user.nick_name)) {
                    oldUser.nick_name = user.nick_name;
                }
                if (!TextUtils.isEmpty(user.birthday)) {
                    oldUser.birthday = user.birthday;
                }
                if (user.height > 0) {
                    oldUser.height = user.height;
                }
                if (user.begin_weight > 0) {
                    oldUser.begin_weight = user.begin_weight;
                }
                if (!TextUtils.isEmpty(user.avatar_url)) {
                    oldUser.avatar_url = user.avatar_url;
                    setAvatarUrl(user.avatar_url);
                }
                if (user.latest_weight > 0) {
                    oldUser.latest_weight = user.latest_weight;
                }
                if (!TextUtils.isEmpty(user.channel_id)) {
                    oldUser.channel_id = user.channel_id;
                }
                if (user.id > 0) {
                    oldUser.id = user.id;
                }
                // commit writes synchronously, so a getUser call right after this returns the
                // merged record; the mirrored keys use apply instead.
                getSharedPreferences().edit().putString(KEY_USER, GsonUtils.toJsonString(oldUser)).commit();
            } else {
                getSharedPreferences().edit().putString(KEY_USER, GsonUtils.toJsonString(user)).commit();
                try {
                    setToken(user.token);
                    setAvatarUrl(user.avatar_url);
                    setUserName(user.user_name);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void requestUserProfile() {

    }

    public static void logout() {
        // The account file is committed empty before the event is posted, so a LogoutEvent handler
        // that reads it finds no user.
        getSharedPreferences().edit().clear().commit();
        EventBus.getDefault().post(new LogoutEvent());
        ACache.get(BaseApplication.getContext()).clear();
        PrefUtils.clearAll();
    }

    /**
     * Login state depends only on the stored cellphone_state flag, not on whether a token is
     * present.
     */
    public static boolean isLogin() {
        User user = getUser();
        return user != null && user.cellphone_state;
    }

    private static SharedPreferences getSharedPreferences() {
        return BaseApplication.getContext().getSharedPreferences(KEY_ACCOUNT_SP, Context.MODE_PRIVATE);
    }

    /**
     * 获取用户名
     */
    public static String getUserName() {
        return getSharedPreferences().getString(KEY_USER_NAME, "");
    }

    public static void setUserName(String username) {
        getSharedPreferences().edit().putString(KEY_USER_NAME, username).apply();
    }

    /**
     * 获取头像地址
     */
    public static String getAvatarUrl() {
        return getSharedPreferences().getString(KEY_AVATAR_URL, "");
    }

    public static void setAvatarUrl(String avatarUrl) {
        getSharedPreferences().edit().putString(KEY_AVATAR_URL, avatarUrl).apply();
    }

    /**
     * 获取chat id
     */
    public static int getChatId() {
        // Returns 0 until setChatId has stored a value.
        return getSharedPreferences().getInt(KEY_CHAT_ID, 0);
    }

    public static void setChatId(int chatId) {
        getSharedPreferences().edit().putInt(KEY_CHAT_ID, chatId).apply();
    }

    /**
     * 获取channel id
     */
    public static String getChannelId() {
        // setUser stores channel_id inside the JSON record only; this key is written just by
        // setChannelId.
        return getSharedPreferences().getString(KEY_CHANNEL_ID, "");
    }

    public static void setChannelId(String channelId) {
        getSharedPreferences().edit().putString(KEY_CHANNEL_ID, channelId).apply();
    }

}
