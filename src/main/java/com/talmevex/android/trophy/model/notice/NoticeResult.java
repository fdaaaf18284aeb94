/*
 * Pairs a string bb_id with an int is_read marker. The fixed serialVersionUID keeps serialized
 * instances readable as long as the fields stay the same.
 */
package com.talmevex.android.trophy.model.notice;

import java.io.Serializable;

public class NoticeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String bb_id;
    public int is_read;
}
