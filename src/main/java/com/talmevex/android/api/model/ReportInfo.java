/*
 * Report with a category, id, feedback text and a list of attached file entries.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

public class ReportInfo implements Serializable {

    public int category_id;

    public int id;

    public String feedback_text;

    /**
     * Here Material resolves to the nested ReportInfo.Material, not the package-level Material
     * class.
     */
    public List<Material> materials;

    public static class Material implements Serializable {
        /**
         * 1文档，2视频
         */
        public int file_type;

        public int filesize;

        public String filename;
    }

}
