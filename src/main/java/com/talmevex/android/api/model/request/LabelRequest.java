/*
 * Request body for changing a user's labels: the target customer id, an operate string and the
 * label list, each behind a plain getter and setter. The three values are independent, and nothing
 * here checks that operate and friend_flag agree.
 */
package com.talmevex.android.api.model.request;

import java.util.List;

public class LabelRequest
{

    // 用户id
    private int customer_id;

    // 添加标签时使用 value="add"
    private String operate;

    // 修改/删除 标签时使用
    private List<String> friend_flag;

    public int getCustomer_id()
    {
        return customer_id;
    }

    public void setCustomer_id(int customer_id)
    {
        this.customer_id = customer_id;
    }

    public String getOperate()
    {
        return operate;
    }

    public void setOperate(String operate)
    {
        this.operate = operate;
    }

    public List<String> getFriend_flag()
    {
        return friend_flag;
    }

    /**
     * Stores the given list by reference; passing null leaves friend_flag null for whatever
     * serializes this object.
     */
    public void setFriend_flag(List<String> friend_flag)
    {
        this.friend_flag = friend_flag;
    }

}
