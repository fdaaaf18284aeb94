/*
 * One entry of the list that LoginService.getBind3Login returns.
 */
package com.talmevex.android.trophy.model.user;

public class Bind3Login {

	public String nickname;
	public String uid;
	public int id;
	public int type;
}
