/*
 * Checked exception thrown by HttpClient. It wraps either a caught exception or a message sent by
 * the server.
 */
package com.p76.net;

public class HttpClientException extends Exception {
	private static final long serialVersionUID = 3516620600357091205L;

	public HttpClientException(Exception e) {
		super(e);
	}
	
	public HttpClientException(String e) {
		super(e);
	}
}
