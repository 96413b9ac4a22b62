package com.galvarel.online.wxapi;

import android.os.Bundle;

import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.pay.PayContast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the result of a payment started by WeiXinPayUtil. A paid result
 * goes out on RxBus as WEIXIN_PAY_SUCCESS with the trade's prepay id, any other as
 * WEIXIN_PAY_FAIL, for SelectPayMethodActivity and SectionPayActivity. It shows nothing and
 * closes at once.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected int setLayoutResId() {
        return -1;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        WXAPIFactory.createWXAPI(this, PayContast.WXAPPID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getDefault().send(Events.WEIXIN_PAY_SUCCESS, ((PayResp) baseResp).prepayId);
        } else {
            RxBus.getDefault().send(Events.WEIXIN_PAY_FAIL, null);
        }
    }
}
