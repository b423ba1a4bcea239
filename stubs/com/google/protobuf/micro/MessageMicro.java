package com.google.protobuf.micro;

import java.io.IOException;

/**
 * Stand-in for the protobuf micro runtime (outside code that can't be had), writing and reading the
 * protobuf wire format through protobuf-java.
 */
public abstract class MessageMicro {
    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public MessageMicro mergeFrom(byte[] data) throws IOException {
        return mergeFrom(CodedInputStreamMicro.newInstance(data));
    }

    public byte[] toByteArray() {
        byte[] data = new byte[getSerializedSize()];
        try {
            writeTo(CodedOutputStreamMicro.newInstance(data));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    /**
     * Skips the field under this tag; false when the input ends or the tag ends a group.
     */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
