/*
 * Static helpers used around the app's ad code, with no state of their own, so each method can be
 * called on its own in any order. Most build short strings with StringBuilder or concatenation.
 * Others do small sums and map values linearly, write computed numbers into EditText fields, and
 * put entries into maps and SparseArrays. The rest send messages to several SDK loggers or return
 * ready-made SDK objects such as AdSlot.Builder, VideoOption and RequestParameters. Helpers that
 * take a caller's StringBuilder change it in place and return its whole contents.
 */
package app.ads.helper;

import ad.gdt.listener.AdLogger;
import app.text.format.TextFormatter;
import app.ads.callback.AppSettings;

import common.util.check.AdLogUtil;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.internal.c;
import com.bytedance.msdk.adapter.baidu.base.utils.MediationApiLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbae;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.n.i;
import com.qq.e.ads.cfg.VideoOption;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdViewHelper {

    /**
     * Capacity only sizes the builder at the start; longer text makes it grow, so the result is
     * always the three strings in order, and a null string shows up as "null".
     */
    public static String buildStringWithCapacity(int capacity, String first, String second, String third) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Example: (0, 2, 3) gives sin(0)*2+3 = 3, and (π/2, 2, 3) gives 5; second sets the amplitude
     * and third shifts the result.
     */
    public static double sineScaleOffset(double first, double second, double third) {
        return Math.sin(first) * second + third;
    }

    /**
     * Subtracts center, multiplies by scale, then adds limit, and nothing bounds the result: (7,
     * 5, 2, 1) gives (7-5)*2+1 = 5.
     */
    public static double linearMap(double offset, double center, double scale, double limit) {
        return (offset - center) * scale + limit;
    }

    public static SplashMonitorInfo createSplashMonitorInfo(int status) {
        return new SplashMonitorInfo().setStatus(status);
    }

    public static VideoOption createVideoOption() {
        return new VideoOption.Builder().build();
    }

    public static Object fetchSdkValue(String key) {
        return c.a().a(key).a();
    }

    /**
     * The number that is logged and the value that is returned are separate arguments: ("id", 7,
     * 3) logs "id7" and returns 3, boxed.
     */
    public static Integer logIntResult(String tag, int number, int value) {
        AdLogger.log(tag + number);
        return value;
    }

    public static String buildIntText(int capacity, String tag, int value) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(tag);
        builder.append(value);
        return builder.toString();
    }

    /**
     * Example: (0, "w=", 3, ", h=", 4) gives "w=3, h=4".
     */
    public static String buildMixedText(int capacity, String prefix, int first, String middle, int second) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(prefix);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends a leading space and the toString of the view, its adapter, its layout manager and
     * its context, then returns everything in the builder, including text the caller had already
     * put there.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String concatStringInt(String prefix, int value) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String joinStringInt(String prefix, int value) {
        return prefix + value;
    }

    public static String buildStringIntString(String prefix, int value, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Float form of linearMap with the same order of steps: (7, 5, 2, 1) gives 5.0f.
     */
    public static float linearMapFloat(float offset, float center, float scale, float limit) {
        return (offset - center) * scale + limit;
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwoInts(String prefix, int first, String middle, int second) {
        return prefix + first + middle + second;
    }

    /**
     * The fragment is joined through its toString, or "null" when it is null.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatFile(String prefix, File file, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(file);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * String.valueOf turns a null into "null", so (null, 1) gives 4+1 = 5, while ("abc", 2) gives
     * 5 as well.
     */
    public static int lengthPlus(String value, int increment) {
        return String.valueOf(value).length() + increment;
    }

    public static String concatStrings(String left, String right) {
        return left + right;
    }

    public static String buildConcat(String left, String right) {
        StringBuilder builder = new StringBuilder(left);
        builder.append(right);
        return builder.toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The builder passed in is changed and keeps the appended text after the call.
     */
    public static String appendUrl(String value, StringBuilder builder) {
        builder.append(UMLogUtils.makeUrl(value));
        return builder.toString();
    }

    /**
     * These append helpers change the caller's builder and return its entire contents, not only
     * the part they added.
     */
    public static String appendIntAndString(StringBuilder builder, int count, String label) {
        builder.append(count);
        builder.append(label);
        return builder.toString();
    }

    /**
     * append(char) adds the character itself, not its numeric code: (builder, 3, 's') adds "3s".
     */
    public static String appendIntAndChar(StringBuilder builder, int count, char suffix) {
        builder.append(count);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringAndChar(StringBuilder builder, String value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Both chars go in as characters after the string, for example ("x", '(', ')') adds "x()".
     */
    public static String appendStringAndTwoChars(StringBuilder builder, String value, char left, char right) {
        builder.append(value);
        builder.append(left);
        builder.append(right);
        return builder.toString();
    }

    /**
     * Returns the builder itself instead of a String, so the caller can keep appending to it.
     */
    public static StringBuilder buildStringBuilderFour(int capacity, String first, String second, String third, String fourth) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder;
    }

    public static StringBuilder newBuilderFrom(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * The division is in double, so second = 0 puts "Infinity" (or "NaN" for 0/0) into the field
     * instead of throwing; 7/2 shows "3.5".
     */
    public static void setQuotient(double first, double second, EditText field) {
        field.setText(String.valueOf(first / second));
    }

    /**
     * The end index is exclusive and the digits are read in the given radix: ("xff", 1, 3, 16)
     * parses "ff" to 255; digits that don't fit the radix throw NumberFormatException.
     */
    public static int parseSubstringRadix(String value, int start, int end, int radix) {
        return Integer.valueOf(value.substring(start, end), radix);
    }

    public static StringBuilder buildStringIntAppend(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Produces the same text as buildStringLongTail, but starts the builder from prefix.
     */
    public static StringBuilder buildStringLongText(String prefix, long value, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder buildStringLongTail(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder concatTwoStringsBuilder(String left, String right) {
        return new StringBuilder().append(left).append(right);
    }

    public static StringBuilder buildThreeStrings(String prefix, String middle, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(middle);
        builder.append(suffix);
        return builder;
    }

    /**
     * Returns a new, changeable raw HashMap holding exactly one entry.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static StringBuilder buildThreeStringsNew(String prefix, String middle, String suffix) {
        return new StringBuilder().append(prefix).append(middle).append(suffix);
    }

    /**
     * Shallow copy whose order follows the source's iteration order; later changes to the source
     * don't reach the copy.
     */
    public static LinkedHashMap copyToLinkedMap(Map source) {
        LinkedHashMap map = new LinkedHashMap();
        map.putAll(source);
        return map;
    }

    public static void setProduct(double first, double second, EditText field) {
        // Example: (2.5, 4) shows "10.0".
        field.setText(String.valueOf(first * second));
    }

    /**
     * Millimetres to a smaller unit than the metre: the value in metres times scale, e.g. 2500 mm
     * with scale 100 gives 250.0 (centimetres).
     */
    public static void setScaledText(double millimetres, int scale, EditText field) {
        // Because millimetres is a double, dividing by 1000 keeps the fraction: 5 mm at scale 1000
        // gives 5.0.
        field.setText(String.valueOf(millimetres / 1000 * scale));
    }

    public static int optIntOrParse(String value, JSONObject json, String key) {
        // The default is parsed from value before the lookup, so a value that isn't a number
        // throws even when key is present; with "3" and a missing key the result is 3.
        return json.optInt(key, new Integer(value).intValue());
    }

    public static void putSparseEntries(int first, SparseArray map, int second, int third, Class value, int fourth, int fifth) {
        // Each pair is stored as key then value, so second, third and fifth become keys for first,
        // value and fourth; if two keys are equal, the later put replaces the earlier one.
        map.put(second, first);
        map.put(third, value);
        map.put(fifth, fourth);
    }

    public static void putSparseClass(int first, SparseArray map, int second, int third, Class value) {
        map.put(second, first);
        map.put(third, value);
    }

    public static void putSparseObject(int first, SparseArray map, int second, int third, Object value) {
        map.put(second, first);
        map.put(third, value);
    }

    public static void appendFormattedAndAdd(int depth, String name, StringBuilder builder, List output) {
        // The string added to output also holds whatever the builder already contained before the
        // formatted text.
        builder.append(TextFormatter.format(depth, name));
        output.add(builder.toString());
    }

    public static void setProductChecked(EditText field, String label, double first, double second) {
        // The check runs before the product is written into the field.
        AdLogUtil.requireValue(field, label);
        field.setText(String.valueOf(first * second));
    }

    public static void appendTextAndSet(TextView view, StringBuilder builder, char suffix, TextView output) {
        // The view's text is read before output is changed, so view and output may be the same
        // TextView; text already in the builder stays in front.
        builder.append((Object) view.getText());
        builder.append(suffix);
        output.setText(builder.toString());
    }

    public static void logExceptionMessage(Exception ex, StringBuilder builder, String tag) {
        // A null exception message is appended as "null".
        builder.append(ex.getMessage());
        Log.e(tag, builder.toString());
    }

    public static void logStringInt(String label, int value) {
        AdLogger.log(label + value);
    }

    public static void splitSubstringInto(String value, int start, String delimiter, ArrayList output) {
        // The delimiter is a regular expression and trailing empty strings are dropped:
        // ("x,a,,b,", 2, ",") adds [a, "", b].
        output.addAll(Arrays.asList(value.substring(start).split(delimiter)));
    }

    public static void logStringBoxedBoolean(String label, Boolean value) {
        AdLogger.log(label + value);
    }

    public static void logExceptionWithTag(String message, Exception ex, String tag) {
        android.util.Log.e(tag, message + ex);
    }

    public static void debugLog(String prefix, String suffix, String tag) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(suffix);
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
    }

    public static RemoteException reportRemoteFailure(String message, Throwable throwable) {
        // The exception is returned, not thrown, so the caller must throw it; it carries no
        // message.
        zzbae.zzc(message, throwable);
        return new RemoteException();
    }

    public static void logTwoPairs(String label, String first, String body, String second, String tag, String suffix) {
        // Both parameter checks run before the log, and only suffix is logged under tag.
        AdLogUtil.requireParameter(label, first);
        AdLogUtil.requireParameter(body, second);
        android.util.Log.e(tag, suffix);
    }

    public static void logThrowable(String label, Throwable throwable, String tag) {
        android.util.Log.e(tag, label + throwable);
    }

    public static void splitInto(String value, String delimiter, ArrayList output) {
        output.addAll(Arrays.asList(value.split(delimiter)));
    }

    public static void logStringMap(String label, Map map) {
        AdLogger.log(label + map);
    }

    public static void logMapInfo(String label, Map map) {
        MediationApiLog.i(label + map);
    }

    public static void setNumberChecked(EditText field, String label, double value) {
        AdLogUtil.requireValue(field, label);
        field.setText(String.valueOf(value));
    }

    public static void logBooleanInfo(String prefix, boolean first, String separator, String suffix) {
        MediationApiLog.i(prefix + first + separator + suffix);
    }

    public static void appendStringCharString(StringBuilder builder, String first, char middle, String second) {
        builder.append(first);
        builder.append(middle);
        builder.append(second);
    }

    public static void logBooleanFlag(boolean flag, String tag, String output) {
        android.util.Log.e(output, AdLogUtil.concat(tag, Boolean.valueOf(flag)));
    }

    public static RequestParameters createRequestParameters() {
        return new RequestParameters.Builder().build();
    }

    public static boolean checkFlagEnabled(String label) {
        Boolean flag = AppSettings.isShowAd();
        // The flag is a boxed Boolean, so booleanValue throws NullPointerException if it is still
        // null at that point.
        AdLogUtil.requireValue(flag, label);
        return flag.booleanValue();
    }

    public static boolean isRewardVideoReady(TTRewardVideoAd ad) {
        // Checked before getMediationManager is called on the ad.
        AdLogUtil.requireNotNull(ad);
        return ad.getMediationManager().isReady();
    }

    public static boolean logHexAndCheck(int value, StringBuilder builder, String tag, int threshold) {
        // toHexString treats the int as unsigned: 255 adds "ff", and -1 adds "ffffffff".
        builder.append(Integer.toHexString(value));
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
        // The result comes from a separate call on threshold, not from value or the logged text.
        return i.eS(threshold);
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled once the binder has been read, so the caller must not use the
        // parcel again.
        parcel.recycle();
        return wrapper;
    }

    public static void logMediationMap(String prefix, Map map) {
        com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog.i(prefix + map);
    }

    public static boolean fileExists(String path) {
        // Returns false both when the path is missing and when it can't be checked.
        return new File(path).exists();
    }

    public static StackTraceElement[] currentStackTrace() {
        // The Throwable records the stack at this call, so element 0 is normally this helper's own
        // frame and the caller starts at index 1.
        return new Throwable().getStackTrace();
    }

    public static AdSlot.Builder createAdSlotBuilder(String codeId) {
        return new AdSlot.Builder().setCodeId(codeId);
    }

    public static boolean showFeedAd(FrameLayout container, TTFeedAd ad, String buttonMessage, String buttonTag, String readyMessage, String readyTag, String expressMessage, String expressTag) {
        // Clears the container first, then logs the button text, readiness and express flag, each
        // as its message joined with the value under its own tag.
        container.removeAllViews();
        android.util.Log.i(buttonTag, AdLogUtil.concat(buttonMessage, ad.getButtonText()));
        android.util.Log.i(readyTag, AdLogUtil.concat(readyMessage, Boolean.valueOf(ad.getMediationManager().isReady())));
        android.util.Log.i(expressTag, AdLogUtil.concat(expressMessage, Boolean.valueOf(ad.getMediationManager().isExpress())));
        // Readiness is asked for again here, so the return value can differ from the value logged
        // above.
        return ad.getMediationManager().isReady();
    }

    public static void logStringAndFlag(String message, boolean flag, String tag) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(flag);
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
    }
}
