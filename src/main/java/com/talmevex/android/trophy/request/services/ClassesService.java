/*
 * Declares no requests; ApiClient still builds a proxy for it.
 */
package com.talmevex.android.trophy.request.services;

public interface ClassesService {

}
