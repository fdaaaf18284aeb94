/*
 * Serializable holder of one finished-material study record: the class link, sequence and material
 * ids, start and end times, a last-material flag, and one question id with its answer text. Every
 * field is private and reached only through a plain getter and setter pair, so callers fill it
 * field by field before passing it on.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class VideoFinish implements Serializable
{

    private int node_recv_class_link_id;

    private int seq;

    private int material_id;

    /**
     * begin_time and end_time are longs; the class sets no unit or order for them and never checks
     * that end_time is not before begin_time.
     */
    private long begin_time;

    private long end_time;

    private boolean is_lastMaterialBoolean;

    public int getNode_recv_class_link_id()
    {
        return node_recv_class_link_id;
    }

    public void setNode_recv_class_link_id(int node_recv_class_link_id)
    {
        this.node_recv_class_link_id = node_recv_class_link_id;
    }

    public int getSeq()
    {
        return seq;
    }

    public void setSeq(int seq)
    {
        this.seq = seq;
    }

    public int getMaterial_id()
    {
        return material_id;
    }

    public void setMaterial_id(int material_id)
    {
        this.material_id = material_id;
    }

    public long getBegin_time()
    {
        return begin_time;
    }

    public void setBegin_time(long begin_time)
    {
        this.begin_time = begin_time;
    }

    public long getEnd_time()
    {
        return end_time;
    }

    public void setEnd_time(long end_time)
    {
        this.end_time = end_time;
    }

    public boolean is_lastMaterialBoolean()
    {
        return is_lastMaterialBoolean;
    }

    public void setIs_lastMaterialBoolean(boolean is_lastMaterialBoolean)
    {
        this.is_lastMaterialBoolean = is_lastMaterialBoolean;
    }

    private int qa_id;

    /**
     * The answer is held as a single String, unlike the list of integer answers in
     * MaterialStudyRequest.
     */
    private String qa_answer;

    public int getQa_id()
    {
        return qa_id;
    }

    public void setQa_id(int qa_id)
    {
        this.qa_id = qa_id;
    }

    public String getQa_answer()
    {
        return qa_answer;
    }

    public void setQa_answer(String qa_answer)
    {
        this.qa_answer = qa_answer;
    }

}
