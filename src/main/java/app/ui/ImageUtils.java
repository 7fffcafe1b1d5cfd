/*
 * Static helpers for Glide image loading and clearing, random upper-case alphanumeric strings, and
 * CRC32 hex keys. Loading the class runs a static block that writes a fixed character array into a
 * shared holder, zeroing any previous array in place first.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.CharMatcher;
import com.valnetia.iptv.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Random;
import java.util.zip.CRC32;
import passwordholder.Arguments;
import passwordholder.ConfigProvider;
import passwordholder.PasswordHolder;
import passwordholder.SharedConfig;
import passwordholder.SharedRandom;

public class ImageUtils {
    public final static CharMatcher DIGIT_RANGE = CharMatcher.inRange('0', '9');
    static {
        // Runs once when the class loads, so the first use of any helper here sets the holder's
        // value.
        PasswordHolder passwordHolder = ((SharedConfig) new ConfigProvider(10).config).passwordHolder;
        synchronized (passwordHolder) {
            Arguments.checkNotEmpty("CHANGE_ME_PASSWORD", "Password cannot be set empty");
            char[] oldPassword = passwordHolder.a;
            if (oldPassword != null) {
                synchronized (oldPassword) {
                    // Wipe the previous password before replacing it
                    int length = oldPassword.length;
                    for (int i = 0; i < length; i++) {
                        oldPassword[i] = '\0';
                    }
                }
            }
            passwordHolder.a = "CHANGE_ME_PASSWORD".toCharArray();
        }
    }

    public static void clearImage(AppCompatImageView imageView) {
        if (imageView != null) {
            // A null view is a no-op. The application context keeps the request independent of any
            // activity's lifecycle.
            com.bumptech.glide.Glide.with(imageView.getContext().getApplicationContext())
                    .clear(imageView);
        }
    }

    /** Creates a random upper-case string of letters and digits whose length is the number of characters specified.
     *
     * <p>Characters will be chosen from the set of characters whose ASCII value is between 32 and 122
     * (inclusive), keeping only letters and digits.
     *
     * @param count the length of random string to create
     * @return the random string
     */
    public static String randomString(int count) {
        Random random = SharedRandom.RANDOM;
        StringBuilder builder;
        // A count of zero returns an empty string at once, and a negative count throws before any
        // random draw.
        if (count != 0) {
            if (count >= 0) {
                builder = new StringBuilder(count);
                for ( ; count != 0; count--) {
                    // nextInt(91) yields 0 to 90, so code points run from 32 to 122. A draw of 33
                    // gives 65, 'A'. A draw of 0 gives 32, a space, which is rejected.
                    int codePoint = 32 + random.nextInt(91);
                    int type = Character.getType(codePoint);
                    if (type != Character.UNASSIGNED && type != Character.PRIVATE_USE && type != Character.SURROGATE) {
                        int codePointCount = Character.charCount(codePoint);
                        if (count != 1 || codePointCount <= 1) {
                            if (!Character.isLetter(codePoint) && !Character.isDigit(codePoint)) {
                                // Adding one before continue cancels the loop's decrement, so a
                                // rejected draw is retried and the result keeps exactly count
                                // characters.
                                count += 1;
                                continue;
                            }
                            builder.appendCodePoint(codePoint);
                            if (codePointCount == 2) {
                                count--;
                            }
                        } else {
                            count += 1;
                        }
                    } else {
                        count += 1;
                    }
                }
            } else {
                throw new IllegalArgumentException("Requested random string length " + count + " is less than 0.");
            }
        } else {
            builder = new StringBuilder();
        }
        // Lower-case letters are accepted and then upper-cased here, so each letter has two
        // accepting code points against one for each digit.
        return builder.toString().toUpperCase();
    }

    public static void loadImage(String imagePath, AppCompatImageView imageView) {
        Context context = imageView.getContext();
        // The same grey drawable serves as both placeholder and error image.
        ColorDrawable placeHolder = new ColorDrawable(ContextCompat.getColor(context, R.color.color_grey_btn));
        com.bumptech.glide.Glide.with(imageView.getContext().getApplicationContext())
                .load(imagePath)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(imageView);
    }

    public static String crc32Hex(String str) {
        // Null and empty input both return an empty string rather than a CRC of zero bytes.
        if (str == null || str.isEmpty()) return "";
        CRC32 crc = new CRC32();
        crc.update(str.getBytes(StandardCharsets.UTF_8));

        // Convert to hex string using default Locale
        return String.format(Locale.getDefault(), "%08X", crc.getValue()).toLowerCase(Locale.ROOT);
    }
}
