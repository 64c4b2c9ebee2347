/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served here): WeChat's answer to a request. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
}
