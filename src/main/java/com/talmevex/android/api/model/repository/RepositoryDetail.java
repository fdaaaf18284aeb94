/*
 * Serializable knowledge-base file record with its own id and name, its category id and name, a
 * file type code, and two file fields.
 */
package com.talmevex.android.api.model.repository;

import java.io.Serializable;

public class RepositoryDetail implements Serializable
{

    public int id;

    public String name;

    public int kb_category_id;
    
    public String kb_category_name;

    public int file_type;

    public String fileUrl;
    
    public String file;
}
