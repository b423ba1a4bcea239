/*
 * Writes into the caller's byte array, which must be pre-sized with computeStringSize.
 */
package com.google.protobuf.micro;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Stand-in for the protobuf micro runtime's writer, handing on to protobuf-java.
 */
public final class CodedOutputStreamMicro {
    private final CodedOutputStream output;

    private CodedOutputStreamMicro(CodedOutputStream output) {
        this.output = output;
    }

    public static CodedOutputStreamMicro newInstance(byte[] data) {
        return new CodedOutputStreamMicro(CodedOutputStream.newInstance(data));
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public void writeString(int field, String value) throws IOException {
        output.writeString(field, value);
    }
}
