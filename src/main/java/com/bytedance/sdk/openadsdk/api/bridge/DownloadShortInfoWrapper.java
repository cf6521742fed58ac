/*
 * Exposes a DownloadShortInfo, holding the id, status and byte counts of a download, to the bridge
 * layer the same way the model wrapper does. values() copies its seven fields under keys 223702 to
 * 223708. invoke and apply take a sparse array whose call id sits under -99999987, while call
 * takes the id directly. Both dispatchers handle equality (223700, comparing against the object
 * under 223709) and hash requests (223701), and every accessor falls back to a fixed default when
 * shortInfo is null.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.function.Function;

public class DownloadShortInfoWrapper implements Bridge, Function {
    public DownloadShortInfo shortInfo;

    public DownloadShortInfoWrapper(DownloadShortInfo shortInfo) {
        this.shortInfo = shortInfo;
    }

    // Handles a call packed into a sparse array; key -99999987 holds the call id.
    public Object invoke(SparseArray<Object> array) {
        if (array == null) {
            return null;
        }
        NativeAdController.BuiltValueSet valueSet = (NativeAdController.BuiltValueSet) new NativeAdController(array).build();
        switch (valueSet.intValue(-99999987)) {
            case -99999986:
                return values().sparseArray();
            case 223700:
                // Autoboxed to Boolean; this compares shortInfo with the argument, not the wrapper
                // with it.
                return equals(valueSet.objectValue(223709, Object.class));
            case 223701:
                hashCode();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public Object apply(Object o) {
        return invoke((SparseArray) o);
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            case 223700:
                 // Boolean.valueOf boxes the result before the unchecked cast to T, since a
                 // primitive cannot be cast to a type variable.
                 return (T) Boolean.valueOf(equals(valueSet.objectValue(223709, Object.class)));
            case 223701:
                 hashCode();
                 return null;
            default:
                 return null;
        }
    }

    @Override
    public ValueSet values() {
        NativeAdController create = NativeAdController.create();
        create.putLong(223702, getId());
        create.putInt(223703, getStatus());
        create.putLong(223704, getTotalBytes());
        create.putLong(223705, getCurrentBytes());
        create.array.put(223706, getFileName());
        create.putInt(223707, getFailStatus());
        create.putBoolean(223708, isOnlyWifi());
        return create.build();
    }

    /**
     * Numeric fields read -1 without an info object, so for example getCurrentBytes returns -1,
     * not 0, when nothing is wrapped.
     */
    public long getId() {
        if (shortInfo != null) {
            return shortInfo.id;
        }
        return -1;
    }

    public int getStatus() {
        if (shortInfo != null) {
            return shortInfo.status;
        }
        return -1;
    }

    public long getTotalBytes() {
        if (shortInfo != null) {
            return shortInfo.totalBytes;
        }
        return -1;
    }

    public long getCurrentBytes() {
        if (shortInfo != null) {
            return shortInfo.currentBytes;
        }
        return -1;
    }

    public String getFileName() {
        if (shortInfo != null) {
            return shortInfo.fileName;
        }
        // Unlike the model wrapper this returns an empty string rather than null, so values()
        // never stores null under 223706.
        return "";
    }

    public int getFailStatus() {
        if (shortInfo != null) {
            return shortInfo.failStatus;
        }
        // Fail status defaults to 0, not -1 like the other numbers.
        return 0;
    }

    public boolean isOnlyWifi() {
        if (shortInfo != null) {
            return shortInfo.onlyWifi;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to DownloadShortInfo.equals, so a wrapper equals whatever its info equals;
        // with no info it returns false for every argument.
        if (shortInfo != null) {
            return shortInfo.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (shortInfo != null) {
            return shortInfo.hashCode();
        }
        return 0;
    }
}
