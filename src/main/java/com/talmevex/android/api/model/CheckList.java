package com.talmevex.android.api.model;

public class CheckList {
    public int node_recv_checklist_id;
    public int checklist_id;// 考试id
    public String name;// 考试名称
    public int auto_dispatch;// 是否自动分派考试
    public int freq;// 考试执行周期 //周期 0不定期考试 1一次性考试 2日考 3周考 4双周考 5月考 6季考
    public int status;// 考试状态 1：未开始 2：进行中 3：已完成
    public long last_check_time;// 最后考试时间
}
