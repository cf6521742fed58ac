package com.google.protobuf.micro;

import java.io.IOException;

/**
 * Stand-in for the protobuf micro runtime's reader: tags, varints and nested messages from a byte
 * array, skipping fields a message does not know.
 */
public final class CodedInputStreamMicro {

    private final byte[] buffer;
    private int position;
    private int limit;

    private CodedInputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    public static CodedInputStreamMicro newInstance(byte[] buffer) {
        return new CodedInputStreamMicro(buffer);
    }

    /** The next tag, or 0 at the end of the input or of the current message. */
    public int readTag() throws IOException {
        return position >= limit ? 0 : (int) readRawVarint();
    }

    public int readInt32() throws IOException {
        return (int) readRawVarint();
    }

    public void readMessage(MessageMicro message) throws IOException {
        int length = (int) readRawVarint();
        int outer = limit;
        limit = position + length;
        if (limit > outer) {
            throw new IOException("truncated message");
        }
        message.mergeFrom(this);
        position = limit;
        limit = outer;
    }

    /** Skips the field of the tag by its wire type; false for an end-group tag. */
    public boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip((int) readRawVarint());
                return true;
            case 3:
                while (true) {
                    int inner = readTag();
                    if (inner == 0 || !skipField(inner)) {
                        return true;
                    }
                }
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new IOException("invalid wire type");
        }
    }

    private void skip(int count) throws IOException {
        if (count < 0 || position + count > limit) {
            throw new IOException("truncated message");
        }
        position += count;
    }

    private long readRawVarint() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position >= limit) {
                throw new IOException("truncated message");
            }
            byte b = buffer[position++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("malformed varint");
    }
}
