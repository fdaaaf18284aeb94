/*
 * Stand-in for the app's backend server, which this machine lacks; it answers the app's REST calls
 * from JSON data files and records every request it receives, for tests and manual runs.
 *
 * Paths: a request path starting with /api/dgy/v2_2 is handled and recorded without that prefix
 * ("/app/login"); any other path (e.g. /api/server_test/...) is kept whole. Every answer is the
 * envelope {"code": int, "message": string, "data": ...} with HTTP 200; a path with no route (or no
 * matching variant) answers HTTP 404.
 *
 * Data: every *.json file of the class path folder standin/data/ (listed by standin/data/index.txt
 * if that exists, else by scanning the folder), or, when that folder is not on the class path, of
 * the directory stubs/server/data relative to the working directory. Files are read in name order
 * and merged per top-level key: lists are concatenated, objects are merged (a later file's key
 * wins), anything else is replaced. Keys used:
 *   "public": ["/app/login", ...]   paths answered without a token
 *   "users":  [{"login_id": "...", "password_md5": "<md5 hex, lowercase>", "password_note": "...",
 *               "oauth_uid": "<WeChat uid, optional>",
 *               "login": {<LoginInfo without token: jpush_prefix, customer, all_auth>},
 *               "routes": {<routes of this user, as below: they win over "routes" for its token>}}, ...]
 *   "routes": {"GET /app/notify": <data>, "GET /app/bb/{bb_id}": <data>, ...}
 *     The value is the "data" of a success answer (code 0). For answers depending on the request,
 *     give instead an object whose only key is "variants":
 *       {"variants": [{"when": {"myClass_type": "3"}, "data": ...},
 *                     {"when": {"bb_id": "7"}, "code": -1, "message": "不存在"},
 *                     {"data": ...}]}
 *     The first variant whose "when" entries all equal (as strings) the request's values is used ("*"
 *     matches any non-empty value sent); a variant without "when" always matches. Values come from
 *     query params, form fields, path params ({bb_id}), multipart text parts and top-level fields of
 *     a JSON body. A variant with "code" (and "message") gives that answer, e.g. an error with code < 0.
 *     Lists searched and paged: a route value {"search": {...}, "data": ...} (or a variant with
 *     "search"), e.g. "search": {"param": "search_text", "fields": ["customer_name", "mobile"],
 *     "list": "data"}. "list" names the array of rows inside data (absent: data is the array). The
 *     answer keeps the rows where some field holds the text sent in "param" (none sent or empty:
 *     all rows); a field "kbs.name" crosses the row's list "kbs" and keeps only its elements that
 *     hold the text (a row left without any is dropped). With pageIndex (from 1) and pageSize sent,
 *     only that page's rows; "total", "pageIndex", "pageSize" of data, where present, are set.
 *     A path naming a file (/kb/a.pdf) with a string value answers that text as the file's bytes
 *     (application/pdf for a .pdf), not an envelope.
 *
 * Built in: POST /app/login (login_id + password as MD5 hex, or oAuth_type + oAuth_uid + nickname)
 * answers the user's "login" data plus a new token ("tok-1", "tok-2", ...); wrong id or password:
 * code -1 "用户名或密码错误"; unbound WeChat uid: code -20 "该微信账号未绑定". Every path not in
 * "public" needs the header token to be a token issued by a login, else code -99 "请重新登录"
 * (checked after the route lookup: an unknown path is HTTP 404 with or without a token).
 * POST /app/logon with operate=delete forgets the token (answer code 0, data null).
 * Account changes, once the route's own answer is code 0 (e.g. its verify_code variant), kept in
 * memory until resetRoutes: PUT /app/modifypwd (password = the token's user's password_md5, else
 * -1 "原密码错误") sets it to new_password; PUT /app/modifymobile (same check, else -1 "验证码或密码错误")
 * sets the user's login_id and its profile's mobile to mobile; PUT /app/forgetpwd sets the password of
 * the user whose login_id is mobile (none: -1 "该手机号未注册"); POST /app/customer with operate=update
 * puts the other fields sent in the user's "GET /app/customer" route (a number stays a number).
 * Grading, kept in memory until resetRoutes too: a top-level key
 *   "grading": {"GET /app/task/mytestresult": {"answers": "POST /app/task/mytest",
 *               "by": "node_recv_test_customer_id", "item": "test_item_id", "answer": "answer",
 *               "keys": {"501": {"pass_mark": 60, "items": {"611": "6111", "612": "6121,6122", "613": ""}}}}}
 * keeps the last answer of each item that the "answers" route receives for a "by" value; the result
 * route's answer for a "by" value with answers and a key then has "score" set to the share of the
 * key's items answered right (in %, rounded; ids in any order; an empty key: any non-empty text) and
 * "pass" to 1 if that is at least pass_mark, else 0. The other fields come from its data as usual.
 *
 * Run alone, from the project root (uses stubs/server/data):
 *   FJ=~/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar
 *   javac --release 8 -cp $FJ -d /tmp/srv $(find stubs/server/java -name '*.java')
 *   java -cp /tmp/srv:$FJ standin.server.BackendServer
 * It prints its base URL (http://127.0.0.1:PORT) and runs until killed.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

	public static final String API_PREFIX = "/api/dgy/v2_2";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** One part of a multipart request. */
	public static class Part {
		public final String name;
		/** null for a plain field */
		public final String fileName;
		public final String contentType;
		public final int size;
		/** text of a plain field (UTF-8), null for a file */
		public final String value;

		Part(String name, String fileName, String contentType, int size, String value) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.size = size;
			this.value = value;
		}

		@Override
		public String toString() {
			return name + (fileName != null ? "(file " + fileName + ", " + size + " bytes)" : "=" + value);
		}
	}

	/** One request as received. */
	public static class Recorded {
		public final String method;
		/** without the /api/dgy/v2_2 prefix */
		public final String path;
		public final Map<String, List<String>> query;
		public final Map<String, List<String>> form;
		/** raw text of a body that is neither form-urlencoded nor multipart (the JSON of a @Body), else null */
		public final String json;
		public final List<Part> parts;
		/** header names in lower case, first value */
		public final Map<String, String> headers;

		Recorded(String method, String path, Map<String, List<String>> query, Map<String, List<String>> form,
				String json, List<Part> parts, Map<String, String> headers) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.form = form;
			this.json = json;
			this.parts = parts;
			this.headers = headers;
		}

		/** first value of a query param, or null */
		public String query(String name) {
			return first(query, name);
		}

		/** first value of a form field, or null */
		public String form(String name) {
			return first(form, name);
		}

		public String header(String name) {
			return headers.get(name.toLowerCase());
		}

		/** first multipart part of that name, or null */
		public Part part(String name) {
			for (Part p : parts) {
				if (p.name.equals(name)) {
					return p;
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return method + " " + path + " query=" + query + " form=" + form
					+ (json != null ? " json=" + json : "") + (parts.isEmpty() ? "" : " parts=" + parts)
					+ " headers=" + headers;
		}
	}

	private final JSONObject data;
	private final List<Recorded> requests = new ArrayList<Recorded>();
	/** issued token -> index of its user in "users" */
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	/** result route + " " + "by" value -> item -> last answer received (see grading, top comment) */
	private final Map<String, Map<String, String>> received = new HashMap<String, Map<String, String>>();
	private int tokenCounter;
	private volatile boolean routesChanged;
	private HttpServer server;
	private ExecutorService executor;

	public BackendServer() {
		data = loadData();
	}

	/** Starts on 127.0.0.1 on a free port; returns the base URL, e.g. "http://127.0.0.1:PORT". */
	public synchronized String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** Every request received so far, in order. */
	public List<Recorded> requests() {
		synchronized (requests) {
			return new ArrayList<Recorded>(requests);
		}
	}

	/** The last request with this method and path (without /api/dgy/v2_2), or null. */
	public Recorded lastRequest(String method, String path) {
		synchronized (requests) {
			for (int i = requests.size() - 1; i >= 0; i--) {
				Recorded r = requests.get(i);
				if (r.method.equalsIgnoreCase(method) && r.path.equals(path)) {
					return r;
				}
			}
		}
		return null;
	}

	public void clearRequests() {
		synchronized (requests) {
			requests.clear();
		}
	}

	/**
	 * Answers a route ("GET /app/notify") with other data from now on, as the real server does after
	 * a call that changes it; resetRoutes goes back to the data files.
	 */
	public void setRoute(String route, Object answer) {
		routesChanged = true;
		data.getJSONObject("routes").put(route, answer);
	}

	/** Goes back to the data files' routes and users (a changed password or mobile number too). */
	public void resetRoutes() {
		if (routesChanged) {
			JSONObject files = loadData();
			data.put("routes", files.getJSONObject("routes"));
			data.put("users", files.getJSONArray("users"));
			synchronized (received) {
				received.clear();
			}
			routesChanged = false;
		}
	}

	public static void main(String[] args) throws Exception {
		BackendServer server = new BackendServer();
		System.out.println(server.start());
		new CountDownLatch(1).await();
	}

	// ---- handling

	private void serve(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod().toUpperCase();
		String path = ex.getRequestURI().getPath();
		if (path.startsWith(API_PREFIX)) {
			path = path.substring(API_PREFIX.length());
		}
		Map<String, List<String>> query = parseUrlEncoded(ex.getRequestURI().getRawQuery());
		Map<String, String> headers = new LinkedHashMap<String, String>();
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			if (!h.getValue().isEmpty()) {
				headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
			}
		}
		byte[] body = readAll(ex.getRequestBody());
		String contentType = headers.get("content-type");
		String lowerType = contentType == null ? "" : contentType.toLowerCase();
		Map<String, List<String>> form = new LinkedHashMap<String, List<String>>();
		List<Part> parts = new ArrayList<Part>();
		String json = null;
		if (lowerType.startsWith("application/x-www-form-urlencoded")) {
			form = parseUrlEncoded(new String(body, UTF8));
		} else if (lowerType.startsWith("multipart/")) {
			parts = parseMultipart(body, contentType);
		} else if (body.length > 0) {
			json = new String(body, UTF8);
		}
		Recorded r = new Recorded(method, path, query, form, json, parts, headers);
		synchronized (requests) {
			requests.add(r);
		}

		if (method.equals("POST") && path.equals("/app/login")) {
			sendJson(ex, doLogin(r));
			return;
		}
		boolean tokenNeeded = !isPublic(path);
		JSONObject user = userOf(r.header("token"));
		boolean tokenOk = user != null;
		if (method.equals("POST") && path.equals("/app/logon")) {
			if (tokenNeeded && !tokenOk) {
				sendJson(ex, envelope(-99, "请重新登录", null));
				return;
			}
			if ("delete".equals(r.form("operate"))) {
				synchronized (tokens) {
					tokens.remove(r.header("token"));
				}
			}
			sendJson(ex, envelope(0, "ok", null));
			return;
		}

		Map<String, String> pathParams = new LinkedHashMap<String, String>();
		// the signed-in user's own routes win; without a user, any user's route is known (to answer -99)
		JSONObject routes = new JSONObject(true);
		routes.putAll(data.getJSONObject("routes"));
		for (JSONObject u : user != null ? Collections.singletonList(user) : users()) {
			if (u.getJSONObject("routes") != null) {
				routes.putAll(u.getJSONObject("routes"));
			}
		}
		String routeKey = findRoute(routes, method, path, pathParams);
		if (routeKey == null) {
			send(ex, 404, "text/plain; charset=UTF-8", ("no route for " + method + " " + path).getBytes(UTF8));
			return;
		}
		if (tokenNeeded && !tokenOk) {
			sendJson(ex, envelope(-99, "请重新登录", null));
			return;
		}
		Object route = routes.get(routeKey);
		String type = fileType(path);
		if (route instanceof String && type != null) {
			send(ex, 200, type, ((String) route).getBytes(UTF8));
			return;
		}
		Map<String, String> values = values(r, pathParams);
		JSONObject answer = answerOf(route, values);
		if (answer == null) {
			send(ex, 404, "text/plain; charset=UTF-8", ("no matching variant for " + method + " " + path).getBytes(UTF8));
			return;
		}
		if (answer.getIntValue("code") == 0) {
			JSONObject refused = changeAccount(method + " " + path, r, user);
			answer = refused != null ? refused : graded(routeKey, values, answer);
		}
		sendJson(ex, answer);
	}

	private JSONObject doLogin(Recorded r) {
		String oauthUid = r.form("oAuth_uid");
		List<JSONObject> users = users();
		if (oauthUid != null) {
			for (int i = 0; i < users.size(); i++) {
				if (oauthUid.equals(users.get(i).getString("oauth_uid"))) {
					return envelope(0, "ok", loginAnswer(users.get(i), i));
				}
			}
			return envelope(-20, "该微信账号未绑定", null);
		}
		String loginId = r.form("login_id");
		String password = r.form("password");
		for (int i = 0; i < users.size(); i++) {
			JSONObject user = users.get(i);
			if (loginId != null && loginId.equals(user.getString("login_id"))
					&& password != null && password.equals(user.getString("password_md5"))) {
				return envelope(0, "ok", loginAnswer(user, i));
			}
		}
		return envelope(-1, "用户名或密码错误", null);
	}

	/**
	 * The password, mobile number and profile changes, once the route's own answer is a success: checked
	 * against the signed-in user (forgetpwd: the user of the mobile number sent) and kept in memory.
	 * Returns the refusal, or null when done (or the route is none of them).
	 */
	private JSONObject changeAccount(String route, Recorded r, JSONObject user) {
		if (route.equals("PUT /app/forgetpwd")) {
			user = null;
			for (JSONObject u : users()) {
				if (u.getString("login_id").equals(r.form("mobile"))) {
					user = u;
				}
			}
			if (user == null) {
				return envelope(-1, "该手机号未注册", null);
			}
			user.put("password_md5", r.form("password"));
		} else if (route.equals("PUT /app/modifypwd") || route.equals("PUT /app/modifymobile")) {
			if (user == null || !user.getString("password_md5").equals(r.form("password"))) {
				return envelope(-1, route.endsWith("pwd") ? "原密码错误" : "验证码或密码错误", null);
			}
			if (route.endsWith("pwd")) {
				user.put("password_md5", r.form("new_password"));
			} else {
				user.put("login_id", r.form("mobile"));
				JSONObject profile = profileOf(user);
				if (profile != null) {
					profile.put("mobile", r.form("mobile"));
				}
			}
		} else if (route.equals("POST /app/customer") && "update".equals(r.form("operate"))) {
			JSONObject profile = user == null ? null : profileOf(user);
			for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
				if (profile != null && !e.getKey().equals("operate")) {
					String sent = e.getValue().get(0);
					profile.put(e.getKey(), profile.get(e.getKey()) instanceof Number ? (Object) Long.valueOf(sent) : sent);
				}
			}
		} else {
			return null;
		}
		routesChanged = true; // resetRoutes reloads the users too
		return null;
	}

	/** The user's own "GET /app/customer" answer, or null. */
	private static JSONObject profileOf(JSONObject user) {
		JSONObject routes = user.getJSONObject("routes");
		return routes == null ? null : routes.getJSONObject("GET /app/customer");
	}

	/**
	 * Grading (see the top comment): keeps the answers that an "answers" route receives, and gives a
	 * result route's answer its score and pass. Returns the answer to send.
	 */
	private JSONObject graded(String routeKey, Map<String, String> values, JSONObject answer) {
		JSONObject grading = data.getJSONObject("grading");
		for (String result : grading == null ? Collections.<String>emptySet() : grading.keySet()) {
			JSONObject g = grading.getJSONObject(result);
			String id = values.get(g.getString("by"));
			JSONObject key = g.getJSONObject("keys").getJSONObject(id);
			synchronized (received) {
				Map<String, String> answers = received.get(result + " " + id);
				if (routeKey.equals(g.getString("answers")) && id != null) {
					if (answers == null) {
						answers = new HashMap<String, String>();
						received.put(result + " " + id, answers);
					}
					answers.put(values.get(g.getString("item")), values.get(g.getString("answer")));
					routesChanged = true; // resetRoutes forgets them
				} else if (routeKey.equals(result) && answers != null && key != null) {
					JSONObject items = key.getJSONObject("items");
					int right = 0;
					for (String item : items.keySet()) {
						String sent = answers.get(item);
						String expected = items.getString(item);
						if (sent != null && (expected.isEmpty() ? !sent.trim().isEmpty()
								: idSet(expected).equals(idSet(sent)))) {
							right++;
						}
					}
					int score = Math.round(100f * right / items.size());
					JSONObject copy = answer.get("data") instanceof JSONObject
							? JSON.parseObject(answer.getJSONObject("data").toJSONString(), Feature.OrderedField)
							: new JSONObject(true);
					copy.put("score", score);
					copy.put("pass", score >= key.getIntValue("pass_mark") ? 1 : 0);
					answer = envelope(0, "ok", copy);
				}
			}
		}
		return answer;
	}

	/** The ids of an answer such as "6122,6121", in no order. */
	private static Set<String> idSet(String ids) {
		Set<String> set = new HashSet<String>();
		for (String id : ids.split(",")) {
			set.add(id.trim());
		}
		return set;
	}

	private JSONObject loginAnswer(JSONObject user, int index) {
		JSONObject answer = new JSONObject(true);
		String token;
		synchronized (tokens) {
			token = "tok-" + (++tokenCounter);
			tokens.put(token, index);
		}
		answer.put("token", token); // first in the answer, as the server's own value
		JSONObject login = user.getJSONObject("login");
		if (login != null) {
			// a copy, so the data stays untouched
			answer.putAll(JSON.parseObject(login.toJSONString(), Feature.OrderedField));
			answer.put("token", token);
		}
		return answer;
	}

	/** The user whose login issued the token, or null. */
	private JSONObject userOf(String token) {
		Integer index;
		synchronized (tokens) {
			index = token == null ? null : tokens.get(token);
		}
		List<JSONObject> users = users();
		return index != null && index < users.size() ? users.get(index) : null;
	}

	/** The Content-Type of a path that names a file (/kb/a.pdf), or null. */
	private static String fileType(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		return name.substring(dot + 1).equalsIgnoreCase("pdf") ? "application/pdf" : "application/octet-stream";
	}

	private boolean isPublic(String path) {
		JSONArray list = data.getJSONArray("public");
		return list != null && list.contains(path);
	}

	private List<JSONObject> users() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray users = data.getJSONArray("users");
		if (users != null) {
			for (int i = 0; i < users.size(); i++) {
				list.add(users.getJSONObject(i));
			}
		}
		return list;
	}

	/** The route key for method + path (exact key first, then {param} templates), or null. */
	private static String findRoute(JSONObject routes, String method, String path, Map<String, String> pathParams) {
		String key = method + " " + path;
		if (routes.containsKey(key)) {
			return key;
		}
		String[] segments = path.split("/", -1);
		for (Map.Entry<String, Object> e : routes.entrySet()) {
			String[] mp = e.getKey().trim().split("\\s+", 2);
			if (mp.length != 2 || !mp[0].equalsIgnoreCase(method)) {
				continue;
			}
			String[] template = mp[1].split("/", -1);
			if (template.length != segments.length) {
				continue;
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			boolean match = true;
			for (int i = 0; i < template.length && match; i++) {
				String t = template[i];
				if (t.startsWith("{") && t.endsWith("}")) {
					params.put(t.substring(1, t.length() - 1), segments[i]);
				} else {
					match = t.equals(segments[i]);
				}
			}
			if (match) {
				pathParams.putAll(params);
				return e.getKey();
			}
		}
		return null;
	}

	/** Request values for "when": query, form, path params, multipart text parts, JSON body fields. */
	private static Map<String, String> values(Recorded r, Map<String, String> pathParams) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (r.json != null) {
			try {
				Object body = JSON.parse(r.json);
				if (body instanceof JSONObject) {
					for (Map.Entry<String, Object> e : ((JSONObject) body).entrySet()) {
						values.put(e.getKey(), String.valueOf(e.getValue()));
					}
				}
			} catch (RuntimeException ignored) {
				// not JSON: no values from the body
			}
		}
		for (Part p : r.parts) {
			if (p.value != null) {
				values.put(p.name, p.value);
			}
		}
		for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
			values.put(e.getKey(), e.getValue().get(0));
		}
		for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
			values.put(e.getKey(), e.getValue().get(0));
		}
		values.putAll(pathParams);
		return values;
	}

	/** The envelope for a route value, or null if it has variants and none matches. */
	private static JSONObject answerOf(Object route, Map<String, String> values) {
		if (!(route instanceof JSONObject) || ((JSONObject) route).size() != 1
				|| !(((JSONObject) route).get("variants") instanceof JSONArray)) {
			boolean search = route instanceof JSONObject && ((JSONObject) route).size() == 2
					&& ((JSONObject) route).get("search") instanceof JSONObject && ((JSONObject) route).containsKey("data");
			return envelope(0, "ok", search ? searched((JSONObject) route, values) : route);
		}
		JSONArray variants = ((JSONObject) route).getJSONArray("variants");
		for (int i = 0; i < variants.size(); i++) {
			JSONObject v = variants.getJSONObject(i);
			JSONObject when = v.getJSONObject("when");
			boolean match = true;
			if (when != null) {
				for (Map.Entry<String, Object> e : when.entrySet()) {
					String sent = values.get(e.getKey());
					if ("*".equals(e.getValue()) ? sent == null || sent.isEmpty()
							: !String.valueOf(e.getValue()).equals(sent)) {
						match = false;
						break;
					}
				}
			}
			if (match) {
				int code = v.containsKey("code") ? v.getIntValue("code") : 0;
				String message = v.containsKey("message") ? v.getString("message") : (code < 0 ? "error" : "ok");
				return envelope(code, message, v.get("search") instanceof JSONObject ? searched(v, values) : v.get("data"));
			}
		}
		return null;
	}

	/** A copy of holder's "data" whose rows are those its "search" keeps, paged (see the top comment). */
	private static Object searched(JSONObject holder, Map<String, String> values) {
		JSONObject search = holder.getJSONObject("search");
		Object data = JSON.parse(JSON.toJSONString(holder.get("data"), SerializerFeature.WriteMapNullValue),
				Feature.OrderedField);
		String list = search.getString("list");
		JSONArray rows = list == null ? (JSONArray) data : ((JSONObject) data).getJSONArray(list);
		String text = search.containsKey("param") ? values.get(search.getString("param")) : null;
		JSONArray fields = search.getJSONArray("fields");
		List<Object> kept = new ArrayList<Object>();
		for (int i = 0; i < rows.size(); i++) {
			Object row = rows.get(i);
			if (text == null || text.isEmpty() || fields == null) {
				kept.add(row);
				continue;
			}
			for (int f = 0; f < fields.size(); f++) {
				Object match = matching(row, fields.getString(f), text);
				if (match != null) {
					kept.add(match);
					break;
				}
			}
		}
		Map<String, Integer> page = new LinkedHashMap<String, Integer>();
		page.put("total", kept.size());
		try {
			int index = Integer.parseInt(values.get("pageIndex"));
			int size = Math.max(Integer.parseInt(values.get("pageSize")), 0);
			int from = Math.min(Math.max(index - 1, 0) * size, kept.size());
			kept = kept.subList(from, Math.min(from + size, kept.size()));
			page.put("pageIndex", index);
			page.put("pageSize", size);
		} catch (NumberFormatException notPaged) {
			// no page asked for (or not a number): all the rows
		}
		rows.clear();
		rows.addAll(kept);
		for (Map.Entry<String, Integer> e : page.entrySet()) {
			if (list != null && ((JSONObject) data).containsKey(e.getKey())) {
				((JSONObject) data).put(e.getKey(), e.getValue());
			}
		}
		return data;
	}

	/**
	 * The row if the field path ("name", "kbs.name") holds text, else null; where the path crosses a
	 * list, the row's copy keeps only the list's elements that hold it.
	 */
	private static Object matching(Object row, String path, String text) {
		if (!(row instanceof JSONObject)) {
			return null;
		}
		JSONObject o = (JSONObject) row;
		int dot = path.indexOf('.');
		Object value = o.get(dot < 0 ? path : path.substring(0, dot));
		if (dot < 0) {
			return value != null && String.valueOf(value).contains(text) ? row : null;
		}
		String rest = path.substring(dot + 1);
		if (!(value instanceof JSONArray)) {
			return matching(value, rest, text) != null ? row : null;
		}
		JSONArray inner = new JSONArray();
		for (Object element : (JSONArray) value) {
			Object match = matching(element, rest, text);
			if (match != null) {
				inner.add(match);
			}
		}
		if (inner.isEmpty()) {
			return null;
		}
		JSONObject copy = new JSONObject(true);
		copy.putAll(o);
		copy.put(path.substring(0, dot), inner);
		return copy;
	}

	private static JSONObject envelope(int code, String message, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("message", message);
		o.put("data", data);
		return o;
	}

	private static void sendJson(HttpExchange ex, JSONObject answer) throws IOException {
		byte[] bytes = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(UTF8);
		send(ex, 200, "application/json; charset=UTF-8", bytes);
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	// ---- request parsing

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, List<String>> parseUrlEncoded(String s) {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		if (s == null || s.isEmpty()) {
			return map;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			List<String> list = map.get(name);
			if (list == null) {
				list = new ArrayList<String>();
				map.put(name, list);
			}
			list.add(value);
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static List<Part> parseMultipart(byte[] body, String contentType) {
		List<Part> parts = new ArrayList<Part>();
		String boundary = null;
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.toLowerCase().startsWith("boundary=")) {
				boundary = param.substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary == null) {
			return parts;
		}
		byte[] delimiter = ("--" + boundary).getBytes(UTF8);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
			if (headerEnd < 0 || headerEnd > next) {
				break;
			}
			String head = new String(body, start, headerEnd - start, UTF8);
			int contentStart = headerEnd + 4;
			int contentEnd = next - 2; // CRLF before the delimiter
			if (contentEnd < contentStart) {
				contentEnd = contentStart;
			}
			String name = null;
			String fileName = null;
			String type = null;
			for (String line : head.split("\r\n")) {
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String h = line.substring(0, colon).trim().toLowerCase();
				String v = line.substring(colon + 1).trim();
				if (h.equals("content-disposition")) {
					name = dispositionParam(v, "name");
					fileName = dispositionParam(v, "filename");
				} else if (h.equals("content-type")) {
					type = v;
				}
			}
			int size = contentEnd - contentStart;
			String value = fileName == null ? new String(body, contentStart, size, UTF8) : null;
			parts.add(new Part(name, fileName, type, size, value));
			pos = next;
		}
		return parts;
	}

	private static String dispositionParam(String disposition, String param) {
		for (String piece : disposition.split(";")) {
			piece = piece.trim();
			if (piece.toLowerCase().startsWith(param + "=")) {
				String v = piece.substring(param.length() + 1).trim();
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- data loading

	private static JSONObject loadData() {
		List<String> texts = new ArrayList<String>();
		try {
			ClassLoader cl = BackendServer.class.getClassLoader();
			URL index = cl.getResource("standin/data/index.txt");
			URL folder = cl.getResource("standin/data");
			if (index != null) {
				for (String line : new String(readAll(index.openStream()), UTF8).split("\r?\n")) {
					line = line.trim();
					if (line.endsWith(".json")) {
						URL file = cl.getResource("standin/data/" + line);
						if (file == null) {
							throw new IllegalStateException("standin/data/" + line + " named in index.txt is missing");
						}
						texts.add(new String(readAll(file.openStream()), UTF8));
					}
				}
			} else {
				File dir = folder != null && "file".equals(folder.getProtocol())
						? new File(folder.toURI()) : new File("stubs/server/data");
				File[] files = dir.listFiles();
				if (files == null) {
					throw new IllegalStateException("no data folder: neither standin/data on the class path nor "
							+ dir.getAbsolutePath());
				}
				Arrays.sort(files);
				for (File f : files) {
					if (f.getName().endsWith(".json")) {
						InputStream in = new FileInputStream(f);
						try {
							texts.add(new String(readAll(in), UTF8));
						} finally {
							in.close();
						}
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the data files", e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		JSONObject merged = new JSONObject(true);
		for (String text : texts) {
			JSONObject part = JSON.parseObject(text, Feature.OrderedField);
			for (Map.Entry<String, Object> e : part.entrySet()) {
				Object old = merged.get(e.getKey());
				Object add = e.getValue();
				if (old instanceof JSONArray && add instanceof JSONArray) {
					((JSONArray) old).addAll((JSONArray) add);
				} else if (old instanceof JSONObject && add instanceof JSONObject) {
					((JSONObject) old).putAll((JSONObject) add);
				} else {
					merged.put(e.getKey(), add);
				}
			}
		}
		return merged;
	}

	private static String first(Map<String, List<String>> map, String name) {
		List<String> list = map.get(name);
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
