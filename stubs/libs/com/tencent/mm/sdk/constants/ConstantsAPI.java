// Stand-in for the WeChat SDK's ConstantsAPI: command type numbers of requests/responses.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_UNKNOWN = 0;
    int COMMAND_PAY_BY_WX = 5;
}
