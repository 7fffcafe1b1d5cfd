/*
 * Stand-in for Crashlytics' report model constants: UTF_8 is the charset of its texts.
 */
package com.google.firebase.crashlytics.internal.model;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CrashlyticsReport {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
