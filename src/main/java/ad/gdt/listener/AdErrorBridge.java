/*
 * Wraps an AdError so a Bridge caller can read it by numeric id. applyFunction and call answer the
 * same two ids in the same way: 40005 returns the error code and 40006 returns the message. Any
 * other id returns null, and values() returns no ValueSet.
 */
package ad.gdt.listener;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.admob.base.proto.BaseFunction;
import com.qq.e.comm.util.AdError;

public class AdErrorBridge extends BaseFunction implements Bridge {
    public AdError error;

    public AdErrorBridge(AdError error) {
        this.error = error;
    }

    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public <T> T applyFunction(int functionId, SparseArray<Object> valueList, Class<T> type) {
        // If error is null, the code reads as 0 and the message as an empty string, so these ids
        // still give a value.
        if (functionId == 40005) {
            return (T) Integer.valueOf(error != null ? error.getErrorCode() : 0);
        } else if (functionId == 40006) {
            return error != null ? (T) error.getErrorMsg() : (T) "";
        }
        return null;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        // Same lookup as applyFunction, keyed by type; the valueSet argument is not read.
        if (type == 40005) {
            return (T) Integer.valueOf(error != null ? error.getErrorCode() : 0);
        } else if (type == 40006) {
            return error != null ? (T) error.getErrorMsg() : (T) "";
        }
        return null;
    }
}
