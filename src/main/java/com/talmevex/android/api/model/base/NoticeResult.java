/*
 * Serializable notice read-state record; bb_id is a String id, while is_read defaults to 0 when
 * unset.
 */
package com.talmevex.android.api.model.base;

import java.io.Serializable;

public class NoticeResult implements Serializable
{

    private static final long serialVersionUID = 1L;

    // 是否已阅 0：未读。1：已读
    public int is_read;

    // 未读公告记录的ID
    public String bb_id;
}
