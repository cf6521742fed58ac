/*
 * Encodes and decodes this message in the protobuf micro wire format. The has* flags decide which
 * fields getSerializedSize counts and writeTo writes, and mergeFrom sets a flag whenever it reads
 * that field. getSerializedSize stores its total in cachedSize, and getCachedSize reuses that
 * total.
 */
package app.ads.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message holding three optional nested messages (field numbers 1 to 3).
 */
public final class CellEntryMessage extends MessageMicro {
    public boolean hasHeader;
    public CellIdentityMessage header = null;

    public boolean hasDetail;
    public LteCellMessage detail = null;

    public boolean hasPayload;
    public NrCellMessage payload = null;

    /**
     * -1 means no size has been computed yet; the value isn't reset when fields change, so it goes
     * stale until getSerializedSize runs again.
     */
    public int cachedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasHeader) {
            // Counts the tag, the length varint and the nested message's bytes: a 2-byte nested
            // message costs 1+1+2 = 4.
            size += CodedOutputStreamMicro.computeMessageSize(1, header);
        }
        if (hasDetail) {
            size += CodedOutputStreamMicro.computeMessageSize(2, detail);
        }
        if (hasPayload) {
            size += CodedOutputStreamMicro.computeMessageSize(3, payload);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are (field << 3) | 2 for length-delimited data: field 1 gives 10, 2 gives 18, 3
            // gives 26. A repeated field replaces the earlier value with a freshly parsed message.
            if (tag == 10) {
                CellIdentityMessage value = new CellIdentityMessage();
                input.readMessage(value);
                header = value;
                hasHeader = true;
            } else if (tag == 18) {
                LteCellMessage value = new LteCellMessage();
                input.readMessage(value);
                detail = value;
                hasDetail = true;
            } else if (tag == 26) {
                NrCellMessage value = new NrCellMessage();
                input.readMessage(value);
                payload = value;
                hasPayload = true;
            } else if (!parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasHeader) {
            output.writeMessage(1, header);
        }
        if (hasDetail) {
            output.writeMessage(2, detail);
        }
        if (hasPayload) {
            output.writeMessage(3, payload);
        }
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }
}
