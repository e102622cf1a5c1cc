/*
 * Starts ServiceStandIn once on a free local port. Then it checks that HttpClient posts a body to
 * /service and gets the same text back, and that an unknown path ends in HttpClientException
 * carrying the server's text.
 */
package com.p76.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import service.ServiceStandIn;

public class HttpClientTest {

	private static String address;

	@BeforeClass
	public static void startService() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed at once so the service can
		// bind it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// main must return while serving, or setup would never finish; address is shared by every
		// test.
		ServiceStandIn.main(new String[] { String.valueOf(port) });
		address = "http://127.0.0.1:" + port;
	}

	@Test
	public void postsParametersAndReturnsAnswer() throws Exception {
		String answer = new HttpClient(address + "/service").sendRequest("nazwa=Projekt&kwota=100");
		assertEquals("nazwa=Projekt&kwota=100", answer);
	}

	@Test
	public void notFoundCarriesCause() {
		try {
			new HttpClient(address + "/brak").sendRequest("a=1");
			fail();
		} catch (HttpClientException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("No service at /brak"));
		}
	}
}
