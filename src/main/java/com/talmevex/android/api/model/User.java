/*
 * User profile whose boxed Long ids and counters can be null, with the birthday held as a
 * java.util.Date rather than a number.
 */
package com.talmevex.android.api.model;

import java.util.Date;

public class User {
    public Long id;
    public String name;
    public String gender;
    public Date birthday;
    public String mobile;
    public String email;
    public String nickname;
    public String avatar;
    public Long regist_time;
    public Long last_login_time;
    public String location;
    public String login_id;
    public Long trophy_number;
}
