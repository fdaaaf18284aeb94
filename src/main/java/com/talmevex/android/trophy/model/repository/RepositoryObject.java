/*
 * Pairs an int type code with an untyped Object payload.
 */
package com.talmevex.android.trophy.model.repository;

import java.io.Serializable;

public class RepositoryObject implements Serializable {

    public int type;
    public Object object;
}
