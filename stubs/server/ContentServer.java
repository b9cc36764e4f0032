/*
 * Stand-in for the game's content server (not the real one), JDK only. It answers on 127.0.0.1
 * for the three host names the game uses (stubs/hosts points them here):
 *   GET  /pp/additionalresource/<name>  on port 80: a file of the data folder: the online picture
 *                                       list additionalResources.xml and the pictures it names
 *   POST /feedback.php                  over TLS on port 443: a feedback form (name, from,
 *                                       feedback), each entry appended to the feedback file and
 *                                       printed as one line
 * Run: java stubs/server/ContentServer.java [data folder] [feedback file]
 * (defaults: stubs/server/data and target/feedback.txt). TLS uses the key that the build adds to
 * target/content-server.keystore, the trusted certificates of the tests' JVM.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
		Path feedback = Paths.get(args.length > 1 ? args[1] : "target/feedback.txt");
		char[] password = "changeit".toCharArray();
		KeyStore key = KeyStore.getInstance(KeyStore.getDefaultType());
		key.load(Files.newInputStream(Paths.get("target/content-server.keystore")), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(key, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls));
		secure.createContext("/feedback.php", exchange -> takeFeedback(exchange, feedback));
		secure.start();
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		plain.createContext("/pp/additionalresource/", exchange -> serveFile(exchange, data));
		plain.start();
		System.out.println("Content server on 127.0.0.1:80 and TLS :443, files from " + data.toAbsolutePath()
				+ ", feedback to " + feedback.toAbsolutePath());
	}

	private static void serveFile(HttpExchange exchange, Path data) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/pp/additionalresource/".length());
		Path file = data.resolve(name).normalize();
		if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || !file.startsWith(data.normalize())
				|| !Files.isRegularFile(file)) {
			answer(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", name.endsWith(".xml") ? "text/xml" : "image/png");
		answer(exchange, 200, Files.readAllBytes(file));
	}

	private static void takeFeedback(HttpExchange exchange, Path feedback) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			answer(exchange, 405, "POST only".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String entry = "name=" + form.get("name") + "\tfrom=" + form.get("from") + "\tfeedback="
				+ String.valueOf(form.get("feedback")).replace("\n", "\\n");
		if (feedback.toAbsolutePath().getParent() != null) {
			Files.createDirectories(feedback.toAbsolutePath().getParent());
		}
		Files.writeString(feedback, entry + System.lineSeparator(), StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		System.out.println("Feedback: " + entry);
		answer(exchange, 200, "Thank you".getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
