package com.talmevex.android.trophy.application;

import com.talmevex.android.trophy.BackendTestCase;
import static org.junit.Assert.assertEquals;


import com.talmevex.android.trophy.model.user.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrophyApplicationTest extends BackendTestCase {

    private static LoginInfo login(String token, String nodeId) {
        LoginInfo info = new LoginInfo();
        info.token = token;
        info.jpush_prefix = "trophy";
        LoginInfo.Customer customer = new LoginInfo.Customer();
        customer.customer_id = "101";
        customer.name = "张三";
        info.setCustomer(customer);
        LoginInfo.Auth auth = new LoginInfo.Auth();
        auth.node_id = nodeId;
        auth.node_name = "一号店";
        auth.job_id = "5";
        auth.job_name = "店长";
        auth.buyer_id = "9";
        auth.buyer_name = "商家";
        info.all_auth = Arrays.asList(auth);
        return info;
    }

    @Test
    public void loginIsStoredAndReadBack() {
        LoginInfo info = login("tok-1", "21");
        app.setLoginInfo(info);
        app.saveLoginInfo(info);

        assertEquals("tok-1", app.getToken());
        assertEquals("21", app.getNodeId());
        assertEquals("张三", app.getLoginInfo().customer.name);
        assertEquals("tok-1", app.getPreferences().getString(TrophyApplication.TOKEN, ""));
    }

    @Test
    public void storedRoleWinsOverFirstAuthEntry() {
        app.getPreferences().edit().putString(TrophyApplication.NODE_ID, "44")
                .putString(TrophyApplication.NODE_NAME, "二号店").commit();

        LoginInfo info = login("tok-2", "21");
        app.setLoginInfo(info);
        app.saveLoginInfo(info);
        assertEquals("44", app.getNodeId());
        assertEquals("44", app.getPreferences().getString(TrophyApplication.NODE_ID, ""));

        app.getConfig().setNode_id("21");
        app.setRoleInfo();
        assertEquals("44", app.getNodeId());
        assertEquals("二号店", app.getNodeName());
    }
}
