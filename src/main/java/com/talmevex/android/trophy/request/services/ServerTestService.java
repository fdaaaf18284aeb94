/*
 * Declares no endpoints, so a service built from it offers no requests.
 */
package com.talmevex.android.trophy.request.services;

public interface ServerTestService {
}
