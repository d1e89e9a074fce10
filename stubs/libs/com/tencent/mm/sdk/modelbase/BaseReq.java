// Stand-in for the WeChat SDK's BaseReq: a request sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    /** Whether the request carries what it needs; sendReq refuses requests that do not. */
    public abstract boolean checkArgs();
}
