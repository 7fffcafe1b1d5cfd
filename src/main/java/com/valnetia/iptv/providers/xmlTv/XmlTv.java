/*
 * Turns the raw bytes of an XMLTV guide into a flat list of programmes with a single streaming
 * pass of a pull parser. Values are gathered from a programme start tag and its children, and a
 * Program is emitted when the matching end tag arrives. Time attributes are converted to epoch
 * seconds by epochSeconds.
 */
package com.valnetia.iptv.providers.xmlTv;

import android.util.Log;
import android.util.Xml;

import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.providers.xmlTv.models.Program;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the programmes of an XMLTV guide.
 */
public class XmlTv {

    public interface Listener {
    }

    /**
     * The pattern covers the 14-digit date and time only; any offset after it is handled
     * separately.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /**
     * Each programme with its channel, first title and icon; times are read as
     * "yyyyMMddHHmmss +hhmm" (UTC without an offset). What was read before a malformed part is
     * kept.
     */
    public static List<Program> parse(PlayList playList, byte[] data) {
        // The list is returned even when parsing fails, so callers never get null.
        List<Program> programs = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take the charset from the XML declaration.
            parser.setInput(new ByteArrayInputStream(data), null);
            String channel = null, title = null, icon = null, start = null, stop = null;
            // Keeps titles and icons of other elements, such as channel entries, from being taken
            // for a programme's values.
            boolean inProgramme = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("programme")) {
                        inProgramme = true;
                        channel = parser.getAttributeValue(null, "channel");
                        start = parser.getAttributeValue(null, "start");
                        stop = parser.getAttributeValue(null, "stop");
                        // These are reset for each programme, so values from the previous
                        // programme never carry over.
                        title = null;
                        icon = null;
                    } else if (inProgramme && parser.getName().equals("title") && title == null) {
                        // nextText reads up to the title's end tag, so the loop's next() continues
                        // after it.
                        title = parser.nextText();
                    } else if (inProgramme && parser.getName().equals("icon")) {
                        // If a programme has several icons, the last one wins.
                        icon = parser.getAttributeValue(null, "src");
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("programme")) {
                    inProgramme = false;
                    // A programme is added only at its end tag, so one cut off by a parse error is
                    // dropped.
                    programs.add(new Program(channel, title, icon, epochSeconds(start), epochSeconds(stop)));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("XmlTv", "Could not read the XMLTV guide", e);
        }
        return programs;
    }

    /**
     * Converts an XMLTV time attribute to epoch seconds, returning 0 when it cannot be read.
     */
    private static long epochSeconds(String time) {
        try {
            String value = time.trim();
            // Anything after the 14 digits is taken as the offset. A suffix " +0100" becomes
            // offset +01:00, which gives 3600 seconds fewer than the same digits read as UTC.
            ZoneOffset offset = value.length() > 14 ? ZoneOffset.of(value.substring(14).trim()) : ZoneOffset.UTC;
            return LocalDateTime.parse(value.substring(0, 14), TIME_FORMAT).toEpochSecond(offset);
        } catch (RuntimeException e) {
            // A missing attribute (null), a value shorter than 14 characters, or bad digits or
            // offset all end here and give 0.
            return 0;
        }
    }
}
