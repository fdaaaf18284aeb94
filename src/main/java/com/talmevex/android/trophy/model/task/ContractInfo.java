/*
 * Holds orders_id and order_item_id with begin_time and end_time, the two times stored as int.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;

public class ContractInfo implements Serializable {

    public int begin_time;
    public int end_time;
    public int orders_id;
    public int order_item_id;

}
