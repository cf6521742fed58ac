/*
 * Encodes and decodes this message in the protobuf micro wire format, with one has* flag per
 * field. getSerializedSize and writeTo act only on fields whose flag is set, and mergeFrom sets a
 * flag as each field is read. getSerializedSize caches its total in cachedSize, which
 * getCachedSize returns, computing it first if it is still -1.
 */
package app.ads.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message with eleven optional int32 fields (field numbers 1 to 11).
 */
public final class LteCellMessage extends MessageMicro {
    public boolean hasStatus;
    public int status = 0;

    public boolean hasCode;
    public int code = 0;

    public boolean hasType;
    public int type = 0;

    public boolean hasLevel;
    public int level = 0;

    public boolean hasCount;
    public int count = 0;

    public boolean hasDuration;
    public int duration = 0;

    public boolean hasSize;
    public int size = 0;

    public boolean hasRetry;
    public int retry = 0;

    public boolean hasOffset;
    public int offset = 0;

    public boolean hasLimit;
    public int limit = 0;

    public boolean hasFlags;
    public int flags = 0;

    /**
     * -1 means the size is not computed yet; later field changes don't clear it, so the cache only
     * updates when getSerializedSize runs.
     */
    public int cachedSize = -1;

    @Override
    public int getSerializedSize() {
        // This local total has the same name as the size field, which is why field 7 is read as
        // this.size below; dropping "this." would add the running total instead.
        int size = 0;
        if (hasStatus) {
            // Each field costs one tag byte plus a varint: 5 costs 1+1 = 2, 300 costs 1+2 = 3, and
            // a negative value costs 1+10 = 11.
            size += CodedOutputStreamMicro.computeInt32Size(1, status);
        }
        if (hasCode) {
            size += CodedOutputStreamMicro.computeInt32Size(2, code);
        }
        if (hasType) {
            size += CodedOutputStreamMicro.computeInt32Size(3, type);
        }
        if (hasLevel) {
            size += CodedOutputStreamMicro.computeInt32Size(4, level);
        }
        if (hasCount) {
            size += CodedOutputStreamMicro.computeInt32Size(5, count);
        }
        if (hasDuration) {
            size += CodedOutputStreamMicro.computeInt32Size(6, duration);
        }
        if (hasSize) {
            size += CodedOutputStreamMicro.computeInt32Size(7, this.size);
        }
        if (hasRetry) {
            size += CodedOutputStreamMicro.computeInt32Size(8, retry);
        }
        if (hasOffset) {
            size += CodedOutputStreamMicro.computeInt32Size(9, offset);
        }
        if (hasLimit) {
            size += CodedOutputStreamMicro.computeInt32Size(10, limit);
        }
        if (hasFlags) {
            size += CodedOutputStreamMicro.computeInt32Size(11, flags);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Varint tags are field << 3: field 1 is 8, field 7 is 56, and field 11 is 88. A field
            // that appears more than once keeps the last value read.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    status = input.readInt32();
                    hasStatus = true;
                    break;
                case 16:
                    code = input.readInt32();
                    hasCode = true;
                    break;
                case 24:
                    type = input.readInt32();
                    hasType = true;
                    break;
                case 32:
                    level = input.readInt32();
                    hasLevel = true;
                    break;
                case 40:
                    count = input.readInt32();
                    hasCount = true;
                    break;
                case 48:
                    duration = input.readInt32();
                    hasDuration = true;
                    break;
                case 56:
                    size = input.readInt32();
                    hasSize = true;
                    break;
                case 64:
                    retry = input.readInt32();
                    hasRetry = true;
                    break;
                case 72:
                    offset = input.readInt32();
                    hasOffset = true;
                    break;
                case 80:
                    limit = input.readInt32();
                    hasLimit = true;
                    break;
                case 88:
                    flags = input.readInt32();
                    hasFlags = true;
                    break;
                default:
                    // A false return from parseUnknownField ends parsing and returns the message
                    // as filled so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasStatus) {
            output.writeInt32(1, status);
        }
        if (hasCode) {
            output.writeInt32(2, code);
        }
        if (hasType) {
            output.writeInt32(3, type);
        }
        if (hasLevel) {
            output.writeInt32(4, level);
        }
        if (hasCount) {
            output.writeInt32(5, count);
        }
        if (hasDuration) {
            output.writeInt32(6, duration);
        }
        if (hasSize) {
            // Here size means the field, because no local variable named size exists in this
            // method.
            output.writeInt32(7, size);
        }
        if (hasRetry) {
            output.writeInt32(8, retry);
        }
        if (hasOffset) {
            output.writeInt32(9, offset);
        }
        if (hasLimit) {
            output.writeInt32(10, limit);
        }
        if (hasFlags) {
            output.writeInt32(11, flags);
        }
    }

    @Override
    public int getCachedSize() {
        // Computes the size and stores it on first use, so writeTo callers that need lengths get
        // the same total getSerializedSize would give.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }
}
