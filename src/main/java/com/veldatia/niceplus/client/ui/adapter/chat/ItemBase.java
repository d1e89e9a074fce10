/*
 * Sets out the contract for chat list items. AdapterItem supplies the row frame, while subclasses
 * add a content layout and three hooks that the sender and receiver bases call to bind, configure
 * and fill it.
 */
package com.veldatia.niceplus.client.ui.adapter.chat;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.ui.adapter.IChat;

import kale.adapter.item.AdapterItem;

public abstract class ItemBase implements AdapterItem<MessagesBean> {

    /**
     * Set through setIChat; subclasses send replies through it, so it must be set before any
     * answer is submitted.
     */
    protected IChat iChat;

    public void setIChat(IChat iChat) {
        this.iChat = iChat;
    }

    @LayoutRes
    public abstract int getContentLayoutResId();

    // 绑定子布局的view
    public abstract void bindContentViews(View view);

    // 处理子布局的View
    public abstract void setContentViews();

    // 处理子布局的数据
    public abstract void handleContentView(MessagesBean msg, int position);
}
