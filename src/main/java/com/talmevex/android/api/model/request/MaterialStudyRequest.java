/*
 * Request body reporting study of one material: the class link, sequence and material ids, start
 * and end times, whether it was the last material, and a question id with the chosen answers. It
 * mirrors VideoFinish, but qa_id is a long and qa_answer is a list of integer answer ids, so
 * several answers to one question can be sent together.
 */
package com.talmevex.android.api.model.request;

import java.util.List;

public class MaterialStudyRequest
{
    private int node_recv_class_link_id;

    private int seq;

    private int material_id;

    private long begin_time;

    private long end_time;

    private boolean is_lastMaterial;

    private long qa_id;

    /**
     * qa_answer is null until set, and the setter keeps the caller's list reference.
     */
    private List<Integer> qa_answer;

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

    public boolean is_lastMaterial()
    {
        return is_lastMaterial;
    }

    public void setIs_lastMaterial(boolean is_lastMaterial)
    {
        this.is_lastMaterial = is_lastMaterial;
    }

    public long getQa_id()
    {
        return qa_id;
    }

    public void setQa_id(long qa_id)
    {
        this.qa_id = qa_id;
    }

    public List<Integer> getQa_answer()
    {
        return qa_answer;
    }

    public void setQa_answer(List<Integer> qa_answer)
    {
        this.qa_answer = qa_answer;
    }

}
