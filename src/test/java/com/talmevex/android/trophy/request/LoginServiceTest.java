package com.talmevex.android.trophy.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.user.LoginInfo;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import retrofit.RetrofitError;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest extends BackendTestCase {

    private final String[] outcome = new String[1];

    private void login(String password) {
        outcome[0] = null;
        ApiClient.loginService.login("13800000001", TrophyApplication.encryptMd5(password),
                new HttpRequestCallback<LoginInfo>() {
                    public void onSuccess(LoginInfo data) {
                        outcome[0] = "token " + data.token + " for " + data.customer.name;
                    }

                    public void onFailure(RetrofitError error) {
                        outcome[0] = "failure " + error;
                    }

                    public void onError(int code, String message) {
                        outcome[0] = "error " + code + " " + message;
                    }
                });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return outcome[0] != null;
            }
        });
    }

    @Test
    public void rightPasswordGivesTokenAndWrongOneTheServersMessage() {
        login("123456");
        assertTrue(outcome[0], outcome[0].matches("token tok-\\d+ for 张一"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", server.lastRequest("POST", "/app/login").form("password"));

        login("654321");
        assertEquals("error -1 用户名或密码错误", outcome[0]);
    }
}
