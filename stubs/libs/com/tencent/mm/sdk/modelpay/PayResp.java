// Stand-in for the WeChat SDK's PayResp: the outcome of a PayReq.
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String returnKey;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public void toBundle(Bundle b) {
        super.toBundle(b);
        b.putString("_wxapi_payresp_prepayid", prepayId);
        b.putString("_wxapi_payresp_returnkey", returnKey);
        b.putString("_wxapi_payresp_extdata", extData);
    }

    @Override
    public void fromBundle(Bundle b) {
        super.fromBundle(b);
        prepayId = b.getString("_wxapi_payresp_prepayid");
        returnKey = b.getString("_wxapi_payresp_returnkey");
        extData = b.getString("_wxapi_payresp_extdata");
    }
}
