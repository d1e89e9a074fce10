/*
 * Stores chat-related lists in an ACache as JSON strings and reads them back, with one key per
 * kind of list and, for messages and senders, one key per talk id. Each save turns the list into
 * JSON with GsonUtils and puts the string. Each get reads the string and returns null when nothing
 * or an empty string is stored; otherwise it parses the string back into a list. Regions are kept
 * as a raw string with no JSON step.
 */
package com.veldatia.niceplus.client.util.cache;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.veldatia.niceplus.client.injection.ApplicationContext;
import com.veldatia.niceplus.client.injection.PerActivity;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.model.TalksModel;
import com.veldatia.niceplus.client.util.GsonUtils;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class ACacheWrapper {

    public static final String HOME_TALK_LIST = "HOME_TALK_LIST";
    /**
     * The talk id is appended to this prefix, so talk 42 maps to the key TALK_MESSAGE_LIST42 and
     * each talk gets its own entry.
     */
    public static final String TALK_MESSAGE_LIST = "TALK_MESSAGE_LIST%d";
    /**
     * Uses the same per-talk scheme as the message key, so talk 7 gives TALK_SENDERS7; the
     * prefixes differ, so a talk's senders and messages never share a key.
     */
    public static final String TALK_SENDERS = "TALK_SENDERS%d";
    public static final String REGIONS_LIST = "REGIONS_LIST";
    private ACache cache;

    @Inject
    public ACacheWrapper(@ApplicationContext Context context) {
        // The cache is obtained through ACache.get with the injected application context.
        this.cache = ACache.get(context);
    }

    public void saveHomeTalkList(List<TalksModel.TalksBean> talksList) {
        String listStr = GsonUtils.toJsonString(talksList);
        cache.put(HOME_TALK_LIST, listStr);
    }

    @Nullable
    public List<TalksModel.TalksBean> getHomeTalkList() {
        String listCache = cache.getAsString(HOME_TALK_LIST);
        // A missing entry and an empty stored string both give null, so callers must handle null
        // here rather than expect an empty list.
        if (TextUtils.isEmpty(listCache)) {
            return null;
        } else {
            return GsonUtils.parseList(listCache, TalksModel.TalksBean.class);
        }
    }

    public void saveTalkMessageList(List<MessagesBean> messageList, int talkId) {
        String listStr = GsonUtils.toJsonString(messageList);
        // The key must be built with the same pattern and talk id as in getTalkMessage, or the
        // read will not find what was written.
        String key = String.format(TALK_MESSAGE_LIST, talkId);
        cache.put(key, listStr);
    }

    @Nullable
    public List<MessagesBean> getTalkMessage(int talkId) {
        String key = String.format(TALK_MESSAGE_LIST, talkId);
        String listCache = cache.getAsString(key);
        if (TextUtils.isEmpty(listCache)) {
            return null;
        } else {
            return GsonUtils.parseList(listCache, MessagesBean.class);
        }
    }

    @Nullable
    public List<SenderBean> getTalkSenders(int talkId) {
        // Must match the key format used by saveTalkSenders for the same talk id.
        String key = String.format(TALK_SENDERS, talkId);
        String listCache = cache.getAsString(key);
        if (TextUtils.isEmpty(listCache)) {
            return null;
        } else {
            return GsonUtils.parseList(listCache, SenderBean.class);
        }
    }

    public void saveTalkSenders(List<SenderBean> senders, int talkId) {
        String listStr = GsonUtils.toJsonString(senders);
        String key = String.format(TALK_SENDERS, talkId);
        cache.put(key, listStr);
    }

    public void saveRegions(String regions) {
        // Stored exactly as given, without JSON conversion, so getRegions hands back the same
        // string for the caller to parse.
        cache.put(REGIONS_LIST, regions);
    }

    @Nullable
    public String getRegions() {
        return cache.getAsString(REGIONS_LIST);
    }

    public void clearCache() {
        cache.clear();
    }

}
