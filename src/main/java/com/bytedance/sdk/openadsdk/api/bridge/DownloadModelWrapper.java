/*
 * Exposes a DownloadModel to the bridge layer in two ways: reading its properties and performing a
 * few actions on it. values() copies every readable property into a ValueSet under keys 223400 to
 * 223442, and invoke returns that snapshot as a sparse array when asked with id -99999986. Actions
 * arrive either through invoke or apply, with the id under key -99999987 of a sparse array, or
 * through call with the id as an argument. Both routes send 223417, 223419, 223420 and 223430 to
 * the force methods and setFilePath, and all reads and actions go through the one mutable model
 * field.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import bridge.proto.values.core.builder.impl.NativeAdController;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

public class DownloadModelWrapper implements Bridge, Function {
    /**
     * Read on every getter call rather than cached, so reassigning it changes later results; when
     * null, each getter returns null, 0 or false and each action does nothing.
     */
    public DownloadModel model;

    public DownloadModelWrapper(DownloadModel model) {
        this.model = model;
    }

    // Handles a call packed into a sparse array; key -99999987 holds the call id.
    public Object invoke(SparseArray<Object> array) {
        if (array == null) {
            return null;
        }
        // Rebuilds the array into a value set so the call id and arguments can be read with typed
        // accessors; the cast assumes build() yields a BuiltValueSet.
        NativeAdController.BuiltValueSet valueSet = (NativeAdController.BuiltValueSet) new NativeAdController(array).build();
        switch (valueSet.intValue(-99999987)) {
            // -99999986 asks for a snapshot: values() is rebuilt from the current model and
            // returned as its raw sparse array.
            case -99999986:
                return values().sparseArray();
            case 223417:
                forceWifi();
                // Action cases break to the shared null return, since the forwarded model methods
                // return nothing.
                break;
            case 223419:
                forceHideToast();
                break;
            case 223420:
                forceHideNotification();
                break;
            case 223430:
                // The new path is read from key 223431; the result is whatever
                // DownloadModel.setFilePath returns, or null when model is null.
                return setFilePath(valueSet.objectValue(223431, String.class));
            // Unknown ids return null without touching the model.
            default:
                break;
        }
        return null;
    }

    @Override
    public Object apply(Object o) {
        // A null argument passes the cast and makes invoke return null; any argument that is not a
        // SparseArray throws ClassCastException here.
        return invoke((SparseArray) o);
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Mirrors invoke for callers holding a ValueSet: the same action ids, cls ignored, and
        // null for every action that has no result; the snapshot id -99999986 is not handled here
        // and returns null.
        switch (i) {
            case 223417:
                forceWifi();
                return null;
            case 223419:
                forceHideToast();
                return null;
            case 223420:
                forceHideNotification();
                return null;
            case 223430:
                 // A null value set returns null before the model is touched.
                 if (valueSet != null) {
                     // The cast to T is unchecked, so a cls that does not match DownloadModel only
                     // fails where the caller uses the result.
                     return (T) setFilePath(valueSet.objectValue(223431, String.class));
                 }
                 return null;
            default:
                return null;
        }
    }

    @Override
    public ValueSet values() {
        // Object values go straight into the backing array while primitives use typed puts; with a
        // null model every entry is still written, holding null, 0 or false.
        NativeAdController create = NativeAdController.create();
        create.array.put(223400, getDownloadUrl());
        create.array.put(223401, getBackupUrls());
        create.array.put(223402, getNotificationJumpUrl());
        create.putLong(223403, getId());
        create.array.put(223404, getMd5());
        create.putLong(223405, getExpectFileLength());
        create.putLong(223406, getExtraValue());
        create.array.put(223407, getName());
        create.array.put(223408, getMimeType());
        create.array.put(223409, getHeaders());
        // Boolean getters short-circuit on a null model, so these keys read false rather than
        // failing.
        create.putBoolean(223410, isShowToast());
        create.putBoolean(223411, isShowNotification());
        create.putBoolean(223412, isNeedWifi());
        create.putBoolean(223413, isInExternalPublicDir());
        create.putBoolean(223414, isVisibleInDownloadsUi());
        create.array.put(223415, getFilePath());
        create.array.put(223416, getFileName());
        // Keys 223417, 223419 and 223420 are left out of the snapshot; those numbers serve as
        // action ids in invoke and call.
        create.array.put(223418, getDownloadSettings());
        create.putBoolean(223421, needIndependentProcess());
        create.putInt(223422, getVersionCode());
        create.array.put(223423, getVersionName());
        create.putBoolean(223424, isAd());
        create.array.put(223425, getLogExtra());
        create.array.put(223426, getPackageName());
        create.array.put(223427, getAppIcon());
        create.array.put(223428, getDeepLink());
        create.array.put(223429, getClickTrackUrls());
        create.array.put(223430, getExtra());
        create.putInt(223431, getModelType());
        create.array.put(223432, getQuickAppModel());
        create.putBoolean(223433, isAutoInstallWithoutNotification());
        create.array.put(223434, getDownloadFileUriProvider());
        create.putBoolean(223435, shouldDownloadWithPatchApply());
        create.putInt(223436, getExecutorGroup());
        create.putInt(223437, getFunnelType());
        create.array.put(223438, getStartToast());
        create.array.put(223439, getSdkMonitorScene());
        create.putBoolean(223440, isAutoInstall());
        create.putBoolean(223441, isDistinctDir());
        create.putBoolean(223442, isEnablePause());
        return create.build();
    }

    /**
     * Every getter below follows one rule: delegate to model when present, else return null for
     * objects, 0 for numbers and false for flags, so values() never dereferences a null model.
     */
    public String getDownloadUrl() {
        if (model != null) {
            return model.getDownloadUrl();
        }
        return null;
    }

    public List<String> getBackupUrls() {
        if (model != null) {
            return model.getBackupUrls();
        }
        return null;
    }

    public String getNotificationJumpUrl() {
        if (model != null) {
            return model.getNotificationJumpUrl();
        }
        return null;
    }

    /**
     * 0 doubles as the no-model id, so a real id of 0 cannot be told apart from a missing model
     * here.
     */
    public long getId() {
        if (model != null) {
            return model.getId();
        }
        return 0;
    }
    
    public String getMd5() {
        if (model != null) {
            return model.getMd5();
        }
        return null;
    }
    
    public long getExpectFileLength() {
        if (model != null) {
            return model.getExpectFileLength();
        }
        return 0;
    }
    
    public long getExtraValue() {
        if (model != null) {
            return model.getExtraValue();
        }
        return 0;
    }
    
    public String getName() {
        if (model != null) {
            return model.getName();
        }
        return null;
    }
    
    public String getMimeType() {
        if (model != null) {
            return model.getMimeType();
        }
        return null;
    }
    
    public String getLogExtra() {
        if (model != null) {
            return model.getLogExtra();
        }
        return null;
    }

    public Map<String, String> getHeaders() {
        if (model != null) {
            return model.getHeaders();
        }
        return null;
    }
    
    public boolean isAd() {
        return model != null && model.isAd();
    }
    
    public boolean isShowToast() {
        return model != null && model.isShowToast();
    }

    public boolean isShowNotification() {
        return model != null && model.isShowNotification();
    }
    
    public boolean isNeedWifi() {
        return model != null && model.isNeedWifi();
    }

    public boolean isInExternalPublicDir() {
        return model != null && model.isInExternalPublicDir();
    }
    
    public boolean isVisibleInDownloadsUi() {
        return model != null && model.isVisibleInDownloadsUi();
    }
    
    public String getFilePath() {
        if (model != null) {
            return model.getFilePath();
        }
        return null;
    }

    /**
     * Unlike the getters this changes the model; it returns whatever model.setFilePath returns.
     */
    public DownloadModel setFilePath(String filePath) {
        if (model != null) {
            return model.setFilePath(filePath);
        }
        return null;
    }
    
    public String getFileName() {
        if (model != null) {
            return model.getFileName();
        }
        return null;
    }
    
    /**
     * Each force method mutates the model in place and returns nothing, which is why invoke and
     * call return null for these ids.
     */
    public void forceWifi() {
        if (model != null) {
            model.forceWifi();
        }
    }
    
    public JSONObject getDownloadSettings() {
        if (model != null) {
            return model.getDownloadSettings();
        }
        return null;
    }
    
    public void forceHideToast() {
        if (model != null) {
            model.forceHideToast();
        }
    }
    
    public void forceHideNotification() {
        if (model != null) {
            model.forceHideNotification();
        }
    }
    
    public boolean needIndependentProcess() {
        return model != null && model.needIndependentProcess();
    }
    
    /**
     * getVersionCode and getModelType return 0 with no model; values() stores that 0 under 223422
     * and 223431.
     */
    public int getVersionCode() {
        if (model != null) {
            return model.getVersionCode();
        }
        return 0;
    }
    
    public String getVersionName() {
        if (model != null) {
            return model.getVersionName();
        }
        return null;
    }
    
    public String getPackageName() {
        if (model != null) {
            return model.getPackageName();
        }
        return null;
    }

    public String getAppIcon() {
        if (model != null) {
            return model.getAppIcon();
        }
        return null;
    }

    public DeepLink getDeepLink() {
        if (model != null) {
            return model.getDeepLink();
        }
        return null;
    }

    /**
     * Delegates to getClickTrackUrl on the model; the wrapper's name is the only one that differs
     * here.
     */
    public List<String> getClickTrackUrls() {
        if (model != null) {
            return model.getClickTrackUrl();
        }
        return null;
    }

    public JSONObject getExtra() {
        if (model != null) {
            return model.getExtra();
        }
        return null;
    }

    public int getModelType() {
        if (model != null) {
            return model.getModelType();
        }
        return 0;
    }

    public com.ss.android.download.api.model.d getQuickAppModel() {
        if (model != null) {
            return model.getQuickAppModel();
        }
        return null;
    }

    /**
     * Maps to autoInstallWithoutNotification on the model, just as isDistinctDir and isEnablePause
     * map to distinctDir and enablePause.
     */
    public boolean isAutoInstallWithoutNotification() {
        if (model != null) {
            return model.autoInstallWithoutNotification();
        }
        return false;
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        if (model != null) {
            return model.getDownloadFileUriProvider();
        }
        return null;
    }

    public boolean shouldDownloadWithPatchApply() {
        if (model != null) {
            return model.shouldDownloadWithPatchApply();
        }
        return false;
    }

    public int getExecutorGroup() {
        if (model != null) {
            return model.getExecutorGroup();
        }
        return 0;
    }

    public int getFunnelType() {
        if (model != null) {
            return model.getFunnelType();
        }
        return 0;
    }

    public String getStartToast() {
        if (model != null) {
            return model.getStartToast();
        }
        return null;
    }

    public String getSdkMonitorScene() {
        if (model != null) {
            return model.getSdkMonitorScene();
        }
        return null;
    }

    public boolean isAutoInstall() {
        if (model != null) {
            return model.isAutoInstall();
        }
        return false;
    }

    public boolean isDistinctDir() {
        if (model != null) {
            return model.distinctDir();
        }
        return false;
    }

    public boolean isEnablePause() {
        if (model != null) {
            return model.enablePause();
        }
        return false;
    }
}
