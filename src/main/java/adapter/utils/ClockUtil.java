/*
 * Static helpers for ad-mediation adapters (loader choice, bidding flags, typed reads from extra
 * maps, view binders, plugin jar preparation), the calendar widget (per-day lunar and solar-term
 * data, week alignment, styled attributes), device queries, and small colour, hex, JSON and byte
 * utilities. Some methods share static state: generateRsaKeyPair stores the pair that rsaEncrypt
 * and getPublicKeyBase64 read, so it must run first; encryptedCache memoises getEncryptedBytes;
 * initialized limits initTTAdSdk to one successful setup; createLunarInfo keeps a per-year term
 * table in TextFormatter statics. blendColor builds on the two sRGB curve helpers, and
 * isVisibleOnScreen drives assertNoVisibleNestedScrolling.
 */
package adapter.utils;

import ads.mediation.feed.AdCustomController;
import ads.mediation.feed.AdSdkCallback;

import ad.gdt.listener.AdLogger;
import ad.gdt.listener.LoaderSwitch;
import app.ads.helper.AdViewHelper;
import app.anim.core.AnimationComposition;
import app.anim.core.entry.AnimationEntry;
import app.anim.core.model.value.AnimatedImage;
import app.anim.core.model.value.DrawableSource;
import app.anim.core.model.value.ImageLoader;
import app.anim.core.model.value.ImageSource;
import app.anim.core.parser.AnimatedImageParser;
import app.anim.core.parser.DrawableSourceParser;
import app.anim.core.parser.EntryListParser;
import app.anim.core.parser.EntryValueParser;
import app.anim.core.parser.ImageLoaderParser;
import app.anim.core.parser.ImageSourceParser;
import app.anim.core.parser.reader.AnimationReader;
import app.anim.core.util.ScaleUtils;
import app.calendar.mode.CalendarMode;
import app.calendar.model.LunarDate;
import app.calendar.model.LunarInfoHolder;
import app.calendar.util.CalendarAttrs;
import app.calendar.util.LibraryException;
import app.calendar.util.LunarConverter;
import app.calendar.util.SolarHolidays;
import app.common.log.LogHelper;
import app.location.encoding.text.ByteEncoder;
import app.text.format.TextFormatter;
import app.location.gps.tracker.CellRecord;
import app.location.security.codec.cipher.DataCipher;
import app.location.security.codec.cipher.KeyProvider;
import app.location.security.codec.rsa.KeyNumbers;
import app.navigation.bar.NavigationBarInfo;
import app.navigation.bar.NavigationBarType;
import datetime.local.model.CalendarDay;
import datetime.local.model.TimeUnitField;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.NestedScrollingChild;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.admob.base.proto.BridgeWrapper;
import com.bytedance.msdk.adapter.ks.base.config.MApiIMediationViewBinderReversal;
import com.bytedance.msdk.adapter.ks.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.gyf.immersionbar.OSUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.necer.R;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.plugin.h;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;
import com.umeng.commonsdk.UMConfigure;

