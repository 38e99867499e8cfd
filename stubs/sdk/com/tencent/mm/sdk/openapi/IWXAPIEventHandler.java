/*
 * Stand-in for the old messaging SDK interface com.tencent.mm.sdk.openapi.IWXAPIEventHandler.
 * Not the SDK's code: written for this app from its callers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
