/*
 * Pairs a type code with an untyped object that callers must cast according to that type.
 */
package com.talmevex.android.api.model.repository;

import java.io.Serializable;

public class RepositoryObject implements Serializable
{

    public int type;

    public Object object;
}
