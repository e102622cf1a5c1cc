/*
 * Posts a form-encoded body to a fixed URL and returns the response body as a single string. The
 * constructor parses the URL once. Each sendRequest call opens a new connection, writes the
 * parameters, checks the status code and then reads the body line by line. Status 400, 404 and 500
 * become HttpClientException carrying the "Cause" response header, and any other failure is logged
 * and wrapped the same way. main sends one request built from the command line and prints the
 * answer.
 */
package com.p76.net;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class HttpClient {
	static Logger log = Logger.getLogger(HttpClient.class);
	
	private URL url;
		
	public HttpClient(String url) {
		try {
			this.url = new URL(url);
		} catch (MalformedURLException e) {			
			e.printStackTrace();
		}
	}
	
	public String sendRequest(String parameters) throws HttpClientException{
		StringBuffer  out = new StringBuffer();
		HttpURLConnection httpConn = null;
		try {
			httpConn = (HttpURLConnection) url.openConnection();
			
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
			httpConn.setRequestMethod("POST");
						
			DataOutputStream printout = new DataOutputStream(httpConn.getOutputStream());
            // writeBytes sends only the low eight bits of each char, so parameters is expected to
            // be already URL-encoded single-byte text.
            printout.writeBytes(parameters);
            printout.flush();
            printout.close();
            
			log.debug("httpConn.getResponseCode:" + httpConn.getResponseCode());
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST || httpConn.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR || httpConn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new HttpClientException(httpConn.getHeaderField("Cause"));
			}
            DataInputStream inputStream = new DataInputStream(httpConn.getInputStream());

            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(isr);

            String line = "";
            // readLine strips line terminators, so a multi-line response comes back with its lines
            // joined and no separators between them.
            while((line = br.readLine()) != null) {
            	out.append(line);                
            }
            		
		} catch (Exception t) {
			log.fatal(t.getMessage(), t);
			throw new HttpClientException(t);
		} 
		return out.toString();
	}
	
	
	public static void main(String[] args) throws Exception {
		HttpClient client = new HttpClient(args.length > 0 ? args[0] : "http://service.example");
		String answer = client.sendRequest(args.length > 1 ? args[1] : "");
		System.out.println(answer);
	}
}
