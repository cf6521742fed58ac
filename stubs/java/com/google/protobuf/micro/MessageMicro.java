package com.google.protobuf.micro;

import java.io.IOException;

/**
 * Stand-in for the protobuf micro runtime's message base (not served by a registry): a message
 * writes and reads itself in the protobuf wire format.
 */
public abstract class MessageMicro {

    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        try {
            writeTo(CodedOutputStreamMicro.newInstance(bytes));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bytes;
    }

    public MessageMicro mergeFrom(byte[] bytes) throws IOException {
        return mergeFrom(CodedInputStreamMicro.newInstance(bytes));
    }

    /** Skips a field this message does not know; false at the end of a group. */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
