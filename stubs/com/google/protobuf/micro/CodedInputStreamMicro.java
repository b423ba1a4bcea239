package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Stand-in for the protobuf micro runtime's reader, handing on to protobuf-java; a malformed input
 * throws IOException.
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
    public int readTag() throws IOException {
        return input.readTag();
    }

    public String readString() throws IOException {
        return input.readString();
    }

    public boolean skipField(int tag) throws IOException {
        return input.skipField(tag);
    }
}
