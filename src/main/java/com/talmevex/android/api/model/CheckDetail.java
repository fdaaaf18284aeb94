package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 考试详细
 * 
 */
public class CheckDetail implements Serializable {

    public static class Employee implements Serializable {
        // 考试结果成员：头像、日期、考试状态
        public String avatar; // 客户头像
        public String avatar2; // 考试图片
        public int customer_id; // 客户id
        public String name; // 客户名称
        public String job_name; // 类职位名称
        public String node_name; // 店面名称
        public long finish_time; // 考试完成时间
        public int node_recv_checklist_customer_id;
    }

    public static class CheckListItem implements Serializable {
        public int id; // 考试子项id
        public int item_type; // 考试子项类型 0：文本，1：照片，2：音频，3：视频
        public String name;
        public String check_standard; // 考试标准
        public int seq; // 列表中的顺序
        public int score; // 考试评分
        public String comment;
    }

    public int checklist_id; // 考试id
    public String name; // 考试名字
    public int freq; // 考试执行周期 0不定期考试   1一次性考试    2日考    3周考    4双周考    5月考   6季考
    public int auto_dispatch; // 是否自动分派  0否  1是
    public long last_check_time; // 最后考试时间
    public String description; // 考试描述
    public List<CheckListItem> checklist_items;// 考试子项列表
    public List<Employee> employees; // 考试成员

}
