package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers that the app and its SDK call (every host under .example, which
 * stubs/hosts points at 127.0.0.1). One HTTP server on port 80 and one HTTPS server on port 443 there,
 * with the key that the build makes into target/standin.jks. Answers are computed from the request
 * and the in-memory state that earlier requests left; routes are keyed by path, so a path serves
 * every host that the code sends it to.
 */
public class StandInServer {

	/** One route: computes the answer body from a request. */
	public interface Route {
		Object answer(Request request) throws Exception;
	}

	/** A request's path, host, and its query and form parameters (decoded). */
	public static class Request {
		public String host;
		public String path;
		public String method;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public byte[] body;

		public String get(String name) {
			String v = params.get(name);
			if (v == null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (e.getKey().equalsIgnoreCase(name)) {
						return e.getValue();
					}
				}
			}
			return v;
		}
	}

	private static StandInServer sInstance;

	private final Map<String, Route> mRoutes = new HashMap<String, Route>();

	/** The server's memory; tests and runs read and set it directly. */
	public final State state = new State();

	/** Starts the server once per process and returns it. */
	public static synchronized StandInServer start() throws Exception {
		if (sInstance == null) {
			StandInServer server = new StandInServer();
			PayApi.register(server, server.state);
			AppApi.register(server, server.state);
			AccountApi.register(server, server.state);
			PayCenterApi.register(server, server.state);
			SafetyApi.register(server, server.state);
			SnatchApi.register(server, server.state);
			ExchangeApi.register(server, server.state);
			WelfareApi.register(server, server.state);
			GameApi.register(server, server.state);
			server.listen();
			sInstance = server;
		}
		return sInstance;
	}

	public void route(String path, Route route) {
		mRoutes.put(path.toLowerCase(), route);
	}

	private void listen() throws Exception {
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				serve(exchange);
			}
		};
		// the address that the hosts file gives the .example hosts (127.0.0.1 in stubs/hosts)
		InetAddress here = InetAddress.getByName("api.example");
		HttpServer http = HttpServer.create(new InetSocketAddress(here, 80), 0);
		http.createContext("/", handler);
		http.start();

		KeyStore keys = KeyStore.getInstance("JKS");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore",
				"target/standin.jks"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(here, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.start();
	}

	private void serve(HttpExchange exchange) {
		try {
			Request request = new Request();
			request.host = exchange.getRequestHeaders().getFirst("Host");
			request.path = exchange.getRequestURI().getPath();
			request.method = exchange.getRequestMethod();
			parse(exchange.getRequestURI().getRawQuery(), request.params);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			request.body = body.toByteArray();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(request.body, "UTF-8"), request.params);
			}
			Route route = mRoutes.get(request.path.toLowerCase());
			if (route == null) {
				send(exchange, 404, "text/plain", "no such path".getBytes("UTF-8"));
				return;
			}
			Object answer = route.answer(request);
			if (answer instanceof byte[]) {
				send(exchange, 200, "application/octet-stream", (byte[]) answer);
			} else {
				send(exchange, 200, String.valueOf(answer).startsWith("<!DOCTYPE html>") ? "text/html; charset=utf-8"
						: "application/json; charset=utf-8", String.valueOf(answer).getBytes("UTF-8"));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			into.put(key, value);
		}
	}
}