import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockUtil {
    public static Location location;
    public static long timestampMillis;
    public static CellRecord pluginLoader;
    /**
     * Filled lazily by generateRsaKeyPair and read by rsaEncrypt and getPublicKeyBase64; while it
     * is null, those two return null.
     */
    public static KeyPair rsaKeyPair;//RSA密钥对
    public static String displayText;
    /**
     * Memo for getEncryptedBytes: filled on the first call and then returned as the same array
     * instance, so a caller that edits the returned bytes changes what later callers get.
     */
    public static byte[] encryptedCache;

    /**
     * sRGB decoding for one channel in the range 0 to 1. Values up to 0.04045 use the linear
     * segment and larger ones the 2.4 power curve; for example 0.5 gives about 0.214 and 0.02
     * gives about 0.00155.
     */
    public static float srgbToLinear(float srgb) {
        return srgb <= 0.04045f ? srgb / 12.92f :
                (float) Math.pow((srgb + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of srgbToLinear: linear values up to 0.0031308 are scaled by 12.92 and larger ones
     * go through the 1/2.4 power, so about 0.214 returns to about 0.5. blendColor pairs the two so
     * that channels are mixed in linear light.
     */
    public static float linearToSrgb(float linear) {
        return linear <= 0.0031308f ? linear * 12.92f :
                (float) (1.055f * Math.pow(linear, 1.f / 2.4f) - 0.055f);
    }
    /**
     * Set by initTTAdSdk only after TTAdSdk.init and start have both returned, so later calls skip
     * setup; an exception in either leaves it false and the next call tries again.
     */
    public static boolean initialized;

    /**
     * Copies every key of newJsonObject into jsonObject in place and returns that same object, so
     * a key present in both ends up with the new value. A null second argument returns the first
     * unchanged. A JSONException stops the copy midway, keeping the keys copied so far, and is
     * only logged.
     */
    public static JSONObject mergeJson(JSONObject jsonObject, @Nullable JSONObject newJsonObject) {

        if (newJsonObject != null) {
            try {
                Iterator<String> keys = newJsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, newJsonObject.opt(key));
                }
            } catch (JSONException e) {
                LogHelper.logError("U SHALL NOT PASS!", e);
            }
        }

        return jsonObject;
    }

    /**
     * Chooses between the plugin loader and the default loader. The plugin path runs only when the
     * slot extras carry load_type equal to load_plugin_gdt_adapter_v2 and both startLoaderFunc and
     * activity are non-null. In every other case originAdsAction.useOriginLoader() is called, so
     * originAdsAction must not be null then.
     */
    public static void loadGdtAdapterV2(Context activity, MediationAdSlotValueSet valueSet, Function startLoaderFunc
            , Function callBackFun, LoaderSwitch originAdsAction) {
        String loadType = "";
        if (valueSet != null && valueSet.getExtraObject() != null) {
            Map<String, Object> extraData = valueSet.getExtraObject();
            loadType = (String) extraData.get("load_type");
        }

        boolean gdtAdv2Type = TextUtils.equals(loadType, "load_plugin_gdt_adapter_v2");
        boolean gdtAdv2;
        if (gdtAdv2Type && startLoaderFunc != null) {
            gdtAdv2 = true;
        } else {
            gdtAdv2 = false;
        }
        boolean canLoadGdt = false;

        // Kept as Object because load_can_log may hold any type; only a Boolean true turns logging
        // on, and anything else, including a missing entry, turns it off.
        Object canLog = false;
        if (valueSet != null && valueSet.getExtraObject() != null) {
            Map<String, Object> extraData = valueSet.getExtraObject();
            canLog = extraData.get("load_can_log");
        }

        // AdLogger.debugEnabled is a shared static, so each call overwrites the previous slot's
        // setting before either loader starts.
        AdLogger.debugEnabled = canLog instanceof Boolean && (Boolean) canLog;


        if (gdtAdv2) {
            if (activity != null && startLoaderFunc != null) {
                SparseArray<Object> extra = new SparseArray<>();
                AdViewHelper.putSparseObject(20000, extra, -99999987, -99999985, null);
                // The callback is unwrapped first: a BridgeWrapper contributes its getBridge()
                // result, and any other callBackFun goes in as is.
                extra.put(10010, callBackFun instanceof BridgeWrapper ? ((BridgeWrapper) callBackFun).getBridge() : callBackFun);
                extra.put(10011, "gdt");
                extra.put(10000, activity);
                // If apply throws, the exception leaves this method before canLoadGdt is set, and
                // the default loader is not tried.
                startLoaderFunc.apply(extra);
                canLoadGdt = true;

            }
        }

        // canLoadGdt becomes true only after startLoaderFunc.apply has returned, so the default
        // loader never runs after a successful plugin start.
        if (!gdtAdv2 || !canLoadGdt) {
            originAdsAction.useOriginLoader();
        }

    }

    /**
     * Writes the plugin jar from the gdt_plugin asset folder into jarFile, records version data in
     * verFile, then passes the jar through h.OooO0o. The jar is either handed whole to h.a or,
     * when CustomPkgConstants supplies an XOR key, streamed through the loop below. Any failure is
     * logged and rethrown. A false result from h.a or h.OooO0o surfaces as an Exception after the
     * streams are closed.
     */
    public static void preparePluginJar(Context context, File jarFile, File verFile) throws Throwable {
        AssetManager assets = context.getAssets();
        InputStream in = null;
        FileOutputStream out = null;
        boolean result = true;
        try {
            h.OooO00o();
            String[] list = assets.list("gdt_plugin");
            // Arrays.binarySearch finds the name reliably only when the asset listing is sorted. A
            // negative result means the jar is absent, and the message then lists what the folder
            // does contain.
            if (Arrays.binarySearch(list, "gdtadv2.jar") < 0) {
                String msg = "Asset Error";
                if (list != null && list.length > 0) {
                    msg += " " + TextUtils.join(",", list);
                } else {
                    msg += " no asset";
                }
                GDTLogger.e(msg);
                throw new Exception(msg);
            }
            // Resolves to the jar inside gdt_plugin with the platform separator, the same entry
            // the listing check looked for.
            String pluginPath = "gdt_plugin" + File.separator + "gdtadv2" + ".jar";
            String buildInSig = Sig.ASSET_PLUGIN_SIG;
            buildInSig = buildInSig == null ? "" : buildInSig;

            h.OooO0OO(context);
            // The version record is the built-in plugin version and the asset signature joined by
            // #####. A null signature was turned into an empty string just above, so it is written
            // as an empty part rather than the text null.
            h.OooO0o0(SDKStatus.getBuildInPluginVersion() + "#####" + buildInSig, verFile);
            if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                result = h.a(assets.open(pluginPath), jarFile);
            } else {
                in = assets.open(pluginPath);
                // Makes the target writable before it is overwritten; FileOutputStream truncates
                // any existing jar.
                if (!jarFile.canWrite()) {
                    jarFile.setWritable(true);
                }
                out = new FileOutputStream(jarFile);
                // Key bytes come from the UTF-8 form of the key string and are reused cyclically.
                byte[] key = CustomPkgConstants.getAssetPluginXorKey().getBytes(Charset.forName("UTF-8"));
                byte[] bytes = new byte[1024];
                int len, total = 0;
                int keyIndex = 0;
                // the first 64 bytes are copied as they are, the rest is XORed with the key
                while ((len = in.read(bytes)) > 0) {
                    for (int i = 0; i < len; i++) {
                        // total counts bytes across every read, not per buffer, so the 64-byte
                        // prefix holds even when the first read returns fewer than 64 bytes.
                        // keyIndex advances only for bytes past the prefix: with a 3-byte key,
                        // stream bytes 64, 65, 66 and 67 take key[0], key[1], key[2] and key[0].
                        if (total++ < 64) {
                            continue;
                        }
                        bytes[i] = (byte) (key[keyIndex++ % key.length] ^ bytes[i]);
                    }
                    out.write(bytes, 0, len);
                }

            }

            // Only a successful copy is passed on to h.OooO0o, whose result becomes the final
            // outcome.
            if (result) {
                result = h.OooO0o(jarFile, context);
            }
        } catch (Throwable e) {
            GDTLogger.e("插件加载失败", e);
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        // A false result is reported only here, after the finally block has closed both streams.
        if (!result) {
            throw new Exception("Plugin prepare failed");
        }
    }
    public static byte[] keyBytes;

    /**
     * True when the slot asks for a dynamic adapter (dynamic_adapter_type equal to 1) and the
     * loader is client bidding, or when wf_dynamic_adapter_type is 1 and getBiddingType() returns
     * 0. Flags stored as anything other than an Integer count as off. For example,
     * dynamic_adapter_type 1 with isClientBidding false and no waterfall flag gives false.
     */
    public static boolean isDynamicBidding(MediationAdLoaderBaseFunction baseFunction, MediationAdSlotValueSet slotValueSet) {
        if (baseFunction == null || slotValueSet == null) {
            return false;
        }

        Map<String, Object> extraObject = slotValueSet.getExtraObject();
        boolean isDyUser = false;
        Object dType = null;
        if (extraObject != null) {
            dType = extraObject.get("dynamic_adapter_type");
            if (dType instanceof Integer) {
                isDyUser = ((Integer) dType) == 1;
            }
        }
        boolean isClientBidding = baseFunction.isClientBidding();

        boolean isDynamicWf = false;
        if (slotValueSet.getExtraObject() != null) {
            Object wfDType = slotValueSet.getExtraObject().get("wf_dynamic_adapter_type");
            if (wfDType instanceof Integer) {
                isDynamicWf = ((Integer) wfDType) == 1;
            }
        }
        boolean isBOtherBidding = false;
        try {
            // A getBiddingType that throws is caught here, so that loader simply counts as not
            // having bidding type 0.
            isBOtherBidding = baseFunction.getBiddingType() == 0;
        } catch (Throwable e) {
        }


        return (isDyUser && isClientBidding)
                || (isDynamicWf && isBOtherBidding);
    }

    /**
     * Same decision as isDynamicBidding, applied to the ks adapter's loader and slot types, which
     * are separate classes from the gdt ones.
     */
    public static boolean isDynamicBiddingKs(com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction baseFunction, com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet slotValueSet) {
        if (baseFunction == null || slotValueSet == null) {
            return false;
        }

        Map<String, Object> extraObject = slotValueSet.getExtraObject();
        boolean isDyUser = false;
        Object dType = null;
        if (extraObject != null) {
            dType = extraObject.get("dynamic_adapter_type");
            if (dType instanceof Integer) {
                isDyUser = ((Integer) dType) == 1;
            }
        }
        boolean isClientBidding = baseFunction.isClientBidding();

        boolean isDynamicWf = false;
        if (slotValueSet.getExtraObject() != null) {
            Object wfDType = slotValueSet.getExtraObject().get("wf_dynamic_adapter_type");
            if (wfDType instanceof Integer) {
                isDynamicWf = ((Integer) wfDType) == 1;
            }
        }
        boolean isBOtherBidding = false;
        try {
            isBOtherBidding = baseFunction.getBiddingType() == 0;
        } catch (Throwable e) {
        }


        return (isDyUser && isClientBidding)
                || (isDynamicWf && isBOtherBidding);
    }

    /**
     * Only logs the message as a warning. data is ignored and the result is always true, so a
     * caller that tests it always takes the true branch.
     */
    public static boolean logAssertFailure(Object data, String msg) {
        LogHelper.logWarning("[Assert failed] " + msg, null);
        return true;
    }
    public static String cachedText;


    /**
     * Hex MD5 of the whole array. Each of the 16 digest bytes is masked to 0..255 and written as
     * two digits, so the result is always 32 characters; byte 0x0A becomes 0a, or 0A when
     * isUpperCase is set. A missing MD5 provider surfaces as a RuntimeException.
     */
    public static String md5Hex(byte[] bt, boolean isUpperCase) {
        try {
            //使用MD5算法类，传入MD5算法
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            //使用MessageDigest对象的reset方法做些复位操作。
            messageDigest.reset();
            //MessageDigest 对象通过使用 update方法处理数据， 使用指定的byte数组更新摘要.
            messageDigest.update(bt);
            //调用是 digest方法后，摘要已完成
            byte[] digest = messageDigest.digest();
            StringBuilder hexstr = new StringBuilder();
            String shaHex = "";
            for (byte aDigest : digest) {
                shaHex = Integer.toHexString(aDigest & 0xFF);
                if (isUpperCase) {
                    shaHex = shaHex.toUpperCase();
                }
                if (shaHex.length() == 1) {
                    //位数不足补0
                    hexstr.append(0);
                }
                hexstr.append(shaHex).append("");
            }
            return hexstr.toString();
        } catch (NoSuchAlgorithmException e) {
            //把检查异常封装为运行时异常抛出
            throw new RuntimeException(e);
        }
    }

    /**
     * Minimum-version check against the installed KsAdSDK; the part-by-part comparison is done by
     * compareVersions.
     */
    public static boolean isSdkVersionAtLeast(String version) {
        String sdkVersion = "0.0";
        try {
            sdkVersion = KsAdSDK.getSDKVersion();
        } catch (Throwable e) {
        }

        // The versions are compared part by part as numbers, so "3.3.40" ranks above "3.3.5".
        // A version lookup that throws leaves "0.0", and a null
        // or empty version on either side gives false.
        return !TextUtils.isEmpty(sdkVersion)
                && !TextUtils.isEmpty(version)
                && compareVersions(sdkVersion, version) >= 0;
    }

    /**
     * Walks both dotted strings part by part, padding the shorter one with 0, so 3.3 and 3.3.0
     * compare equal. Each pair is compared as long numbers. If either part is not a number, that
     * pair falls back to String.compareTo, so 3.1a against 3.10 compares the texts 1a and 10 and
     * comes out positive. The first unequal pair decides the sign.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Enforces the strict order min < mid < max, checking the first pair before the second. Equal
     * values are rejected, so 1, 1, 3 fails the minimum check and 1, 3, 3 fails the maximum check.
     */
    public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call " +
                    "setMinimumZoom() with a more appropriate value");
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call " +
                    "setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * Same strict ordering rule and messages as checkZoomLevels.
     */
    public static void checkZoomLevelsCopy(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call " +
                    "setMinimumZoom() with a more appropriate value");
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call " +
                    "setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * Mixes two ARGB colours at the given fraction. RGB channels are converted to linear light
     * with srgbToLinear, and each channel, with alpha kept linear, goes through
     * AdViewHelper.linearMapFloat with the fraction. RGB is then converted back with linearToSrgb,
     * scaled to 0..255 and repacked. Identical inputs return at once.
     */
    public static int blendColor(float fraction, int from, int to) {
        if (from == to) {
            return from;
        }
        // The shift binds tighter than &, so each line takes one byte: for 0x80FF4020, alpha is
        // 0x80 (128), red 0xFF, green 0x40 and blue 0x20. Dividing by 0xFF below maps each byte
        // into 0..1.
        float fromAr = from >> 24 & 0xFF;
        float fromR = from >> 16 & 0xFF;
        float fromG = from >> 8 & 0xFF;
        float fromB = from & 0xFF;


        // Alpha is only normalised. The sRGB curve is applied to the colour channels alone, and
        // alpha is not converted back later either.
        float fromLinearAr = fromAr / 0xFF;
        float fromLinearR = srgbToLinear(fromR / 0xFF);
        float fromLinearG = srgbToLinear(fromG / 0xFF);
        float fromLinearB = srgbToLinear(fromB / 0xFF);


        float toAr = to >> 24 & 0xFF;
        float toR = to >> 16 & 0xFF;
        float toG = to >> 8 & 0xFF;
        float toB = to & 0xFF;


        float toLinearAr = toAr / 0xFF;
        float toLinearR = srgbToLinear(toR / 0xFF);
        float toLinearG = srgbToLinear(toG / 0xFF);
        float toLinearB = srgbToLinear(toB / 0xFF);


        float linearA = AdViewHelper.linearMapFloat(toLinearAr, fromLinearAr, fraction, fromLinearAr);
        float linearR = AdViewHelper.linearMapFloat(toLinearR, fromLinearR, fraction, fromLinearR);
        float linearG = AdViewHelper.linearMapFloat(toLinearG, fromLinearG, fraction, fromLinearG);
        float linearB = AdViewHelper.linearMapFloat(toLinearB, fromLinearB, fraction, fromLinearB);

        float srgbR = linearToSrgb(linearR);
        float srgbG = linearToSrgb(linearG);
        float srgbB = linearToSrgb(linearB);


        // Math.round of each 0..1 value times 255 brings the channel back to a byte. Alpha sits in
        // the top byte, so an alpha of 128 or more yields a negative int, as usual for packed
        // ARGB.
        int ar = Math.round(linearA * 0xFF);
        int r = Math.round(srgbR * 0xFF);
        int g = Math.round(srgbG * 0xFF);
        int b = Math.round(srgbB * 0xFF);

        return ar << 24 | (r << 16) | (g << 8) | b;
    }

    /**
     * Builds the calendar cell data for one solar day: its lunar date, the solar term falling on
     * it, the solar holiday from SolarHolidays and a lunar festival name. The next day's lunar
     * date is computed only to spot the last day of the twelfth lunar month.
     */
    public static LunarInfoHolder createLunarInfo(CalendarDay cal) {
        LunarInfoHolder info = new LunarInfoHolder();
        int year = cal.getYear();
        int month = cal.getMonthOfYear();
        int day = cal.getDayOfMonth();

        LunarDate lunarDate = LunarConverter.solarToLunar(year, month, day);
        // plusDays handles month and year rollover, so the last day of a year is compared with the
        // first day of the next.
        CalendarDay nextCalendar = cal.plusDays(1);
        LunarDate nextLunarDate = LunarConverter.solarToLunar(nextCalendar.getYear(), nextCalendar.getMonthOfYear(), nextCalendar.getDayOfMonth());

        info.lunar = lunarDate;
        info.date = cal;

        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder monthXX = new StringBuilder();
        if (month < 10) {
            monthXX.append("0").append(month);
        } else {
            monthXX.append(month).append("");
        }
        // Lookup key for the term list: the month zero-padded to two digits, then the day without
        // padding, so March 5 becomes 035 and December 21 becomes 1221. It matches only entries
        // that AdViewHelper.appendFormattedAndAdd stored in the same form.
        String yearMonthDay = stringBuilder.append(monthXX.toString()).append(day).toString();

        // solar terms are cached per year
        if (TextFormatter.cachedYear != year) {
            // cachedYear, termNames and termDates are shared statics, so a call for another year
            // rebuilds them and discards the previous year's entries; calls that alternate between
            // years rebuild every time.
            TextFormatter.cachedYear = year;
            if (TextFormatter.termDates != null) {
                TextFormatter.termDates.clear();
            } else {
                TextFormatter.termDates = new ArrayList<>();
            }
            if (TextFormatter.termNames != null) {
                TextFormatter.termNames.clear();
            } else {
                TextFormatter.termNames = new ArrayList<>();

            }
            // Names and dates are appended in pairs, so index i of termNames names the date at
            // index i of termDates. Adding, removing or reordering one line without its partner
            // misaligns every later term. The January terms come last but still use the requested
            // year.
            TextFormatter.termNames.add("立春");
            AdViewHelper.appendFormattedAndAdd(year, "LICHUN", AdViewHelper.newBuilderFrom("02"), TextFormatter.termDates);
            TextFormatter.termNames.add("雨水");
            AdViewHelper.appendFormattedAndAdd(year, "YUSHUI", AdViewHelper.newBuilderFrom("02"), TextFormatter.termDates);
            TextFormatter.termNames.add("惊蛰");
            AdViewHelper.appendFormattedAndAdd(year, "JINGZHE", AdViewHelper.newBuilderFrom("03"), TextFormatter.termDates);
            TextFormatter.termNames.add("春分");
            AdViewHelper.appendFormattedAndAdd(year, "CHUNFEN", AdViewHelper.newBuilderFrom("03"), TextFormatter.termDates);
            TextFormatter.termNames.add("清明");
            AdViewHelper.appendFormattedAndAdd(year, "QINGMING", AdViewHelper.newBuilderFrom("04"), TextFormatter.termDates);
            TextFormatter.termNames.add("谷雨");
            AdViewHelper.appendFormattedAndAdd(year, "GUYU", AdViewHelper.newBuilderFrom("04"), TextFormatter.termDates);
            TextFormatter.termNames.add("立夏");
            AdViewHelper.appendFormattedAndAdd(year, "LIXIA", AdViewHelper.newBuilderFrom("05"), TextFormatter.termDates);
            TextFormatter.termNames.add("小满");
            AdViewHelper.appendFormattedAndAdd(year, "XIAOMAN", AdViewHelper.newBuilderFrom("05"), TextFormatter.termDates);
            TextFormatter.termNames.add("芒种");
            AdViewHelper.appendFormattedAndAdd(year, "MANGZHONG", AdViewHelper.newBuilderFrom("06"), TextFormatter.termDates);
            TextFormatter.termNames.add("夏至");
            AdViewHelper.appendFormattedAndAdd(year, "XIAZHI", AdViewHelper.newBuilderFrom("06"), TextFormatter.termDates);
            TextFormatter.termNames.add("小暑");
            AdViewHelper.appendFormattedAndAdd(year, "XIAOSHU", AdViewHelper.newBuilderFrom("07"), TextFormatter.termDates);
            TextFormatter.termNames.add("大暑");
            AdViewHelper.appendFormattedAndAdd(year, "DASHU", AdViewHelper.newBuilderFrom("07"), TextFormatter.termDates);
            TextFormatter.termNames.add("立秋");
            AdViewHelper.appendFormattedAndAdd(year, "LIQIU", AdViewHelper.newBuilderFrom("08"), TextFormatter.termDates);
            TextFormatter.termNames.add("处暑");
            AdViewHelper.appendFormattedAndAdd(year, "CHUSHU", AdViewHelper.newBuilderFrom("08"), TextFormatter.termDates);
            TextFormatter.termNames.add("白露");
            AdViewHelper.appendFormattedAndAdd(year, "BAILU", AdViewHelper.newBuilderFrom("09"), TextFormatter.termDates);
            TextFormatter.termNames.add("秋分");
            AdViewHelper.appendFormattedAndAdd(year, "QIUFEN", AdViewHelper.newBuilderFrom("09"), TextFormatter.termDates);
            TextFormatter.termNames.add("寒露");
            AdViewHelper.appendFormattedAndAdd(year, "HANLU", AdViewHelper.newBuilderFrom("10"), TextFormatter.termDates);
            TextFormatter.termNames.add("霜降");
            AdViewHelper.appendFormattedAndAdd(year, "SHUANGJIANG", AdViewHelper.newBuilderFrom("10"), TextFormatter.termDates);
            TextFormatter.termNames.add("立冬");
            AdViewHelper.appendFormattedAndAdd(year, "LIDONG", AdViewHelper.newBuilderFrom("11"), TextFormatter.termDates);
            TextFormatter.termNames.add("小雪");
            AdViewHelper.appendFormattedAndAdd(year, "XIAOXUE", AdViewHelper.newBuilderFrom("11"), TextFormatter.termDates);
            TextFormatter.termNames.add("大雪");
            AdViewHelper.appendFormattedAndAdd(year, "DAXUE", AdViewHelper.newBuilderFrom("12"), TextFormatter.termDates);
            TextFormatter.termNames.add("冬至");
            AdViewHelper.appendFormattedAndAdd(year, "DONGZHI", AdViewHelper.newBuilderFrom("12"), TextFormatter.termDates);
            TextFormatter.termNames.add("小寒");
            AdViewHelper.appendFormattedAndAdd(year, "XIAOHAN", AdViewHelper.newBuilderFrom("01"), TextFormatter.termDates);
            TextFormatter.termNames.add("大寒");
            AdViewHelper.appendFormattedAndAdd(year, "DAHAN", AdViewHelper.newBuilderFrom("01"), TextFormatter.termDates);
        }
        // indexOf finds the first matching date. A day with no term leaves solarTerm null, whereas
        // lunarHoliday below uses an empty string for none.
        info.solarTerm = TextFormatter.termDates.contains(yearMonthDay) ? TextFormatter.termNames.get(TextFormatter.termDates.indexOf(yearMonthDay)) : null;
        info.solarHoliday = SolarHolidays.getHoliday(year, month, day);

        int m = lunarDate.lunarMonth;
        int d = lunarDate.lunarDay;
        String holiday = "";
        // Fixed lunar festivals are matched by lunar month and day in this order, and the first
        // match wins.
        if (m == 1 && d == 1) {
            holiday = "春节";
        } else if (m == 1 && d == 15) {
            holiday = "元宵节";
        } else if (m == 2 && d == 2) {
            holiday = "龙抬头";
        } else if (m == 5 && d == 5) {
            holiday = "端午节";
        } else if (m == 7 && d == 7) {
            holiday = "七夕";
        } else if (m == 7 && d == 15) {
            holiday = "中元节";
        } else if (m == 8 && d == 15) {
            holiday = "中秋节";
        } else if (m == 9 && d == 9) {
            holiday = "重阳节";
        } else if (m == 12 && d == 8) {
            holiday = "腊八节";
        } else if (m == 12 && d == 23) {
            holiday = "小年";
        } else if (m == 12 && lunarDate.lunarMonth != nextLunarDate.lunarMonth) {
            holiday = "除夕";
        }
        info.lunarHoliday = holiday;
        return info;
    }

    /**
     * Rect of the drawable's intrinsic size centred on the point. Each half-size uses integer
     * division, so an odd size loses one pixel: centre (100, 50) with a 25 by 20 drawable gives
     * left 88, top 40, right 112 and bottom 60, a width of 24.
     */
    public static Rect getCenteredBounds(int centerX, int centerY, Drawable drawable) {
        return new Rect(centerX - drawable.getIntrinsicWidth() / 2, centerY - drawable.getIntrinsicHeight() / 2,
                centerX + drawable.getIntrinsicWidth() / 2, centerY + drawable.getIntrinsicHeight() / 2);
    }

    /**
     * Works out the navigation style from system settings. A null context or resolver returns a
     * default NavigationBarInfo untouched. Otherwise the OSUtils checks pick one vendor-specific
     * settings key. result keeps -1 whenever that key is absent or no check matched, and that
     * triggers the generic navigation_mode lookup at the end.
     */
    public static NavigationBarInfo getNavigationBarMode(@Nullable Context context) {
        NavigationBarType mode;
        boolean hasGestureLine;
        boolean isGestureNavigation;
        NavigationBarInfo navigationBarInfo = new NavigationBarInfo();
        if (context == null || context.getContentResolver() == null) {
            return navigationBarInfo;
        }
        ContentResolver cr = context.getContentResolver();
        mode = NavigationBarType.UNKNOWN;
        hasGestureLine = false;
        isGestureNavigation = false;
        int result = -1;
        if (OSUtils.isHuaWei()
                || OSUtils.isEMUI()) {
            // When OSUtils.isEMUI3_x is true the key is read from Settings.System, otherwise from
            // Settings.Global; -1 marks it absent.
            result = OSUtils.isEMUI3_x()
                    ? Settings.System.getInt(cr, "navigationbar_is_min", -1)
                    : Settings.Global.getInt(cr, "navigationbar_is_min", -1);
            // A stored value other than those handled leaves mode UNKNOWN, but result is no longer
            // -1, so the generic fallback below is skipped; the same holds in every vendor branch.
            switch (result) {
                case 0:
                    mode = NavigationBarType.CLASSIC;
                    break;
                case 1:
                    mode = NavigationBarType.GESTURES;
                    isGestureNavigation = true;
                    break;
            }
        } else if (OSUtils.isXiaoMi()
                || OSUtils.isMIUI()) {
            result = Settings.Global.getInt(cr, "force_fsg_nav_bar", -1);
            switch (result) {
                case 0:
                    mode = NavigationBarType.CLASSIC;
                    break;
                case 1:
                    int hideGestureLineState = Settings.Global.getInt(cr, "hide_gesture_line", -1);
                    mode = NavigationBarType.GESTURES;
                    // hide_gesture_line set to 1 hides the line; any other value, including a
                    // missing key read as -1, counts as a visible line.
                    hasGestureLine = hideGestureLineState != 1;
                    isGestureNavigation = true;
                    break;
            }
        } else if (OSUtils.isVivo()
                || OSUtils.isFuntouchOrOriginOs()) {
            result = Settings.Secure.getInt(cr, "navigation_gesture_on", -1);

            // On this key, 1 maps to three-stage gestures and 2 to full gestures.
            switch (result) {
                case 0:
                    mode = NavigationBarType.CLASSIC;
                    break;
                case 1:
                    mode = NavigationBarType.GESTURES_THREE_STAGE;
                    isGestureNavigation = true;
                    break;
                case 2:
                    mode = NavigationBarType.GESTURES;
                    isGestureNavigation = true;
                    break;
            }
        } else if (OSUtils.isOppo()
                || OSUtils.isColorOs()) {
            mode = NavigationBarType.UNKNOWN;
            result = Settings.Secure.getInt(cr, "hide_navigationbar_enable", -1);
            switch (result) {
                // Values 1, 2 and 3 all mean the bar is hidden, and all three are treated as
                // gesture navigation.
                case 1:
                case 2:
                case 3:
                    //无导航栏
                    mode = NavigationBarType.GESTURES;
                    isGestureNavigation = true;
                    break;
                case 0:
                    mode = NavigationBarType.CLASSIC;
                    break;
            }
        } else if (OSUtils.isSamsung()) {
            result = Settings.Global.getInt(cr,
                    "navigation_bar_gesture_while_hidden", -1);
            // When the primary key is missing, a second key decides. If that one is missing too,
            // result stays -1 and the generic lookup runs.
            if (result == -1) {
                result = Settings.Global.getInt(cr, "navigationbar_hide_bar_enabled", -1);
                switch (result) {
                    case 0:
                        mode = NavigationBarType.CLASSIC;
                        break;
                    case 1:
                        mode = NavigationBarType.GESTURES;
                        isGestureNavigation = true;
                        break;
                }
            } else {
                switch (result) {
                    case 0:
                        mode = NavigationBarType.CLASSIC;
                        break;
                    case 1:
                        // Both sub-settings default to 1 when absent, so a device that lacks them
                        // reports full gestures with a visible line.
                        int detailType = Settings.Global.getInt(cr,
                                "navigation_bar_gesture_detail_type", 1);
                        int gestureHint = Settings.Global.getInt(cr,
                                "navigation_bar_gesture_hint", 1);
                        mode = detailType == 1
                                ? NavigationBarType.GESTURES
                                : NavigationBarType.GESTURES_THREE_STAGE;
                        hasGestureLine = gestureHint == 1;
                        isGestureNavigation = true;
                        break;
                }
            }
        }

        // no vendor setting found, fall back to the system navigation mode
        if (result == -1) {
            // Generic values: 0 maps to CLASSIC, 1 to DOUBLE, and 2 to GESTURES with a gesture
            // line. Any other value keeps the mode chosen so far.
            result = Settings.Secure.getInt(cr, "navigation_mode", -1);
            switch (result) {
                case 0:
                    mode = NavigationBarType.CLASSIC;
                    break;
                case 1:
                    mode = NavigationBarType.DOUBLE;
                    break;
                case 2:
                    mode = NavigationBarType.GESTURES;
                    hasGestureLine = true;
                    isGestureNavigation = true;
                    break;
            }
        }
        navigationBarInfo.isGestureNavigation = isGestureNavigation;
        navigationBarInfo.hasGestureLine = hasGestureLine;
        navigationBarInfo.mode = mode;

        return navigationBarInfo;
    }


    /**
     * Inflates with the group as parent but attachToRoot false, so the group's LayoutParams are
     * generated for the view while the view itself is not added; the caller attaches it.
     */
    public static final View inflateItemView(ViewGroup $this$getItemView, @LayoutRes int layoutResId) {
        View inflate = LayoutInflater.from($this$getItemView.getContext()).inflate(layoutResId, $this$getItemView, false);
        return inflate;
    }

    /**
     * Returns the date in the same week whose day-of-week is the minimum value the chronology's
     * day-of-week field allows at that instant.
     */
    public static CalendarDay shiftCalendarByOne(CalendarDay baseCal) {
        CalendarDay.Property dayOfWeek = new CalendarDay.Property(baseCal, baseCal.chronology.dayOfWeek());
        int minimum = dayOfWeek.field.getMinimumValue(dayOfWeek.date.localMillis);
        CalendarDay date = dayOfWeek.date;
        return date.withLocalMillis(dayOfWeek.field.set(date.localMillis, minimum));
    }

    /**
     * Moves back to the nearest day whose day-of-week value is 7, and keeps the date when it
     * already has that value. From a day with value 3, one week back lands on value 3, and setting
     * 7 moves four days forward, a net three days earlier.
     */
    public static CalendarDay normalizeToFirstDay(CalendarDay $this$normalizeToFirstDay) {
        if (new CalendarDay.Property($this$normalizeToFirstDay, $this$normalizeToFirstDay.chronology.dayOfWeek()).get() == 7) {
            return $this$normalizeToFirstDay;
        }
        TimeUnitField weeks = $this$normalizeToFirstDay.chronology.weeks();
        long millis = $this$normalizeToFirstDay.localMillis;
        // one week back, then day 7 of that week
        CalendarDay previousWeek = $this$normalizeToFirstDay.withLocalMillis(weeks.add(millis, -1));
        return previousWeek.withLocalMillis(previousWeek.chronology.dayOfWeek().set(previousWeek.localMillis, 7));
    }


    /**
     * Reads versionName of the app's own package. If the lookup throws, the default 1 is returned;
     * the platform may give null when the manifest sets no version name. Both branches return the
     * same field and differ only in how the version code is read.
     */
    public static String getVersionName(Context context) {
         String versionName = "1";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionName = packageInfo.versionName;
                long versionCode = packageInfo.getLongVersionCode();
            } else {
                versionName = packageInfo.versionName;
                int versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * 获取手机屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Fills a fresh DisplayMetrics from the default display on every call, so nothing is
        // cached between calls.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }
    /**
     * 获取手机屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 判断手机是否插入SIM卡
     */
    public static boolean hasSimCard(Context context) {
        // Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN count as no card. Every other state, such as
        // a locked or not-ready card, returns true.
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        Log.d("try" , result ? "有SIM卡" : "无SIM卡");
        return result;
    }
    /**
     * Initialises UMConfigure for a phone device type with the app key, channel string and push
     * secret given inline.
     */
    public static void initUmeng(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng",UMConfigure.DEVICE_TYPE_PHONE
                ,"YOUR_UMENG_PUSH_SECRET");
    }
    public static void initTTAdSdk(Context context){
        if (!initialized) {
            // This segment object is attached to the mediation config built below, so every value
            // set here, including age 999 and the two custom pairs, travels with TTAdSdk.init.
            MediationConfigUserInfoForSegment mediationConfigUserInfoForSegment = new MediationConfigUserInfoForSegment();
            mediationConfigUserInfoForSegment.setUserId("msdk-demo");
            mediationConfigUserInfoForSegment.setGender("male");
            mediationConfigUserInfoForSegment.setChannel("msdk-channel");
            mediationConfigUserInfoForSegment.setSubChannel("msdk-sub-channel");
            mediationConfigUserInfoForSegment.setAge(999);
            mediationConfigUserInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
            HashMap<String, String> customInfos = new HashMap<>();
            customInfos.put("aaaa", "test111");
            customInfos.put("bbbb", "test222");
            mediationConfigUserInfoForSegment.setCustomInfos(customInfos);
            // Debug is off, mediation is on, AdCustomController supplies the custom controller,
            // and the app name comes from the app's string resource.
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId("YOUR_PANGLE_APP_ID")//媒体id
                    .appName(context.getString(com.nordevio.tianqi.R.string.app_name))
                    .debug(false)//是否打开穿山甲debug开关
                    .useMediation(true)//是否开启mediation
                    .setAgeGroup(0)
                    .customController(new AdCustomController())
                    .setMediationConfig(new MediationConfig.Builder()
                            .setMediationConfigUserInfoForSegment(mediationConfigUserInfoForSegment)
                            .build())
                    .build();
            // start is called only after init has returned with this config; initialized is set
            // last.
            TTAdSdk.init(context, config);
            TTAdSdk.start(new AdSdkCallback());
            initialized = true;
        }

    }


    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast; a null receiver registers nothing and
     * just returns the last broadcast. A plugged value of AC, USB or wireless means charging. -1
     * for a missing extra, or any other value, gives false.
     */
    public static boolean isCharging(Context mContext) {
        boolean isCharging = false;
        Intent batteryStatus  = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // 充电方式：交流电、USB 或无线充电
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        isCharging = (plugged == BatteryManager.BATTERY_PLUGGED_AC) ||
                (plugged == BatteryManager.BATTERY_PLUGGED_USB) ||
                (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS);
        return isCharging ;
    }
    /**
     * 判断设备是否是鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        // Looks up BuildEx by reflection and compares getOsBrand with the literal, ignoring case.
        // A missing class or method, an invocation error or a null brand all end in the catch and
        // give false.
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Reads the NCalendar styleable from the view's attributes into a CalendarAttrs. Colours,
     * sizes and flags fall back to library resources, some integer fields to the literal defaults
     * given, and drawables and strings to null when unset. calendarHeight and
     * stretchCalendarHeight are truncated to int.
     */
    public static CalendarAttrs readCalendarAttributes(Context context, AttributeSet attrs) {
        CalendarAttrs attrBean = new CalendarAttrs();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        attrBean.todayCheckedBackground = array.getResourceId(R.styleable.NCalendar_todayCheckedBackground, R.drawable.n_bg_checked_today);
        attrBean.defaultCheckedBackground = array.getResourceId(R.styleable.NCalendar_defaultCheckedBackground, R.drawable.n_bg_checked_default);
        attrBean.todayCheckedSolarTextColor = array.getColor(R.styleable.NCalendar_todayCheckedSolarTextColor,ContextCompat.getColor(context, R.color.N_white));
        attrBean.todayUnCheckedSolarTextColor = array.getColor(R.styleable.NCalendar_todayUnCheckedSolarTextColor, ContextCompat.getColor(context, R.color.N_todaySolarUnCheckedTextColor));
        attrBean.defaultCheckedSolarTextColor = array.getColor(R.styleable.NCalendar_defaultCheckedSolarTextColor,ContextCompat.getColor(context, R.color.N_defaultSolarTextColor));
        attrBean.defaultUnCheckedSolarTextColor = array.getColor(R.styleable.NCalendar_defaultUnCheckedSolarTextColor, ContextCompat.getColor(context, R.color.N_defaultSolarTextColor));
        attrBean.solarTextSize = array.getDimension(R.styleable.NCalendar_solarTextSize, context.getResources().getDimension(R.dimen.N_solarTextSize));
        attrBean.solarTextBold = array.getBoolean(R.styleable.NCalendar_solarTextBold, context.getResources().getBoolean(R.bool.N_textBold));
        attrBean.showLunar = array.getBoolean(R.styleable.NCalendar_showLunar, context.getResources().getBoolean(R.bool.N_showLunar));
        attrBean.todayCheckedLunarTextColor = array.getColor(R.styleable.NCalendar_todayCheckedLunarTextColor, ContextCompat.getColor(context, R.color.N_white));
        attrBean.todayUnCheckedLunarTextColor = array.getColor(R.styleable.NCalendar_todayUnCheckedLunarTextColor, ContextCompat.getColor(context, R.color.N_todayCheckedColor));
        attrBean.defaultCheckedLunarTextColor = array.getColor(R.styleable.NCalendar_defaultCheckedLunarTextColor, ContextCompat.getColor(context, R.color.N_defaultLunarTextColor));
        attrBean.defaultUnCheckedLunarTextColor = array.getColor(R.styleable.NCalendar_defaultUnCheckedLunarTextColor, ContextCompat.getColor(context, R.color.N_defaultLunarTextColor));
        attrBean.lunarTextSize = array.getDimension(R.styleable.NCalendar_lunarTextSize, context.getResources().getDimension(R.dimen.N_lunarTextSize));
        attrBean.lunarTextBold = array.getBoolean(R.styleable.NCalendar_lunarTextBold, context.getResources().getBoolean(R.bool.N_textBold));
        attrBean.lunarDistance = array.getDimension(R.styleable.NCalendar_lunarDistance, context.getResources().getDimension(R.dimen.N_lunarDistance));
        attrBean.pointLocation = array.getInt(R.styleable.NCalendar_pointLocation, 200);
        attrBean.pointDistance = array.getDimension(R.styleable.NCalendar_pointDistance, context.getResources().getDimension(R.dimen.N_pointDistance));
        attrBean.todayCheckedPoint = array.getResourceId(R.styleable.NCalendar_todayCheckedPoint, R.drawable.n_point_checked_today);
        attrBean.todayUnCheckedPoint = array.getResourceId(R.styleable.NCalendar_todayUnCheckedPoint, R.drawable.n_point_unchecked_today);
        attrBean.defaultCheckedPoint = array.getResourceId(R.styleable.NCalendar_defaultCheckedPoint, R.drawable.n_point_checked_default);
        attrBean.defaultUnCheckedPoint = array.getResourceId(R.styleable.NCalendar_defaultUnCheckedPoint, R.drawable.n_point_unchecked_default);
        attrBean.showHolidayWorkday = array.getBoolean(R.styleable.NCalendar_showHoliday, context.getResources().getBoolean(R.bool.N_showHolidayWorkday));
        attrBean.todayCheckedHoliday = array.getDrawable(R.styleable.NCalendar_todayCheckedHoliday);
        attrBean.todayUnCheckedHoliday = array.getDrawable(R.styleable.NCalendar_todayUnCheckedHoliday);
        attrBean.defaultCheckedHoliday = array.getDrawable(R.styleable.NCalendar_defaultCheckedHoliday);
        attrBean.defaultUnCheckedHoliday = array.getDrawable(R.styleable.NCalendar_defaultUnCheckedHoliday);
        attrBean.todayCheckedWorkday = array.getDrawable(R.styleable.NCalendar_todayCheckedWorkday);
        attrBean.todayUnCheckedWorkday = array.getDrawable(R.styleable.NCalendar_todayUnCheckedWorkday);
        attrBean.defaultCheckedWorkday = array.getDrawable(R.styleable.NCalendar_defaultCheckedWorkday);
        attrBean.defaultUnCheckedWorkday = array.getDrawable(R.styleable.NCalendar_defaultUnCheckedWorkday);
        attrBean.holidayWorkdayTextSize = array.getDimension(R.styleable.NCalendar_holidayWorkdayTextSize, context.getResources().getDimension(R.dimen.N_holidayWorkdayTextSize));
        attrBean.holidayWorkdayTextBold = array.getBoolean(R.styleable.NCalendar_holidayWorkdayTextBold, context.getResources().getBoolean(R.bool.N_textBold));
        attrBean.holidayWorkdayDistance = array.getDimension(R.styleable.NCalendar_holidayWorkdayDistance, context.getResources().getDimension(R.dimen.N_holidayWorkdayDistance));
        attrBean.holidayWorkdayLocation = array.getInt(R.styleable.NCalendar_holidayWorkdayLocation, 400);
        attrBean.holidayText = array.getString(R.styleable.NCalendar_holidayText);
        attrBean.workdayText = array.getString(R.styleable.NCalendar_workdayText);
        attrBean.todayCheckedHolidayTextColor = array.getColor(R.styleable.NCalendar_todayCheckedHolidayTextColor,ContextCompat.getColor(context, R.color.N_white));
        attrBean.todayUnCheckedHolidayTextColor = array.getColor(R.styleable.NCalendar_todayUnCheckedHolidayTextColor, ContextCompat.getColor(context, R.color.N_holidayTextColor));
        attrBean.defaultCheckedHolidayTextColor = array.getColor(R.styleable.NCalendar_defaultCheckedHolidayTextColor, ContextCompat.getColor(context, R.color.N_holidayTextColor));
        attrBean.defaultUnCheckedHolidayTextColor = array.getColor(R.styleable.NCalendar_defaultUnCheckedHolidayTextColor, ContextCompat.getColor(context, R.color.N_holidayTextColor));
        attrBean.todayCheckedWorkdayTextColor = array.getColor(R.styleable.NCalendar_todayCheckedWorkdayTextColor, ContextCompat.getColor(context, R.color.N_white));
        attrBean.todayUnCheckedWorkdayTextColor = array.getColor(R.styleable.NCalendar_todayUnCheckedWorkdayTextColor, ContextCompat.getColor(context, R.color.N_workdayTextColor));
        attrBean.defaultCheckedWorkdayTextColor = array.getColor(R.styleable.NCalendar_defaultCheckedWorkdayTextColor, ContextCompat.getColor(context, R.color.N_workdayTextColor));
        attrBean.defaultUnCheckedWorkdayTextColor = array.getColor(R.styleable.NCalendar_defaultUnCheckedWorkdayTextColor, ContextCompat.getColor(context, R.color.N_workdayTextColor));
        attrBean.showNumberBackground = array.getBoolean(R.styleable.NCalendar_showNumberBackground, context.getResources().getBoolean(R.bool.N_showNumberBackground));
        attrBean.numberBackgroundTextSize = array.getDimension(R.styleable.NCalendar_numberBackgroundTextSize, context.getResources().getDimension(R.dimen.N_numberBackgroundTextSize));
        attrBean.numberBackgroundTextColor = array.getColor(R.styleable.NCalendar_numberBackgroundTextColor, ContextCompat.getColor(context, R.color.N_todaySolarUnCheckedTextColor));
        attrBean.numberBackgroundAlphaColor = array.getInt(R.styleable.NCalendar_numberBackgroundAlphaColor, context.getResources().getInteger(R.integer.N_numberBackgroundAlphaColor));
        attrBean.firstDayOfWeek = array.getInt(R.styleable.NCalendar_firstDayOfWeek, 300);
        attrBean.allMonthSixLine = array.getBoolean(R.styleable.NCalendar_allMonthSixLine, context.getResources().getBoolean(R.bool.N_allMonthSixLine));
        attrBean.lastNextMonthClickEnable = array.getBoolean(R.styleable.NCalendar_lastNextMonthClickEnable, context.getResources().getBoolean(R.bool.N_lastNextMonthClickEnable));
        attrBean.calendarBackground = array.getDrawable(R.styleable.NCalendar_calendarBackground);
        attrBean.lastNextMonthAlphaColor = array.getInt(R.styleable.NCalendar_lastNextMothAlphaColor, context.getResources().getInteger(R.integer.N_lastNextMothAlphaColor));
        attrBean.disabledAlphaColor = array.getInt(R.styleable.NCalendar_disabledAlphaColor, context.getResources().getInteger(R.integer.N_disabledAlphaColor));
        attrBean.disabledString = array.getString(R.styleable.NCalendar_disabledString);
        attrBean.defaultCalendar = array.getInt(R.styleable.NCalendar_defaultCalendar, CalendarMode.MONTH.value);
        attrBean.calendarHeight = (int)array.getDimension(R.styleable.NCalendar_calendarHeight, context.getResources().getDimension(R.dimen.N_calendarHeight));
        attrBean.animationDuration = array.getInt(R.styleable.NCalendar_animationDuration, context.getResources().getInteger(R.integer.N_animationDuration));
        attrBean.stretchCalendarEnable = array.getBoolean(R.styleable.NCalendar_stretchCalendarEnable, context.getResources().getBoolean(R.bool.N_stretchCalendarEnable));
        attrBean.stretchCalendarHeight = (int)array.getDimension(R.styleable.NCalendar_stretchCalendarHeight, context.getResources().getDimension(R.dimen.N_stretchCalendarHeight));
        attrBean.stretchTextSize = array.getDimension(R.styleable.NCalendar_stretchTextSize, context.getResources().getDimension(R.dimen.N_stretchTextSize));
        attrBean.stretchTextBold = array.getBoolean(R.styleable.NCalendar_stretchTextBold, context.getResources().getBoolean(R.bool.N_textBold));
        attrBean.stretchTextColor = array.getColor(R.styleable.NCalendar_stretchTextColor, ContextCompat.getColor(context, R.color.N_stretchTextColor));
        attrBean.stretchTextDistance = array.getDimension(R.styleable.NCalendar_stretchTextDistance, context.getResources().getDimension(R.dimen.N_stretchTextDistance));
        // recycle must stay after the last read, because the TypedArray cannot be used once it is
        // returned.
        array.recycle();
        return attrBean;
    }

    /**
     * Parses the entries with ImageSourceParser at scale 1.0 through readEntries.
     */
    public static ImageSource createImageSource(AnimationReader source, AnimationComposition options) throws IOException {
        return new ImageSource(readEntries(source, options, ImageSourceParser.INSTANCE));
    }

    public static AnimatedImage createAnimatedImageSource(AnimationReader source, AnimationComposition options) throws IOException {
        return createAnimatedImage(source, options, true);
    }

    /**
     * With download true the entries are parsed at ScaleUtils.screenScale(), otherwise at 1.0; the
     * last EntryListParser.parse argument is false either way. createAnimatedImageSource always
     * passes true.
     */
    public static AnimatedImage createAnimatedImage(AnimationReader source, AnimationComposition options, boolean download) throws IOException {
        float scale;
        if (download) {
            scale = ScaleUtils.screenScale();
        } else {
            scale = 1.0f;
        }

        return new AnimatedImage(EntryListParser.parse(source, options, scale, AnimatedImageParser.INSTANCE, false));
    }

    public static ImageLoader createImageLoader(AnimationReader source, AnimationComposition options) throws IOException {
        return new ImageLoader(readEntries(source, options, ImageLoaderParser.INSTANCE));
    }

    /**
     * Unlike the other factories, this one passes true as the last EntryListParser.parse argument
     * and scales by ScaleUtils.screenScale().
     */
    public static DrawableSource createDrawableSource(AnimationReader source, AnimationComposition options) throws IOException {
        return new DrawableSource(EntryListParser.parse(source, options, ScaleUtils.screenScale(), DrawableSourceParser.INSTANCE, true));
    }

    /**
     * A view that is not VISIBLE fails at once, before any rectangle is measured.
     */
    public static boolean isVisibleOnScreen(View view) {
        boolean visible;

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }


        // 至少一半宽度在屏幕上可见才算可见
        ViewParent parent = view.getParent();
        if (null != parent && (parent instanceof ViewGroup)) {
            ViewGroup parentVG = (ViewGroup) parent;
            int parentWidth = parentVG.getWidth();
            Rect vsRect = new Rect();
            // Half the parent width uses integer division: in a 301-pixel-wide parent, the visible
            // rectangle must be at least 150 pixels wide. getGlobalVisibleRect returns false when
            // the view is fully clipped.
            visible = view.getGlobalVisibleRect(vsRect) && (vsRect.width() >= parentWidth / 2);
        } else {
            // 没有父布局时只看是否有可见区域
            visible = view.getGlobalVisibleRect(new Rect());
        }

        return visible;
    }

    /**
     * 检查当前视图或其可见子视图中可能的可见嵌套滚动子项，并抛出异常。
     *
     * @param v 要检查的视图
     * @throws LibraryException 当在{@code v}或其子项的层次结构中发现可见子项时
     */
    public static void assertNoVisibleNestedScrolling(View v) throws LibraryException {
        // Depth-first search. The root is tested, then each child in index order is tested and
        // searched in turn, so the exception names the first visible NestedScrollingChild found in
        // that order.
        if ((v instanceof NestedScrollingChild) &&
                isVisibleOnScreen(v)) {
            throw new LibraryException(v);
        }

        if (v instanceof ViewGroup) {
            ViewGroup group = ((ViewGroup) v);
            int size = group.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = group.getChildAt(i);
                if ((child instanceof NestedScrollingChild) &&
                        isVisibleOnScreen(child)) {
                    throw new LibraryException(child);
                }

                assertNoVisibleNestedScrolling(child);
            }
        }
    }

    /**
     * Shared path for the list-based factories: the scale is fixed at 1.0 and false is the final
     * parse flag, while the decoder fixes the entry value type T.
     */
    public static <T> List<AnimationEntry<T>> readEntries(AnimationReader source, AnimationComposition options, EntryValueParser<T> decoder) throws IOException {
        return EntryListParser.parse(source, options, 1.0f, decoder, false);
    }

    /**
     * Returns null when func is null. Otherwise every view id read from
     * MApiIMediationViewBinderReversal is copied into the ks MediationViewBinder builder, starting
     * from its layout id.
     */
    @Nullable
    public static MediationViewBinder buildMediationViewBinder(Function<SparseArray<Object>, Object> func) {
        MediationViewBinder viewBinder = null;
        if (func != null) {
            MApiIMediationViewBinderReversal mediationViewBinder = new MApiIMediationViewBinderReversal(func);
            viewBinder = new MediationViewBinder.Builder(mediationViewBinder.getLayoutId())
                    .callToActionId(mediationViewBinder.getCallToActionId())
                    .addExtras(mediationViewBinder.getExtras())
                    .descriptionTextId(mediationViewBinder.getDecriptionTextId())
                    .groupImage1Id(mediationViewBinder.getGroupImage1Id())
                    .groupImage2Id(mediationViewBinder.getGroupImage2Id())
                    .groupImage3Id(mediationViewBinder.getGroupImage3Id())
                    .iconImageId(mediationViewBinder.getIconImageId())
                    .mainImageId(mediationViewBinder.getMainImageId())
                    .mediaViewIdId(mediationViewBinder.getMediaViewId())
                    .logoLayoutId(mediationViewBinder.getLogoLayoutId())
                    .shakeViewContainerId(mediationViewBinder.getShakeViewContainerId())
                    .titleId(mediationViewBinder.getTitleId())
                    .sourceId(mediationViewBinder.getSourceId())
                    .build();
        }
        return viewBinder;
    }

    /**
     * Returns a float with 0.5 added, so a caller that casts to int gets the rounded pixel count:
     * at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0.
     */
    public static float dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    /**
     * Maps flag 2 to 3 and flag 1 to 4; every other value yields -1.
     */
    public static int mapFlagToType(int flags) {
        if (flags == 2) {
            return 3;
        } else if (flags == 1) {
            return 4;
        }
        return -1;
    }

    /**
     * Counts rows whose weight at index 2 is greater than zero. Null rows and rows with fewer than
     * three values are skipped, so rows [x, 100, 0.5] and [x, 50, 0] give 1.
     */
    public static int countPositiveWeights(ArrayList<ArrayList<Float>> adnWeightsList) {
        int SDP_INDEX_WEIGHT = 2;
        int count = 0;
        for (int i = 0; i < adnWeightsList.size(); i++) {
            ArrayList<Float> weightArray = adnWeightsList.get(i);
            if (weightArray != null && weightArray.size() > SDP_INDEX_WEIGHT) {
                float weight = weightArray.get(SDP_INDEX_WEIGHT);
                if (weight > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Turns a mediation loss reason into the code held in gdtLossReason: PRICE_LOWER to 1,
     * STRATEGY_PRIVATE to 2 and LOSS_OTHER_REASON to 101. Null and any other constant keep the
     * default 10001.
     */
    public static int mapBiddingLossReason(MediationConstant.BiddingLossReason reason) {
        int gdtLossReason = 10001;
        if(reason == null){
            return gdtLossReason;
        }
        try {
            // A switch on a null enum throws, so null is handled by the earlier return, and the
            // catch still returns the default if anything else throws.
            switch (reason) {
                case PRICE_LOWER:
                    gdtLossReason = 1;
                    break;
                case LOSS_OTHER_REASON:
                    gdtLossReason = 101;
                    break;
                case STRATEGY_PRIVATE:
                    gdtLossReason = 2;
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return gdtLossReason;
    }

    /**
     * Only a Double under bidEcpm is read, truncated toward zero, so 12.9 becomes 12. An Integer,
     * a Long, a missing value or null gives 0. extraInfo itself must not be null.
     */
    public static long getBidEcpm(Map<String, Object> extraInfo) {
        long bidEcpm = 0;
        Object bidEcpmO = extraInfo.get("bidEcpm");
        bidEcpm = bidEcpmO instanceof Double ? ((Double) bidEcpmO).longValue() : bidEcpm;
        return bidEcpm;
    }

    /**
     * Same copy as buildMediationViewBinder but into the gdt adapter's binder and reversal types;
     * a null func returns null.
     */
    @Nullable
    public static com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder buildGdtMediationViewBinder(@Nullable Function<SparseArray<Object>, Object> func) {
        com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder mediationViewBinder = null;
        if (func != null) {
            com.bytedance.msdk.adapter.gdt.base.config.MApiIMediationViewBinderReversal viewBinder = new com.bytedance.msdk.adapter.gdt.base.config.MApiIMediationViewBinderReversal(func);
            mediationViewBinder = new com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder.Builder(viewBinder.getLayoutId())
                    .callToActionId(viewBinder.getCallToActionId())
                    .addExtras(viewBinder.getExtras())
                    .descriptionTextId(viewBinder.getDecriptionTextId())
                    .groupImage1Id(viewBinder.getGroupImage1Id())
                    .groupImage2Id(viewBinder.getGroupImage2Id())
                    .groupImage3Id(viewBinder.getGroupImage3Id())
                    .iconImageId(viewBinder.getIconImageId())
                    .mainImageId(viewBinder.getMainImageId())
                    .mediaViewIdId(viewBinder.getMediaViewId())
                    .logoLayoutId(viewBinder.getLogoLayoutId())
                    .shakeViewContainerId(viewBinder.getShakeViewContainerId())
                    .titleId(viewBinder.getTitleId())
                    .sourceId(viewBinder.getSourceId()).build();
        }

        return mediationViewBinder;
    }

    /**
     * Builds a two-field JSON string. With org.json, a null message removes the key, so the output
     * then holds only status.
     */
    public static String buildStatusJson(int status, String message) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("status", status);
            obj.put("message", message);
        } catch (JSONException ignored) {
        }

        return obj.toString();
    }


    /**
     * Reads the whole file in 8192-character chunks with the platform default charset. Any
     * failure, including a missing file, gives null, while an empty file gives an empty string.
     */
    @Nullable
    public static String readFileToString(File file) {
        FileReader fileReader = null;
        String result = null;
        try {
            fileReader = new FileReader(file);
            char[] chars = new char[8192];
            int len = 0;
            CharArrayWriter caw = new CharArrayWriter();
            while ((len = fileReader.read(chars)) > 0) {
                caw.write(chars, 0, len);
            }
            result = caw.toString();
        } catch (Exception ignored) {
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception ignored) {
                }

            }
        }

        return result;
    }
    /**
     * Computes BASE raised to EXPONENT modulo MODULUS from the KeyNumbers decimal strings once and
     * caches the big-endian two's-complement bytes. toByteArray may add a leading zero byte when
     * the top bit is set.
     */
    public static byte[] getEncryptedBytes() {
        if (encryptedCache != null) {
            return encryptedCache;
        }
        BigInteger r = new BigInteger(KeyNumbers.BASE);
        BigInteger a = new BigInteger(KeyNumbers.EXPONENT);
        BigInteger m = new BigInteger(KeyNumbers.MODULUS);
        encryptedCache = r.modPow(a, m).toByteArray();
        return encryptedCache;
    }
    /**
     * Same shape as buildStatusJson, with status fixed at -1.
     */
    public static String buildErrorJson(String failedReason) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("status", -1);
            obj.put("message", failedReason);
        } catch (JSONException ignored) {
        }

        return obj.toString();
    }


    /**
     * Like the loop in md5Hex but over any bytes, with separator written after every byte
     * including the last: {0x0A, 0xFF} with a colon gives 0a:ff: followed by the trailing colon.
     * An empty array gives an empty string.
     */
    public static String bytesToHexWithSeparator(byte[] bytes, String separator, boolean isUpperCase) {
        StringBuilder hexstr = new StringBuilder();
        String shaHex = "";
        for (byte aDigest : bytes) {
            shaHex = Integer.toHexString(aDigest & 0xFF);
            if (isUpperCase) {
                shaHex = shaHex.toUpperCase();
            }
            if (shaHex.length() == 1) {
                hexstr.append(0);
            }
            hexstr.append(shaHex).append(separator);
        }
        return hexstr.toString();
    }
    /**
     * Passes the KeyProvider key as both key arguments of DataCipher.transform and decodes the
     * output with the platform default charset. Exceptions from either step propagate.
     */
    public static String transformBytes(byte[] replacedBytes) throws Exception {
        byte[] key = KeyProvider.getKey();
        byte[] encryptedData = DataCipher.transform(key, key, replacedBytes);
        return new String(encryptedData);
    }
    public static StringBuilder wrapStringBuilder(String string) {
        return AdViewHelper.newBuilderFrom(string);
    }

    /**
     * Returns the declared method with the given name and parameter types, marked accessible.
     *
     * @param clazz      the class to check.
     * @param methodName the name of the method to get.
     * @param parameters the desired parameters of the method.
     * @return the method which has been marked accessible.
     */
    public static Method getAccessibleDeclaredMethod(Class clazz, String methodName, Class[] parameters) throws NoSuchMethodException {

        // getDeclaredMethod sees every visibility but only methods declared on clazz itself, not
        // inherited ones; setAccessible lets private methods be invoked.
        Method method = clazz.getDeclaredMethod(methodName, parameters);
        method.setAccessible(true);

        return method;
    }


    /**
     * Returns the shared pair in rsaKeyPair, creating a 2048-bit RSA pair only when it is still
     * null. A generator is obtained and initialised on every call, but its pair is taken only
     * while none is stored. Any exception gives null and leaves rsaKeyPair as it was.
     */
    public static KeyPair generateRsaKeyPair() {
        try {
            //获取的是RSA算法的密钥
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            SecureRandom secureRandom = new SecureRandom();
            //设置密钥长度为2048位
            keyPairGenerator.initialize(2048, secureRandom);

            //生成密钥对
            if (rsaKeyPair == null) {
                rsaKeyPair = keyPairGenerator.generateKeyPair();
            }
            return rsaKeyPair;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Reports whether the active network is Wi-Fi. The legacy NetworkInfo type answers first:
     * Wi-Fi gives true and mobile gives false. For any other or missing type, the capabilities of
     * getActiveNetwork decide, and a missing network or capabilities object ends in the catch and
     * gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }

            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return false;
            }

            Network n = cm.getActiveNetwork();

            NetworkCapabilities c = cm.getNetworkCapabilities(n);

            return c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (Throwable t) {
            return false;
        }
    }


    /**
     * Validates all three buffers before touching any of them, so an oversized length throws
     * without partial output. Each call advances the position of all three by length: sources 01
     * 02 03 and 03 03 03 write 02 01 00.
     */
    public static void xorBuffers(ByteBuffer out, ByteBuffer firstSource, ByteBuffer secondSource, int length) {
        if (length < 0 || firstSource.remaining() < length || secondSource.remaining() < length
                || out.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor "
                    + "result in out-of-bond accesses.");
        }

        for (int i = 0; i < length; i++) {
            byte a = firstSource.get();
            byte b = secondSource.get();
            out.put((byte) (a ^ b));
        }
    }

    /**
     * Builds the extra user data from a location map. lng and lat are copied only as Double and
     * loc_time only as Long, and -1 marks a field as missing. shakable false adds shakable=0,
     * while true adds nothing. The map is passed to GlobalSetting.setExtraUserData even when
     * empty; a null loc does nothing.
     */
    public static void putLocationExtras(Map loc, boolean shakable) {
        if (loc != null) {
            HashMap<String, String> userdata = new HashMap<>();
            Object lng = loc.get("lng");
            if (lng instanceof Double && (Double) lng != -1) {
                userdata.put("lng", lng.toString());
            }
            Object lat = loc.get("lat");
            if (lat instanceof Double && (Double) lat != -1) {
                userdata.put("lat", lat.toString());
            }
            Object loc_time = loc.get("loc_time");
            if (loc_time instanceof Long && (Long) loc_time != -1) {
                userdata.put("loc_time", loc_time.toString());
            }

            if (!shakable) {
                userdata.put("shakable", "0");
            }

            GlobalSetting.setExtraUserData(userdata);
        }
    }

    /**
     * Copies all of src into dst from startPosition after bounds checks, and zero is accepted as a
     * start. With dst length 10 and src length 4, start 6 is the last accepted, and start 7 fails
     * with a message naming 6.
     */
    public static void copyInto(byte[] dst, byte[] src, int startPosition) {
        if (startPosition < 0) {
            throw new IllegalArgumentException("start should be more than zero!");
        }
        if (dst == null || dst.length == 0) {
            throw new IllegalArgumentException("dst array should not be null or empty");
        }
        if (src.length == 0) {
            throw new IllegalArgumentException("src array should not be null or empty");
        }
        if (dst.length < src.length) {
            throw new IllegalArgumentException(wrapStringBuilder("dst array length should be longer than:").append(src.length).toString());
        }
        if (dst.length < startPosition + src.length) {
            throw new IllegalArgumentException(wrapStringBuilder("start should be less than:").append(dst.length - src.length).toString());
        }
        System.arraycopy(src, 0, dst, startPosition, src.length);
    }
    /**
     * Reads one privacy switch from userPrivacyConfig. A Boolean is returned as is, an Integer is
     * true unless 0, and a String is true unless it is exactly 0. Any other type, and a key with
     * no entry, gives true. Only an empty flag, a null config map or a throw, such as from a null
     * mMediationInitConfig, returns defaultOpen.
     */
    public static boolean getPrivacyFlag(MediationInitConfig mMediationInitConfig, String flag, boolean defaultOpen) {
        if (TextUtils.isEmpty(flag)) {
            return defaultOpen;
        }
        try {
            Map<String, Object> privacyConfig = mMediationInitConfig.userPrivacyConfig();
            if (privacyConfig == null) {
                return defaultOpen;
            }

            Object objSwitch = privacyConfig.get(flag);
            if (objSwitch instanceof Boolean) {
                return (boolean) objSwitch;
            } else if (objSwitch instanceof Integer) {
                return ((int) objSwitch) == 0 ? false : true;
            } else if (objSwitch instanceof String) {
                return !"0".equals((String) objSwitch);
            } else {
                return true;
            }
        } catch (Throwable t) {
            return defaultOpen;
        }
    }


    /**
     * True when the object's class has a public setBidEcpm(long, long), either declared or
     * inherited.
     */
    public static boolean hasSetBidEcpm(Object o) {
        return hasMethod(o, "setBidEcpm", long.class,long.class);
    }
    /**
     * getMethod finds public methods only, inherited ones included. A null instance or empty name
     * returns false without logging; a missing method is logged through MediationApiLog and gives
     * false.
     */
    public static boolean hasMethod(Object instance, String methodName, Class<?>... parameterTypes) {
        if(instance == null || TextUtils.isEmpty(methodName)){
            return false;
        }
        Class<?> aClass = instance.getClass();
        try {
            aClass.getMethod(methodName, parameterTypes);
            return true;
        }catch (NoSuchMethodException e) {
            MediationApiLog.i(AdViewHelper.newBuilderFrom("-------ks_no_method --------- ").append(e.getMessage()).toString());
            return false;
        }
    }


    /**
     * RSA加密
     */
    @Nullable
    public static String rsaEncrypt(String data) {
        // Needs generateRsaKeyPair to have run; empty input or no stored pair gives null.
        if (TextUtils.isEmpty(data) || rsaKeyPair == null) {
            return null;
        }
        try {
            // Encrypts with the private key of the pair under PKCS#1 v1.5 padding. With the
            // 2048-bit key from generateRsaKeyPair, at most 245 input bytes fit; longer UTF-8
            // input fails inside the try, so null is returned.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKeyPair.getPrivate());
            byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return ByteEncoder.encode(encryptedData, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sum of the positive weights at index 2, rounded at the end: weights 0.4 and 0.3 sum to 0.7
     * and return 1. Rows skipped by countPositiveWeights are skipped here too.
     */
    public static int sumWeights(ArrayList<ArrayList<Float>> adnWeightsList) {
        int SDP_INDEX_WEIGHT = 2;
        float sumWeight = 0;
        for (int i = 0; i < adnWeightsList.size(); i++) {
            ArrayList<Float> weightArray = adnWeightsList.get(i);
            if (weightArray != null && weightArray.size() > SDP_INDEX_WEIGHT) {
                float weight = weightArray.get(SDP_INDEX_WEIGHT);
                if (weight > 0) {
                    sumWeight += weightArray.get(SDP_INDEX_WEIGHT);
                }
            }
        }
        return Math.round(sumWeight);
    }

    /**
     * Same rules as getBidEcpm, reading lossBidEcpm instead.
     */
    public static long getLossBidEcpm(Map<String, Object> extraInfo) {
        long bidEcpm = 0;
        Object bidEcpmO = extraInfo.get("lossBidEcpm");
        bidEcpm = bidEcpmO instanceof Double ? ((Double) bidEcpmO).longValue() : bidEcpm;
        return bidEcpm;
    }

    /**
     * Null is ignored. Anything thrown by close, unchecked errors included, is logged and not
     * rethrown.
     */
    public static void closeQuietly(Closeable output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (Throwable t) {
            LogHelper.logThrowable(t);
        }
    }


    /**
     * Returns null until generateRsaKeyPair has stored a pair. Otherwise the encoded public key
     * bytes go through ByteEncoder, and an encoding failure also gives null.
     */
    @Nullable
    public static String getPublicKeyBase64() {
        KeyPair keyPair = ClockUtil.rsaKeyPair;
        if (keyPair == null) {
            return null;
        }
        //获取公钥
        PublicKey publicKey = keyPair.getPublic();

        if (publicKey == null) {
            return null;
        }

        try {
            byte[] publicKeyBytes = publicKey.getEncoded();
            return ByteEncoder.encode(publicKeyBytes, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Checks for a public reportAdExposureFailed(int, AdExposureFailedReason) through hasMethod.
     */
    public static boolean hasReportExposureFailed(Object replace) {
        return hasMethod(replace, "reportAdExposureFailed",int.class, AdExposureFailedReason.class);
    }

    /**
     * Only an Integer under failureCode counts; anything else returns 0.
     */
    public static int getFailureCode(Map<String, Object> extraInfo) {
        int failureCode = 0;
        Object failureCodeObj = extraInfo.get("failureCode");
        failureCode = failureCodeObj instanceof Integer ? ((Integer) failureCodeObj).intValue() : failureCode;
        return failureCode;
    }

    /**
     * Sum of weight times eCPM for rows with a positive weight at index 2, with eCPM taken from
     * index 1 and the total rounded at the end: rows [x, 100, 0.5] and [x, 40, 0.25] give 50 + 10
     * = 60.
     */
    public static int weightedSum(ArrayList<ArrayList<Float>> adnWeightsList) {
        int SDP_INDEX_WEIGHT = 2;
        int SDP_INDEX_ECPM = 1;
        float sumWeightedEcpm = 0;
        for (int i = 0; i < adnWeightsList.size(); i++) {
            ArrayList<Float> weightArray = adnWeightsList.get(i);
            if (weightArray != null && weightArray.size() > SDP_INDEX_WEIGHT) {
                float weight = weightArray.get(SDP_INDEX_WEIGHT);
                if (weight > 0) {
                    sumWeightedEcpm += weight * weightArray.get(SDP_INDEX_ECPM);
                }
            }
        }
        return Math.round(sumWeightedEcpm);
    }

    /**
     * Returns 2 unless adType holds an Integer.
     */
    public static int getAdType(Map<String, Object> extraInfo) {
        int adTypeObj = 2;
        Object adTypeO = extraInfo.get("adType");
        adTypeObj = adTypeO instanceof Integer ? ((Integer) adTypeO).intValue() : adTypeObj;
        return adTypeObj;
    }
    /**
     * Int form of getBidEcpm. Double.intValue truncates and clamps to the int range, so 3.0E10
     * becomes Integer.MAX_VALUE.
     */
    public static int getBidEcpmInt(Map<String, Object> extraInfo) {
        int bidEcpmInt = 0;
        Object bidEcpmObj = extraInfo.get("bidEcpm");
        bidEcpmInt = bidEcpmObj instanceof Double ? ((Double) bidEcpmObj).intValue() : bidEcpmInt;
        return bidEcpmInt;
    }

    /**
     * A String under adnName is returned as is; anything else gives other.
     */
    public static String getAdnName(Map<String, Object> extraInfo) {
        String adnNameDefault = "other";
        Object adnNameO = extraInfo.get("adnName");
        adnNameDefault = adnNameO instanceof String ? (String) adnNameO : adnNameDefault;
        return adnNameDefault;
    }
}
