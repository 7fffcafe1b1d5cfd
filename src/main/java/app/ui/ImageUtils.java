package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.valnetia.iptv.R;

import h3.l;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Random;
import java.util.zip.CRC32;

import n2.k_2;

import u2.p_2;

/**
 * Helpers for loading and clearing images, building random strings and making CRC32 hex keys.
 */
public class ImageUtils {
    public final static o6.a_2 DIGIT_RANGE = new o6.a_2.c_2('0', '9');
    static {
        // Runs once when the class loads. It replaces the password in passwordHolder.a, first
        // zero-filling the previous char array so its contents do not stay in memory.
        fc.a_2 passwordHolder = ((fc.b_2) new c2.e_2(10).f).a;
        synchronized (passwordHolder) {
            dc.a_2.a("CHANGE_ME_PASSWORD", "Password cannot be set empty");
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

    /**
     * A null view is ignored.
     */
    public static void clearImage(AppCompatImageView imageView) {
        if (imageView != null) {
            com.bumptech.glide.b_2.d(imageView.getContext().getApplicationContext())
                    .l(new com.bumptech.glide.i_2.b_2(imageView));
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
        Random random = cc.a_2.a;
        StringBuilder builder;
        // A negative count throws IllegalArgumentException, and zero returns an empty string.
        if (count != 0) {
            if (count >= 0) {
                builder = new StringBuilder(count);
                for ( ; count != 0; count--) {
                    // nextInt(91) gives 0..90, so codePoint falls in 32..122.
                    int codePoint = 32 + random.nextInt(91);
                    int type = Character.getType(codePoint);
                    if (type != Character.UNASSIGNED && type != Character.PRIVATE_USE && type != Character.SURROGATE) {
                        int codePointCount = Character.charCount(codePoint);
                        if (count != 1 || codePointCount <= 1) {
                            if (!Character.isLetter(codePoint) && !Character.isDigit(codePoint)) {
                                // Every rejected character adds one back to count. The loop
                                // therefore keeps drawing until count letters or digits are
                                // accepted. For example, count 3 may take many draws but always
                                // returns 3 characters.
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
        // toUpperCase() here follows the default locale.
        return builder.toString().toUpperCase();
    }

    /**
     * Loads imagePath into imageView with a grey colour placeholder.
     */
    public static void loadImage(String imagePath, AppCompatImageView imageView) {
        Context context = imageView.getContext();
        ColorDrawable placeHolder = new ColorDrawable(y.a_2.c_2.a(context, R.color.color_grey_btn));
        com.bumptech.glide.i_2 requestManager = com.bumptech.glide.b_2.d(imageView.getContext().getApplicationContext());
        com.bumptech.glide.h_2 request = (com.bumptech.glide.h_2) ((com.bumptech.glide.h_2) new com.bumptech.glide.h_2<>(requestManager.b,
                requestManager, Drawable.class, requestManager.f)
                .z(imagePath)
                .a(d3.g_2.s(k_2.a))
                .j(placeHolder))
                .f(placeHolder);
        l.a();

        // Pick the transformation that matches the view's scale type
        d3.a_2 options = request;
        if (!d3.a_2.g(request.b, 2048) && request.r && imageView.getScaleType() != null) {
            // Scale types not listed, such as CENTER and MATRIX, get no added transformation.
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = request.clone().h(u2.k_2.c, new u2.h_2());
                    break;
                case CENTER_INSIDE:
                    options = request.clone().h(u2.k_2.b, new u2.i_2());
                    options.C = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.clone().h(u2.k_2.a, new p_2());
                    options.C = true;
                    break;
                case FIT_XY:
                    options = request.clone().h(u2.k_2.b, new u2.i_2());
                    options.C = true;
                    break;
                default:
                    break;
            }
        }

        Class transcodeClass = request.G;
        e3.b_2 target;
        // A Bitmap transcode class gets target mode 0 and any Drawable subtype gets mode 1. Any
        // other class throws.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new e3.b_2(imageView, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new e3.b_2(imageView, 1);
        }
        request.y(target, null, options, h3.e_2.a);
    }

    public static String crc32Hex(String str) {
        // Null or empty input returns "" instead of a hash.
        if (str == null || str.isEmpty()) return "";
        CRC32 crc = new CRC32();
        crc.update(str.getBytes(StandardCharsets.UTF_8));

        // Convert to hex string using default Locale
        return String.format(Locale.getDefault(), "%08X", crc.getValue()).toLowerCase(Locale.ROOT);
    }
}
