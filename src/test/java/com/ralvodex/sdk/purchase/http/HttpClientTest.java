/*
 * Posts a JSON body containing non-ASCII text through HttpClient to a JDK HTTP server on
 * localhost, and checks both the status code and that the server received exactly the body's UTF-8
 * bytes.
 */
package com.ralvodex.sdk.purchase.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class HttpClientTest {
	@Test
	public void aPostSendsItsJsonBodyInUtf8() throws Exception {
		// Port 0 makes the system choose a free port, read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// A one-element array lets the handler lambda store the bytes it received.
		byte[][] received = new byte[1][];
		server.createContext("/", exchange -> {
			received[0] = exchange.getRequestBody().readAllBytes();
			// The length 2 given here is the byte length of the "{}" written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		try {
			String body = "{\"item\":\"Diamants × 100\",\"player\":\"Jürgen\"}";
			Response response = HttpClient.post(new Request("http://localhost:" + server.getAddress().getPort() + "/verify"), body);
			assertEquals(200, response.responseCode);
			assertArrayEquals(body.getBytes(StandardCharsets.UTF_8), received[0]);
		} finally {
			// Stopping in finally frees the port even when an assert fails.
			server.stop(0);
		}
	}
}
