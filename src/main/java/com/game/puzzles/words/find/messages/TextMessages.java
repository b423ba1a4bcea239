/*
 * Hand-written protobuf-micro message that holds one optional string in field 1. setText marks the
 * field present, and writeTo and getSerializedSize emit or count it only when it is present.
 * mergeFromStream reads tags until the input ends. getSerializedSize refreshes cachedSize, which
 * getCachedSize computes lazily on first use.
 */
package com.game.puzzles.words.find.messages;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class TextMessages {

    public static final class TextMessage extends MessageMicro {
        private boolean hasText;
        private String text_ = "";
        /**
         * -1 means not yet computed; setText leaves it unchanged, and only getSerializedSize
         * updates it.
         */
        private int cachedSize = -1;

        public String getText() {
            return text_;
        }

        public boolean hasText() {
            return hasText;
        }

        public TextMessage setText(String value) {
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

        public TextMessage mergeFromStream(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input has ended.
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                    case 10: {
                        // If field 1 appears more than once, each read overwrites the previous
                        // value, so the last one wins.
                        setText(input.readString());
                        break;
                    }
                    default: {
                        // Unknown fields are skipped, and a false result from parseUnknownField
                        // stops parsing with the fields read so far.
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
