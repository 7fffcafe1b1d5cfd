/*
 * Uppercases the first character of a string in title case and leaves the rest unchanged.
 */
package util;

import java.util.regex.Pattern;

public class Capitalizer {
    static {
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    public static String capitalize(String s) {
        int strLen;
        // Null and empty input are returned as they are.
        if (s == null || (strLen = s.length()) == 0) return s;
        final int firstCodePoint = s.codePointAt(0);
        final int newCodePoint = Character.toTitleCase(firstCodePoint);
        // Returns the same instance when nothing changes, for example "Apple" or "123".
        if (firstCodePoint == newCodePoint) {
            // already capitalized
            return s;
        }

        // strLen is an upper bound, because a string never has more code points than chars, so the
        // array cannot overflow.
        int[] newCodePoints = new int[strLen];
        int i = 0;
        newCodePoints[i++] = newCodePoint; // copy the first codepoint
        // Stepping by charCount keeps surrogate pairs together.
        for (int offset = Character.charCount(firstCodePoint); offset < strLen; ) {
            final int codePoint_i = s.codePointAt(offset);
            newCodePoints[i++] = codePoint_i;
            offset += Character.charCount(codePoint_i);
        }
        return new String(newCodePoints, 0, i);
    }
}
