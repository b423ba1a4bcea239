/*
 * Protobuf-micro message with the same layout as TextMessage: one optional string in field 1,
 * written and counted only after setText has marked it present. mergeFromStream fills the message
 * from a stream tag by tag until the input ends. Sizes are computed by getSerializedSize, which
 * also stores the result that getCachedSize returns, computing it on first use.
 */
package com.game.puzzles.words.find.messages;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class WrappedMessages {

    public static final class WrappedTextMessage extends MessageMicro {
        private boolean hasText;
        private String text_ = "";
        /**
         * Starts at -1 for "not yet computed"; setText does not change it, and only
         * getSerializedSize writes it.
         */
        private int cachedSize = -1;

        public String getText() {
            return text_;
        }

        public boolean hasText() {
            return hasText;
        }

        public WrappedTextMessage setText(String value) {
            hasText = true;
            text_ = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasText()) {
                output.writeString(1, getText());
            }
        }

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasText()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getText());
            }
            cachedSize = size;
            return size;
        }

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return mergeFromStream(input);
        }

        public WrappedTextMessage mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 marks the end of the input.
                    case 0:
                        return this;
                    // Tag 10 encodes field number 1 with the length-delimited wire type 2, since
                    // (1 << 3) | 2 = 10.
                    case 10: {
                        // Repeated occurrences of field 1 overwrite one another, leaving the last
                        // value read.
                        setText(input.readString());
                        break;
                    }
                    default: {
                        // Fields other than field 1 are passed to parseUnknownField to be skipped;
                        // when it returns false, parsing stops and the message keeps what it has
                        // read.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    }
