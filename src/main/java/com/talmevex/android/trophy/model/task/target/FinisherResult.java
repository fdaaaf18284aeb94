/*
 * FinisherResult declares no fields or methods, so its instances carry no data.
 */
package com.talmevex.android.trophy.model.task.target;

public class FinisherResult {
}
