package service;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the service that com.p76.net.HttpClient posts to, which cannot be had here. It
 * listens on 127.0.0.1 at the port given as its argument, answers /service with the body it
 * received, as sent, and any other path with 404 and a Cause header naming the path.
 */
public class ServiceStandIn {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ServiceStandIn::answer);
		server.start();
		System.out.println("Listening on http://127.0.0.1:" + server.getAddress().getPort() + "/service");
	}

	private static void answer(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		if ("/service".equals(path)) {
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
		} else {
			exchange.getResponseHeaders().set("Cause", "No service at " + path);
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}
}
