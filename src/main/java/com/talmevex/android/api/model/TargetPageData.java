/*
 * One page of TargetInfo rows, with page index, size and total set through setters after the
 * no-argument constructor. Each TargetInfo row holds eleven fields and can be built empty or
 * through an eleven-argument constructor in field order. Both classes implement value equality and
 * a hashCode over exactly the fields equals compares, so they behave consistently in sets or as
 * map keys as long as they are not changed while stored.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

public class TargetPageData implements Serializable{
    private int pageIndex;
    private int pageSize;
    private int total;
    private List<TargetInfo> data;

    /**
     * The only constructor, so a page is always filled through the setters.
     */
    public TargetPageData() {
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

    /**
     * Returns the stored list itself, so changes made through it change this page.
     */
    public List<TargetInfo> getData() {
        return data;
    }

    /**
     * Stores the caller's list by reference rather than as a copy.
     */
    public void setData(List<TargetInfo> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact-class check: a subclass instance never equals a TargetPageData.
        if (o == null || getClass() != o.getClass()) return false;

        TargetPageData that = (TargetPageData) o;

        if (pageIndex != that.pageIndex) return false;
        if (pageSize != that.pageSize) return false;
        if (total != that.total) return false;
        // Delegates to List.equals, so rows must match pairwise in order; a null list only equals
        // another null list.
        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        // Uses the same 31-based mixing over the fields equals compares; for example, pageIndex 2,
        // pageSize 20, total 45 and data null give 2, then 82, then 2587, then 80197.
        int result = pageIndex;
        result = 31 * result + pageSize;
        result = 31 * result + total;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, which prints each row via
        // TargetInfo.toString.
        return "TargetPageData{" +
                "pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

        /**
         * An inner, non-static class: each row keeps a reference to its enclosing page, is created
         * as page.new TargetInfo(...), and Java serialization of a row also writes that page.
         */
        public class TargetInfo implements Serializable {
        private String unit_name;
        private long end_date;
        private String title;
        private int node_recv_target_id;
        private int input_type;
        private int target_id;
        private String freq_name;
        private String method_name;
        private int freq;
        private long start_date;
        private int q_number;

        public TargetInfo() {
        }

        /**
         * Arguments follow the field declaration order, with the two long dates in second and
         * tenth place, so swapping two adjacent ints or strings still compiles without warning.
         */
        public TargetInfo(String unit_name, long end_date, String title, int node_recv_target_id, int input_type, int target_id, String freq_name, String method_name, int freq, long start_date, int q_number) {
            this.unit_name = unit_name;
            this.end_date = end_date;
            this.title = title;
            this.node_recv_target_id = node_recv_target_id;
            this.input_type = input_type;
            this.target_id = target_id;
            this.freq_name = freq_name;
            this.method_name = method_name;
            this.freq = freq;
            this.start_date = start_date;
            this.q_number = q_number;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public long getEnd_date() {
            return end_date;
        }

        public void setEnd_date(long end_date) {
            this.end_date = end_date;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNode_recv_target_id() {
            return node_recv_target_id;
        }

        public void setNode_recv_target_id(int node_recv_target_id) {
            this.node_recv_target_id = node_recv_target_id;
        }

        public int getInput_type() {
            return input_type;
        }

        public void setInput_type(int input_type) {
            this.input_type = input_type;
        }

        public int getTarget_id() {
            return target_id;
        }

        public void setTarget_id(int target_id) {
            this.target_id = target_id;
        }

        public String getFreq_name() {
            return freq_name;
        }

        public void setFreq_name(String freq_name) {
            this.freq_name = freq_name;
        }

        public String getMethod_name() {
            return method_name;
        }

        public void setMethod_name(String method_name) {
            this.method_name = method_name;
        }

        public int getFreq() {
            return freq;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }

        public long getStart_date() {
            return start_date;
        }

        public void setStart_date(long start_date) {
            this.start_date = start_date;
        }

        public int getQ_number() {
            return q_number;
        }

        public void setQ_number(int q_number) {
            this.q_number = q_number;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TargetInfo that = (TargetInfo) o;

            // Primitive fields are compared first as a cheap early exit before the four string
            // fields, each of which counts as equal when both sides are null.
            if (end_date != that.end_date) return false;
            if (node_recv_target_id != that.node_recv_target_id) return false;
            if (input_type != that.input_type) return false;
            if (target_id != that.target_id) return false;
            if (freq != that.freq) return false;
            if (start_date != that.start_date) return false;
            if (q_number != that.q_number) return false;
            if (unit_name != null ? !unit_name.equals(that.unit_name) : that.unit_name != null) return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;
            if (freq_name != null ? !freq_name.equals(that.freq_name) : that.freq_name != null) return false;
            return method_name != null ? method_name.equals(that.method_name) : that.method_name == null;

        }

        @Override
        public int hashCode() {
            // Mixes the same eleven fields in declaration order, starting from unit_name's hash,
            // or from 0 when unit_name is null.
            int result = unit_name != null ? unit_name.hashCode() : 0;
            // Each long date is folded by XOR of its two 32-bit halves, so distinct dates can
            // collide: 4294967297 has halves 1 and 1 and folds to 0, the same as date 0.
            result = 31 * result + (int) (end_date ^ (end_date >>> 32));
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + node_recv_target_id;
            result = 31 * result + input_type;
            result = 31 * result + target_id;
            result = 31 * result + (freq_name != null ? freq_name.hashCode() : 0);
            result = 31 * result + (method_name != null ? method_name.hashCode() : 0);
            result = 31 * result + freq;
            result = 31 * result + (int) (start_date ^ (start_date >>> 32));
            result = 31 * result + q_number;
            return result;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, which sets them apart from the numeric
            // fields in log output; a null prints as 'null'.
            return "TargetInfo{" +
                    "unit_name='" + unit_name + '\'' +
                    ", end_date=" + end_date +
                    ", title='" + title + '\'' +
                    ", node_recv_target_id=" + node_recv_target_id +
                    ", input_type=" + input_type +
                    ", target_id=" + target_id +
                    ", freq_name='" + freq_name + '\'' +
                    ", method_name='" + method_name + '\'' +
                    ", freq=" + freq +
                    ", start_date=" + start_date +
                    ", q_number=" + q_number +
                    '}';
        }
    }
}
