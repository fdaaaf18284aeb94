/*
 * One page of TargetCheckInfo rows with page index, size and total, built either field by field
 * through setters or in one call through the four-argument constructor. Both the page and each row
 * define value equality over all their fields, with hashCode folding the same fields so equal
 * objects hash alike. TargetCheckInfo is an inner, non-static class, so every row belongs to an
 * enclosing page instance.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

public class TargetCheckPageData implements Serializable{

    private int pageIndex;
    private int pageSize;
    private int total;
    private List<TargetCheckInfo> data;

    /**
     * Lets the object be created empty and filled through setters, as reflective mappers do.
     */
    public TargetCheckPageData() { }

    public TargetCheckPageData(int pageIndex, int pageSize, int total, List<TargetCheckInfo> data) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.total = total;
        this.data = data;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TargetCheckInfo> getData() {
        return data;
    }

    public void setData(List<TargetCheckInfo> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain page.
        if (o == null || getClass() != o.getClass()) return false;

        TargetCheckPageData that = (TargetCheckPageData) o;

        if (pageIndex != that.pageIndex) return false;
        if (pageSize != that.pageSize) return false;
        if (total != that.total) return false;
        // The list is compared with List.equals, so rows must match in order and by
        // TargetCheckInfo.equals; two null lists count as equal.
        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        // Example: pageIndex 1, pageSize 10, total 0 and data null give 1, then 31*1+10=41, then
        // 31*41+0=1271, then 31*1271+0=39401.
        int result = pageIndex;
        result = 31 * result + pageSize;
        result = 31 * result + total;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TargetCheckPageData{" +
                "pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", data=" + data +
                '}';
    }


    /**
     * Not static, so it is constructed as page.new TargetCheckInfo(...), and Java serialization of
     * a row also writes its enclosing page.
     */
    public class TargetCheckInfo implements Serializable {

        private long real_chk_time;
        private int q_number;
        private int meet_target;
        private String unit_name;

        public TargetCheckInfo() {}

        public TargetCheckInfo(long real_chk_time, int q_number, int meet_target, String unit_name) {
            this.real_chk_time = real_chk_time;
            this.q_number = q_number;
            this.meet_target = meet_target;
            this.unit_name = unit_name;
        }

        public long getReal_chk_time() {
            return real_chk_time;
        }

        public void setReal_chk_time(long real_chk_time) {
            this.real_chk_time = real_chk_time;
        }

        public int getQ_number() {
            return q_number;
        }

        public void setQ_number(int q_number) {
            this.q_number = q_number;
        }

        public int getMeet_target() {
            return meet_target;
        }

        public void setMeet_target(int meet_target) {
            this.meet_target = meet_target;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TargetCheckInfo that = (TargetCheckInfo) o;

            if (real_chk_time != that.real_chk_time) return false;
            if (q_number != that.q_number) return false;
            if (meet_target != that.meet_target) return false;
            return unit_name != null ? unit_name.equals(that.unit_name) : that.unit_name == null;

        }

        @Override
        public int hashCode() {
            // The long is folded into an int by XOR of its high and low halves; for real_chk_time
            // 5 this gives 5, then q_number 2 gives 157, meet_target 1 gives 4868 and a null
            // unit_name gives 150908.
            int result = (int) (real_chk_time ^ (real_chk_time >>> 32));
            result = 31 * result + q_number;
            result = 31 * result + meet_target;
            result = 31 * result + (unit_name != null ? unit_name.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "TargetCheckInfo{" +
                    "real_chk_time=" + real_chk_time +
                    ", q_number=" + q_number +
                    ", meet_target=" + meet_target +
                    ", unit_name='" + unit_name + '\'' +
                    '}';
        }
    }

}
