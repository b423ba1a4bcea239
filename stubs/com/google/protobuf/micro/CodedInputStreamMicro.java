package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Stand-in for the protobuf micro runtime's reader, handing on to protobuf-java; a malformed input
 * throws IllegalArgumentException.
 */
public final class CodedInputStreamMicro {
    private final CodedInputStream input;

    private CodedInputStreamMicro(CodedInputStream input) {
        this.input = input;
    }

    public static CodedInputStreamMicro newInstance(byte[] data) {
        return new CodedInputStreamMicro(CodedInputStream.newInstance(data));
    }

    /**
     * Returns 0 at the end of the input.
     */
    public int readTag() {
        try {
            return input.readTag();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String readString() {
        try {
            return input.readString();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean skipField(int tag) {
        try {
            return input.skipField(tag);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
