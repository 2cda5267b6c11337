// Stand-in for the app's server (the /wc_mg/tabs_*.action service): answers each action from the
// JSON files in stubs/server/data/ by the request's parameters, as JSONP, keeps the devices
// submitted to it, and serves the PNGs in stubs/server/images/. "{server}" in the data becomes
// this server's address.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's server on 127.0.0.1. Data and images are read from stubs/server under the working
 * directory, on every request.
 */
public class AppServer implements HttpHandler {

	private static final File DIR = new File("stubs/server");
	private final HttpServer http;
	private final Map<String, String> devices = Collections.synchronizedMap(new LinkedHashMap<String, String>());

	private AppServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static AppServer start(int port) throws IOException {
		return new AppServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * The submitted devices, token to appId.
	 */
	public Map<String, String> getDevices() {
		return devices;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String type = "image/png";
		byte[] body = null;
		if (path.startsWith("/images/")) {
			String name = path.substring(8);
			File file = new File(DIR, "images/" + name);
			if (name.indexOf('/') < 0 && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		} else if (path.startsWith("/wc_mg/")) {
			Map<String, String> params = params(ex);
			Object reply = answer(path.substring(7), params);
			if (reply != null) {
				// A missing jsoncallback gives "null(...)".
				String text = params.get("jsoncallback") + "(" + write(reply) + ")";
				body = text.replace("{server}", "http://127.0.0.1:" + http.getAddress().getPort())
						.getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=UTF-8";
			}
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	/**
	 * The query and form body parameters.
	 */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : (query + "&" + form).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/**
	 * The reply to an action, null for an unknown one.
	 */
	@SuppressWarnings("unchecked")
	private Object answer(String action, Map<String, String> p) throws IOException {
		switch (action) {
		case "tabs_getAnimation.action":
			return read("animation");
		case "tabs_getAppInfo.action":
			return read("appinfo");
		case "tabs_getCustomizeTabList.action":
			return read("tabs");
		case "tabs_getHomeTabCustomizeTabsList.action":
			return read("hometabs");
		case "tabs_getHomePage.action":
			Object page = ((Map<String, Object>) read("homepage")).get(p.get("customizetabId"));
			return page != null ? page : new HashMap<String, Object>();
		case "tabs_getAllBranchInfo.action":
			return branches(p.get("customizeTabId"), p.get("areaId"));
		case "tabs_getAreaList.action":
			return areas(p.get("customizeTabId"));
		case "tabs_submitDeviceInfo.action":
			devices.put(p.get("token"), p.get("appId"));
			return Collections.singletonMap("result", "ok");
		default:
			return null;
		}
	}

	/**
	 * The branches of a tab, only those of the district areaId when one is given.
	 */
	private static List<Object> branches(String tabId, String areaId) throws IOException {
		List<Object> result = new ArrayList<Object>();
		for (Object o : (List<?>) read("branches")) {
			Map<?, ?> branch = (Map<?, ?>) o;
			if (branch.get("customizeTabId").equals(tabId)
					&& (areaId == null || areaId.isEmpty() || branch.get("areaId").equals(areaId))) {
				result.add(branch);
			}
		}
		return result;
	}

	/**
	 * The area tree cut down to the districts that hold branches of the tab.
	 */
	@SuppressWarnings("unchecked")
	private static List<Object> areas(String tabId) throws IOException {
		final Set<Object> used = new HashSet<Object>();
		for (Object branch : branches(tabId, null)) {
			used.add(((Map<?, ?>) branch).get("areaId"));
		}
		List<Object> pros = (List<Object>) read("areas");
		pros.removeIf(pro -> {
			List<Object> citys = (List<Object>) ((Map<?, ?>) pro).get("citys");
			citys.removeIf(city -> {
				List<Object> dis = (List<Object>) ((Map<?, ?>) city).get("dis");
				dis.removeIf(d -> !used.contains(((Map<?, ?>) d).get("disId")));
				return dis.isEmpty();
			});
			return citys.isEmpty();
		});
		return pros;
	}

	private static Object read(String name) throws IOException {
		File file = new File(DIR, "data/" + name + ".json");
		return new Json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).value();
	}

	private static String write(Object v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sb.length() == 0 ? "{" : ",").append(write(e.getKey())).append(':').append(write(e.getValue()));
			}
			return sb.length() == 0 ? "{}" : sb.append('}').toString();
		}
		if (v instanceof List) {
			for (Object o : (List<?>) v) {
				sb.append(sb.length() == 0 ? "[" : ",").append(write(o));
			}
			return sb.length() == 0 ? "[]" : sb.append(']').toString();
		}
		if (v instanceof String) {
			sb.append('"');
			for (char c : ((String) v).toCharArray()) {
				sb.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
			return sb.append('"').toString();
		}
		return String.valueOf(v);
	}

	/**
	 * A small JSON reader: objects become LinkedHashMaps, arrays ArrayLists, numbers BigDecimals.
	 */
	private static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				if (close('}')) {
					return map;
				}
				do {
					String key = (String) value();
					skip();
					i++;
					map.put(key, value());
					skip();
				} while (s.charAt(i++) == ',');
				return map;
			}
			if (c == '[') {
				List<Object> list = new ArrayList<Object>();
				if (close(']')) {
					return list;
				}
				do {
					list.add(value());
					skip();
				} while (s.charAt(i++) == ',');
				return list;
			}
			if (c == '"') {
				StringBuilder sb = new StringBuilder();
				i++;
				while ((c = s.charAt(i++)) != '"') {
					if (c == '\\') {
						c = s.charAt(i++);
						if (c == 'u') {
							c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
							i += 4;
						} else if ("nrtbf".indexOf(c) >= 0) {
							c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
						}
					}
					sb.append(c);
				}
				return sb.toString();
			}
			for (String word : new String[] { "true", "false", "null" }) {
				if (s.startsWith(word, i)) {
					i += word.length();
					return word.equals("null") ? null : Boolean.valueOf(word);
				}
			}
			int start = i;
			while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			return new BigDecimal(s.substring(start, i));
		}

		/**
		 * Steps over the opening bracket; true, and past the closing one, when it is empty.
		 */
		private boolean close(char end) {
			i++;
			skip();
			if (s.charAt(i) == end) {
				i++;
				return true;
			}
			return false;
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}
	}
}
