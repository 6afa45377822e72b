package mallstub;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** SKELETON: to be written. */
public class MallServer {

	private final HttpServer http;

	private MallServer(HttpServer http) {
		this.http = http;
	}

	public static MallServer start(int port) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", exchange -> {
			byte[] body = "{\"code\":1003,\"result\":\"\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		return new MallServer(http);
	}

	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}
}
