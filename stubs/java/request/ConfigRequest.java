// Stand-in for the payment SDK's dynamic-config request to the payment gateway. No such server is reached here:
// send answers null ("no response"), which jaldenia/DynamicConfig treats as nothing fetched.
package request;

import android.content.Context;

import biz.BizContext;

import net.NetResponse;

public class ConfigRequest {
    public NetResponse send(BizContext rec, Context context) {
        return null;
    }
}
