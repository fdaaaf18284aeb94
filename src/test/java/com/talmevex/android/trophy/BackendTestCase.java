package com.talmevex.android.trophy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.start.LoginActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.global.TrophyPreferences;
import com.talmevex.android.trophy.model.user.LoginInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import retrofit.RetrofitError;
import standin.server.BackendServer;

/**
 * Base of the tests that reach the backend: the stand-in server (stubs/server) runs on this machine
 * and the app is pointed at it through the setting trophy.api.host. Each test gets a fresh
 * Application; the app's static Retrofit services, database helper and preferences holder are made
 * anew for it, as a
 * device makes them anew for each process.
 */
public abstract class BackendTestCase {

	protected static BackendServer server;

	protected TrophyApplication app;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = new BackendServer();
			System.setProperty("trophy.api.host", server.start());
		}
	}

	@Before
	public void freshApp() throws Exception {
		app = (TrophyApplication) RuntimeEnvironment.getApplication();
		for (Field field : ApiClient.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				field.set(null, null);
			}
		}
		Field helper = DatabaseHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
		for (String name : new String[] { "mSharedPreferences", "mPreferences" }) {
			Field preferences = TrophyPreferences.class.getDeclaredField(name);
			preferences.setAccessible(true);
			preferences.set(null, null);
		}
		ApiClient.init(app);
		ApiClient.interceptor.setConfig(app.getConfig());
		server.clearRequests();
		server.resetRoutes();
		// ButterKnife's click debounce is a process-wide static that a posted runnable turns back on;
		// a test that ended before its looper ran leaves it off, and the next test's clicks are ignored
		Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
		clicks.setAccessible(true);
		clicks.setBoolean(null, true);
	}

	/** Signs in as LoginActivity does on success, so that the calls of the screen under test carry the token. */
	protected LoginInfo signIn(String loginId, String password) {
		final LoginInfo[] result = new LoginInfo[1];
		ApiClient.loginService.login(loginId, TrophyApplication.encryptMd5(password),
				new HttpRequestCallback<LoginInfo>() {
					public void onSuccess(LoginInfo data) {
						result[0] = data;
					}

					public void onFailure(RetrofitError error) {
						fail("login failed: " + error);
					}

					public void onError(int code, String message) {
						fail("login refused: " + message);
					}
				});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});
		app.setLoginInfo(result[0]);
		app.saveLoginInfo(result[0]);
		app.saveLoginIdentityInfo(result[0]);
		app.setRoleInfo();
		server.clearRequests();
		return result[0];
	}

	/** On the login screen the intent opens, as a user types them: the first login is refused, the second opens the task tab. */
	protected void assertLogins(Intent loginScreen, String refusedId, String refusedPassword, String id, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
		logIn(login, refusedId, refusedPassword);
		waitFor(() -> "用户名或密码错误".equals(latestToast()));
		logIn(login, id, password);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	private static void logIn(Activity login, String account, String password) {
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		shadowOf(Looper.getMainLooper()).idle();
		login.findViewById(R.id.login).performClick();
	}

	/** Runs the main looper until the condition holds (the app's HTTP answers arrive on it); fails after 10 s. */
	protected static void waitFor(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > deadline) {
					fail("timed out waiting; requests: " + server.requests());
				}
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app to send METHOD path (without /api/dgy/v2_2) and for its answer to be handled. */
	protected static BackendServer.Recorded awaitRequest(final String method, final String path) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.lastRequest(method, path) != null;
			}
		});
		// the answer travels back after the request is recorded
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return server.lastRequest(method, path);
	}

	/**
	 * Waits for the app to send METHOD path and for its answer to wait on the main looper, which is
	 * not run: the answer is handled at the next idle, e.g. after the screen has been left.
	 */
	protected static void awaitAnswerQueued(final String method, final String path) {
		long deadline = System.currentTimeMillis() + 10000;
		while (server.lastRequest(method, path) == null || shadowOf(Looper.getMainLooper()).isIdle()) {
			if (System.currentTimeMillis() > deadline) {
				fail("no answer queued; requests: " + server.requests());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The text of the latest Toast, also of the app's own toast view (TrophyDialogUtil.toast). */
	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() != null) {
			TextView message = (TextView) toast.getView().findViewById(R.id.message);
			if (message != null) {
				return message.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** The next activity the app started, asserting there is one. */
	protected Intent nextStartedActivity() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		return intent;
	}
}
