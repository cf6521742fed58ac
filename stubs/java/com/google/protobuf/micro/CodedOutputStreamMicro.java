package com.google.protobuf.micro;

import java.io.IOException;

/**
 * Stand-in for the protobuf micro runtime's writer: varints, tags and length-delimited messages
 * into a byte array.
 */
public final class CodedOutputStreamMicro {

    private final byte[] buffer;
    private int position;

    private CodedOutputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedOutputStreamMicro newInstance(byte[] buffer) {
        return new CodedOutputStreamMicro(buffer);
    }

    public void writeInt32(int field, int value) throws IOException {
        writeRawVarint(field << 3);
        writeRawVarint(value);
    }

    public void writeMessage(int field, MessageMicro value) throws IOException {
        writeRawVarint(field << 3 | 2);
        writeRawVarint(value.getCachedSize());
        value.writeTo(this);
    }

    public static int computeInt32Size(int field, int value) {
        return varintSize(field << 3) + varintSize(value);
    }

    public static int computeMessageSize(int field, MessageMicro value) {
        int size = value.getSerializedSize();
        return varintSize(field << 3 | 2) + varintSize(size) + size;
    }

    /** Negative values take ten bytes, as int32 is sign-extended to 64 bits. */
    private static int varintSize(long value) {
        long v = value;
        int size = 1;
        while ((v & ~0x7FL) != 0) {
            v >>>= 7;
            size++;
        }
        return size;
    }

    private void writeRawVarint(long value) throws IOException {
        long v = value;
        while (true) {
            if (position == buffer.length) {
                throw new IOException("out of space");
            }
            if ((v & ~0x7FL) == 0) {
                buffer[position++] = (byte) v;
                return;
            }
            buffer[position++] = (byte) ((v & 0x7F) | 0x80);
            v >>>= 7;
        }
    }
}
