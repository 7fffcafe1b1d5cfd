/*
 * Stand-in for Remote Config's ConfigContainer: config values with their fetch time, A/B test
 * experiments and personalization metadata, kept as one JSON object.
 */
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainer {
    public static final Date f = new Date(0L);

    public final JSONObject a;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata) throws JSONException {
        this.a = new JSONObject();
        this.a.put("configs_key", configs);
        this.a.put("fetch_time_key", fetchTime.getTime());
        this.a.put("abt_experiments_key", abtExperiments);
        this.a.put("personalization_metadata_key", personalizationMetadata);
    }

    @Override
    public String toString() {
        return this.a.toString();
    }
}
