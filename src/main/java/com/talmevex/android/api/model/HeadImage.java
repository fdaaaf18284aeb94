/*
 * Holds just one avatar string.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class HeadImage implements Serializable {
    public String avatar;
}
