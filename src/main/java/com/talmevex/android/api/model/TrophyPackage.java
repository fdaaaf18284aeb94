/*
 * Binds the JSON keys comb_id and comb_name to the fields id and name.
 */
package com.talmevex.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrophyPackage {

    @JsonProperty(value = "comb_id")
    public int id;

    @JsonProperty(value = "comb_name")
    public String name;
}
