/*
 * Plain stand-in for the SDK's backend (an ad and sign-in service, not rebuilt): an HTTP server on
 * 127.0.0.1 that answers every request with the document its caller gives it, with "{server}" in it
 * replaced by its own address, and records the form fields of each POST it receives.
 * stubs/backend/answer.json answers every request of the example's flow.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class BackendStandIn {

	/** The document shipped in stubs/backend, read from the project's folder. */
	public static String document() throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs", "backend", "answer.json")), StandardCharsets.UTF_8);
	}

	private final HttpServer server;
	private volatile byte[] answer;
	private final List<Map<String, List<String>>> requests = new CopyOnWriteArrayList<>();

	public BackendStandIn(String answer) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		setAnswer(answer);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void setAnswer(String answer) {
		setAnswer(answer.replace("{server}", url()).getBytes(StandardCharsets.UTF_8));
	}

	public void setAnswer(byte[] answer) {
		this.answer = answer;
	}

	/** The form fields of each POST received, in order; a name may hold several values. */
	public List<Map<String, List<String>>> requests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, List<String>> form = new LinkedHashMap<>();
			try (InputStream in = exchange.getRequestBody()) {
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : body.split("&")) {
					if (pair.isEmpty())
						continue;
					int equals = pair.indexOf('=');
					String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
					String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
					form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
				}
			}
			requests.add(form);
		}
		byte[] body = answer;
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
