/*
 * Assembles GNSS navigation messages into per-satellite states in the shared SignalMap.
 * handleNavMessage turns the message type and svid into a key, creates or resets a GnssState, and
 * stores each payload in the slot given by its submessage number. A state is marked ready once no
 * slot still reads "None". BeiDou states also track the order of stored slots, and Galileo
 * payloads are decoded for a few numeric fields. The inner ReportRequest builds URL-encoded "info"
 * and "enl" parameters from device ids, build model, package name, a fixed sdk value and gnssTime,
 * and clears them after a response.
 */
package app.location.net;

import app.location.gps.common.BaseRequest;
import vendor.location.core.config.DeviceIds;
import app.ads.helper.AdViewHelper;

import android.annotation.TargetApi;
import android.location.GnssNavigationMessage;
import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class GnssNavCache {

    public static class Holder {
        /**
         * Class-holder singleton: the instance is built when Holder is first loaded, and all
         * callers share it.
         */
        public static GnssNavCache INSTANCE = new GnssNavCache();
    }

    /**
     * Caller-supplied timestamp of the latest handleNavMessage call, set on both return paths,
     * including the early return for BDS D2 submessages other than 1.
     */
    public long lastCallbackTime = 0;

    /**
     * Wall-clock time of the latest call, always set together with lastCallbackTime.
     */
    public long lastMessageTime = 0;

    public ReportRequest request;

    public GnssNavCache() {
    }

    /**
     * Needs API 24, where GnssNavigationMessage exists. nowTimestamp is compared with
     * state.timestamp, so callers must pass values from one clock in one unit.
     */
    @TargetApi(24)
    public void handleNavMessage(GnssNavigationMessage event, long nowTimestamp) {
        String satelliteKey;

        SignalMap timeData = SignalMap.InstanceHolder.INSTANCE;
        int svid = event.getSvid();
        int messageType = event.getType();
        // Only the five listed message types get a prefix; BDS D1 and D2 get different prefixes,
        // so one svid can hold two separate states.
        switch (messageType) {
            case GnssNavigationMessage.TYPE_GPS_L1CA:
                satelliteKey = "G";
                break;
            case GnssNavigationMessage.TYPE_GLO_L1CA:
                satelliteKey = "R";
                break;
            case GnssNavigationMessage.TYPE_GAL_I:
                satelliteKey = "E";
                break;
            case GnssNavigationMessage.TYPE_BDS_D1:
                satelliteKey = "CO";
                break;
            case GnssNavigationMessage.TYPE_BDS_D2:
                satelliteKey = "CT";
                break;
            default:
                satelliteKey = "none";
                break;
        }

        satelliteKey = AdViewHelper.joinStringInt(satelliteKey, svid);

        // A key built from the "none" prefix is not stored, but the two time fields at the end are
        // still updated.
        if (!satelliteKey.contains("none")) {
            // Nothing is stored while SignalMap has no satellites map.
            if (timeData.satellites != null) {
                // A state is created the first time a key is seen and reused for later messages
                // with that key.
                if (!timeData.satellites.containsKey(satelliteKey)) {
                    SignalMap.GnssState gnssState = timeData.new GnssState(svid, messageType);
                    timeData.satellites.put(satelliteKey, gnssState);
                }

                SignalMap.GnssState state = timeData.satellites.get(satelliteKey);
                int type = event.getType();
                int svid1 = event.getSvid();
                int messageId = event.getSubmessageId();
                byte[] messageData = event.getData();

                // A state untouched for more than 1200 units of nowTimestamp is stale; for
                // example, state.timestamp 5000 and nowTimestamp 6300 differ by 1300, so the slots
                // are reset.
                boolean isNewMessage = nowTimestamp - state.timestamp > 1200L;
                boolean sameSatellite = state.satelliteId == svid1;
                // reset also runs when the state is already flagged valid, has no slots, or was
                // last filled for another type or svid, so a change of source starts the slots
                // over.
                if (isNewMessage || state.valid || state.names.size() == 0 || type != state.kind || !sameSatellite) {
                    state.reset(svid1, type);
                }

                // For BeiDou states, a null indices list, or one such as [0, 2] where get(1) is 2,
                // fails the check and resets the state.
                if (type == GnssNavigationMessage.TYPE_BDS_D2 || type == GnssNavigationMessage.TYPE_BDS_D1) {
                    // the collected indices must run 0, 1, 2, ... without gaps
                    boolean ok = false;
                    if (state.indices != null) {
                        ok = true;
                        for (int i = 0; i < state.indices.size(); i++) {
                            if (state.indices.get(i) != i) {
                                ok = false;
                                break;
                            }
                        }
                    }

                    if (!ok) {
                        state.reset(svid1, type);
                    }
                }

                // Nothing is stored when the state has no slots.
                if (state.names.size() != 0) {
                    // Galileo submessage numbers are used as slot numbers directly; other types
                    // are shifted down by one, so submessage 3 fills slot 2.
                    int index = state.kind == GnssNavigationMessage.TYPE_GAL_I ? 0 : 1;
                    if (state.kind == GnssNavigationMessage.TYPE_BDS_D2) {
                        // Only submessage 1 is handled for BDS D2; any other returns at once after
                        // stamping both time fields.
                        if (messageId != 1) {
                            lastMessageTime = System.currentTimeMillis();
                            lastCallbackTime = nowTimestamp;
                            return;
                        }

                        // For D2 the slot number comes from the payload bits instead: each byte is
                        // written as 8 zero-padded binary digits, for example byte 5 as 00000101.
                        StringBuilder dataBuilder = new StringBuilder();
                        byte[] wordData = event.getData();
                        for (int i = 0; i < wordData.length; i++) {
                            String value = String.format("%8s", Integer.toBinaryString(wordData[i] & 255)).replace(' ', '0');
                            // every fourth byte contributes only its lower six bits
                            if (i % 4 == 0) {
                                value = value.substring(2, 8);
                            }
                            dataBuilder.append(value);
                        }

                        String content = dataBuilder.toString();
                        // Bits 42 to 45 of the rebuilt string are read as a 4-bit number; "0011"
                        // gives 3, which is kept in state.status and then shifted down to slot 2.
                        messageId = Integer.parseInt(content.substring(42, 46), 2);
                        state.status = messageId;
                    }

                    messageId -= index;
                    // Slot numbers at or past the list size are dropped without touching ready or
                    // timestamp.
                    if (messageId < state.names.size()) {
                        StringBuilder dataBuilder2 = new StringBuilder();
                        boolean first = true;

                        // The raw payload is stored as signed decimal bytes joined by commas; for
                        // example, bytes 0x01 and 0xFF become "1,-1".
                        for (byte aData : messageData) {
                            if (first) {
                                first = false;
                            } else {
                                dataBuilder2.append(',');
                            }

                            dataBuilder2.append(aData);
                        }

                        String dataStr = dataBuilder2.toString();
                        state.names.set(messageId, dataStr);
                        if (type == GnssNavigationMessage.TYPE_BDS_D1 || type == GnssNavigationMessage.TYPE_BDS_D2) {
                            // Only BeiDou states record the slot order that the sequence check
                            // validates on the next call.
                            state.indices.add(messageId);
                        }

                        // Galileo payloads are also expanded to 8 binary digits per byte, this
                        // time keeping all bits.
                        if (state.kind == GnssNavigationMessage.TYPE_GAL_I) {
                            StringBuilder dataBuilder3 = new StringBuilder();
                            byte[] fileData = event.getData();

                            for (int k = 0; k < fileData.length; ++k) {
                                int b = fileData[k];
                                String binaryStr = String.format("%8s", Integer.toBinaryString(b & 255)).replace(' ', '0');
                                dataBuilder3.append(binaryStr);
                            }

                            String binaryData = dataBuilder3.toString();
                            char flag1 = binaryData.charAt(0);
                            char flag2 = binaryData.charAt(120);
                            String sub1;
                            String sub2;
                            String complete = null;
                            // the two flag bits decide which parts form the word
                            if (flag1 == '1' && flag2 == '0') {
                                // Either way the word is 128 bits, 16 + 112 or 112 + 16; any other
                                // pair of flag bits leaves complete null, and nothing is parsed.
                                sub1 = binaryData.substring(2, 18);
                                sub2 = binaryData.substring(122, 234);
                                complete = sub1 + sub2;
                            } else if (flag1 == '0' && flag2 == '1') {
                                sub1 = binaryData.substring(2, 114);
                                sub2 = binaryData.substring(122, 138);
                                complete = sub1 + sub2;
                            }

                            if (complete != null) {
                                // The first 6 bits give the word type, and only types 0, 1 and 4
                                // update state; for a type 1 word whose bits 16 to 29 read 5, rate
                                // becomes 300.0.
                                int wordType = Integer.parseInt(complete.substring(0, 6), 2);
                                if (wordType == 0) {
                                    state.sampleCount = Integer.parseInt(complete.substring(96, 108), 2);
                                    state.offset = Long.parseLong(complete.substring(108, 128), 2);
                                } else if (wordType == 1) {
                                    state.rate = Long.parseLong(complete.substring(16, 30), 2) * 60.0D;
                                } else if (wordType == 4) {
                                    state.drift = Long.parseLong(complete.substring(54, 68), 2) * 60L;
                                }
                            }
                        }

                        // ready once every slot holds data
                        boolean readyFlag = false;
                        if (state.names.size() != 0) {
                            readyFlag = true;
                            for (int idx = 0; idx < state.names.size(); ++idx) {
                                String item = state.names.get(idx);
                                if (item.contains("None")) {
                                    readyFlag = false;
                                    break;
                                }
                            }
                        }

                        // state.timestamp advances only when a slot is actually stored, so the
                        // 1200 staleness test measures time since the last stored slot, not since
                        // the last message.
                        state.ready = readyFlag;
                        state.timestamp = nowTimestamp;
                    }
                }
            }
        }

        // Reached on every path except the BDS D2 early return, which sets the same two fields
        // itself.
        lastMessageTime = System.currentTimeMillis();
        lastCallbackTime = nowTimestamp;
    }

    /**
     * One report request: prepare fills params, and handleResponse empties them again and clears
     * flagged.
     */
    public class ReportRequest extends BaseRequest {
        public boolean flagged = false;

        public String enlInfo = null;

        public long gnssTime = 0L;

        public ReportRequest() {
            this.params = new HashMap<>();
        }

        @Override
        public void handleResponse(boolean isAdLog) {
            if (isAdLog && this.response != null) {
                try {
                    new JSONObject(this.response);
                } catch (Throwable t) {
                }
            }
            // params are cleared after every response, so the next prepare starts from an empty
            // map.
            if (this.params != null) {
                this.params.clear();
            }
            this.flagged = false;
        }

        /**
         * Builds text of the form "&cu=<id>&mb=<model>&pack=<name>&sdk=9.603&gnsst=<time>", passes
         * it and enlInfo through AdLogger.process, and stores both URL-encoded in UTF-8.
         */
        @Override
        public void prepare() {
            String str2;
            DeviceIds requestParam = DeviceIds.InstanceHolder.INSTANCE;
            StringBuffer stringBuffer = new StringBuffer(200);
            // The cuid is preferred; the imei is sent under "&im=" only when cuid is null.
            if (requestParam.cuid != null) {
                stringBuffer.append("&cu=");
                str2 = requestParam.cuid;
            } else {
                stringBuffer.append("&im=");
                str2 = requestParam.imei;
            }
            stringBuffer.append(str2);
            try {
                stringBuffer.append("&mb=");
                stringBuffer.append(Build.MODEL);
            } catch (Exception exception) {
            }
            stringBuffer.append("&pack=");
            try {
                stringBuffer.append(DeviceIds.packageName);
            } catch (Exception exception) {
            }
            stringBuffer.append("&sdk=");
            stringBuffer.append(9.603F);
            String str1 = stringBuffer.toString();

            if (str1 != null) {
                str1 = AdViewHelper.concatTwoStringsBuilder(str1, "&gnsst=").append(this.gnssTime).toString();
            }

            str1 = AdLogger.Holder.INSTANCE.process(str1);

            // An empty or null result is sent as the literal text "null"; otherwise surrounding
            // whitespace and every CR or LF are removed before encoding.
            if (TextUtils.isEmpty(str1)) {
                str1 = "null";
            } else {
                str1 = str1.trim().replaceAll("\r|\n", "");
            }
            String str3 = AdLogger.Holder.INSTANCE.process(this.enlInfo);
            if (TextUtils.isEmpty(str3)) {
                str3 = "null";
            } else {
                str3 = str3.trim().replaceAll("\r|\n", "");
            }
            try {
                this.params.put("info", URLEncoder.encode(str1, "utf-8"));
                this.params.put("enl", URLEncoder.encode(str3, "utf-8"));
            } catch (Exception ignored) {
            }
        }
    }
}
