/*
 * Serializable holder for one avatar string, with no other state.
 */
package com.talmevex.android.trophy.model.user;

import java.io.Serializable;

/**
 * 头像
 */
public class HeadImage implements Serializable {
	public String avatar;

}
