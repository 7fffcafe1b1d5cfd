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
    public static final Date DEFAULTS_FETCH_TIME = new Date(0L);

    public final JSONObject containerJson;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata) throws JSONException {
        this.containerJson = new JSONObject();
        this.containerJson.put("configs_key", configs);
        this.containerJson.put("fetch_time_key", fetchTime.getTime());
        this.containerJson.put("abt_experiments_key", abtExperiments);
        this.containerJson.put("personalization_metadata_key", personalizationMetadata);
    }

    @Override
    public String toString() {
        return this.containerJson.toString();
    }
}
