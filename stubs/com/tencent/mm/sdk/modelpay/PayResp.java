// Stand-in for the WeChat SDK: the result of a PayReq, naming its prepay id and extra data.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	public String prepayId, extData;
}
