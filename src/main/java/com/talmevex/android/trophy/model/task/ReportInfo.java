/*
 * Describes one feedback report with its id, feedback_text, category_id and Material files; each
 * file has a filename, a file_type and an int filesize.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;
import java.util.List;

public class ReportInfo implements Serializable {

    public int id;
    public String feedback_text;
    public int category_id;
    public List<Material> materials;

    public static class Material implements Serializable {

        public String filename;
        public int file_type;
        public int filesize;

    }

}
