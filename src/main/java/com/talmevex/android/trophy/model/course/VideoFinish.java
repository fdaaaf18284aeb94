/*
 * Records one finished material for syncing: a link id, a material id, a sequence number, begin
 * and end times, a last-material flag, and a QA id and answer, all behind getters and setters.
 * toString does not give debug text; it turns the record into JSON through fastjson. As a result,
 * logging an instance or joining it into a string produces that JSON.
 */
package com.talmevex.android.trophy.model.course;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.Serializable;

public class VideoFinish implements Serializable {

    private int node_recv_class_link_id;  // 节点课程
    private int material_id;
    private int seq;
    /**
     * begin_time and end_time are longs, and nothing here checks that end_time is not earlier than
     * begin_time.
     */
    private long begin_time;
    private long end_time;
    /**
     * The field name itself is the JSON key that toString emits for this flag.
     */
    private boolean is_lastMaterialBoolean;
    private int qa_id;
    private String qa_answer;

    public int getNode_recv_class_link_id() {
        return node_recv_class_link_id;
    }

    public void setNode_recv_class_link_id(int node_recv_class_link_id) {
        this.node_recv_class_link_id = node_recv_class_link_id;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public boolean is_lastMaterialBoolean() {
        return is_lastMaterialBoolean;
    }

    public void setIs_lastMaterialBoolean(boolean is_lastMaterialBoolean) {
        this.is_lastMaterialBoolean = is_lastMaterialBoolean;
    }

    public int getQa_id() {
        return qa_id;
    }

    public void setQa_id(int qa_id) {
        this.qa_id = qa_id;
    }

    public String getQa_answer() {
        return qa_answer;
    }

    public void setQa_answer(String qa_answer) {
        this.qa_answer = qa_answer;
    }

    /** The record's JSON, its field names as keys: each one is a query value of the batch sync. */
    @Override
    public String toString() {
        // Passing true makes fastjson read the fields directly rather than call the getters. Under
        // fastjson's default settings, a null qa_answer is left out of the output.
        return JSON.toJSONString(this, new SerializeConfig(true));
    }
}
