/*
 * One package named by its id and name, read from the JSON keys comb_id and comb_name.
 */
package com.talmevex.android.trophy.model.course;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrophyPackage {

    @JsonProperty("comb_id")
    public int id;

    @JsonProperty("comb_name")
    public String name;

}
