/*
 * Describes one repository entry with its name, file_type code, file and fileUrl, plus
 * kb_category_id and kb_category_name.
 */
package com.talmevex.android.trophy.model.repository;

import java.io.Serializable;

public class RepositoryDetail implements Serializable {

    public int id;
    public String name;
    public int file_type;
    public String file;
    public String fileUrl;
    public int kb_category_id;
    public String kb_category_name;

}
