/*
 * Immutable value that XmlTv.parse builds for each programme. The channel, title and url are null
 * when the guide lacks them, and the start or stop is 0 when its time could not be read.
 */
package com.valnetia.iptv.providers.xmlTv.models;

/**
 * One programme of an XMLTV guide: its channel id, title, icon URL, start and stop in epoch
 * seconds.
 */
public class Program {

    private final String channel;
    private final String title;
    private final String url;
    private final long start;
    private final long stop;

    public Program(String channel, String title, String url, long start, long stop) {
        this.channel = channel;
        this.title = title;
        this.url = url;
        this.start = start;
        this.stop = stop;
    }

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getStart() {
        return start;
    }

    public long getStop() {
        return stop;
    }
}
