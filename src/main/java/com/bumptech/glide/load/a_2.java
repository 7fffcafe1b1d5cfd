/*
 * Reads an image's EXIF orientation or its format by asking each parser in list order and
 * returning the first answer that is not the "unknown" value. The stream versions make the stream
 * markable, mark it once, and reset it after every parser, so each parser starts reading from the
 * same position. The ByteBuffer version passes the same buffer object to each parser without
 * marking. A null input or an empty parser list gives -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2 {

    public static int a(
            List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }

        // Parsers read forward, so the stream must support mark and reset; a non-markable stream
        // is wrapped in a buffered stream backed by the pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // The mark allows 5 * 1024 * 1024 = 5,242,880 bytes of reading; a parser that reads past
        // that lets the mark lapse, and the reset may then fail.
        is.mark(5 * 1024 * 1024);

        int parserIndex = 0;
        for (int size = parsers.size(); parserIndex < size; parserIndex++) {
            ImageHeaderParser parser = parsers.get(parserIndex);
            int result;
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // The reset runs even when a parser throws, but the exception still leaves the
                // method and the remaining parsers are skipped.
                is.reset();
            }
            // -1 is the "not found" answer, so list order sets priority: an earlier parser's real
            // value hides any later one.
            if (result != -1) {
                return ((int) result);
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(5 * 1024 * 1024);

        int parserIndex = 0;
        for (int size = parsers.size(); parserIndex < size; parserIndex++) {
            ImageHeaderParser parser = parsers.get(parserIndex);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            // With no reset here, each parser gets the buffer exactly as the previous parser left
            // it.
            ImageHeaderParser.ImageType type = parser.getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
