/*
 * Exposes an AdError through the Bridge protocol. Operation 40005 yields its error code and 40006
 * its message, falling back to 0 and an empty string when no error is held. Any other code yields
 * null.
 */
package mediation.banner.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.qq.e.comm.util.AdError;

public class ErrorBridge implements Bridge {

    public AdError error;

    public ErrorBridge(AdError error) {
        this.error = error;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {

        if (i == 40005) {
            int code = error != null ? error.getErrorCode() : 0;
            return (T) (Integer) code;
        } else if (i == 40006) {
            return error != null ? (T) error.getErrorMsg() : (T) "";
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
