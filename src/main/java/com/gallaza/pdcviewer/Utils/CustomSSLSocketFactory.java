/*
 * Apache HttpClient socket factory whose TLS sockets come from its own SSLContext rather than from
 * the truststore handed to the superclass. createHttpClient builds a thread-safe client around it.
 * It registers two schemes on one port, the first with plain sockets and the second with this
 * factory, and applies one timeout to both connecting and reading.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import com.gallaza.pdcviewer.y.HiddenStrings;

public class CustomSSLSocketFactory extends SSLSocketFactory {
 SSLContext sslContext;

 public CustomSSLSocketFactory(KeyStore truststore)
		 throws NoSuchAlgorithmException, KeyManagementException,
		 KeyStoreException, UnrecoverableKeyException {
  super(truststore);

  // The context gets null key and trust managers, so the platform defaults apply. The empty
  // truststore given to super is not used for sockets made by the overrides below.
  sslContext = SSLContext.getInstance(HiddenStrings.decode((Object) ""));

  sslContext.init(null, null, null);
 }

	public static HttpClient createHttpClient(int port, int timeout) {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new CustomSSLSocketFactory(trustStore);

			// This is the verifier the layered createSocket applies to each host.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			BasicHttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HiddenStrings.decode((Object) ""));

			HttpConnectionParams.setConnectionTimeout(params, timeout);

			HttpConnectionParams.setSoTimeout(params, timeout);

			SchemeRegistry registry = new SchemeRegistry();

			registry.register(new Scheme(HiddenStrings.decode((Object) ""),
					PlainSocketFactory.getSocketFactory(), port));

			registry.register(new Scheme(HiddenStrings.decode((Object) ""), sf, port));

			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any failure during setup returns a default client without the custom factory,
			// schemes or timeouts.
			return new DefaultHttpClient();
		}
	}

 public static HttpClient createHttpClient(int port) {
	 // The timeout is in milliseconds, so this variant waits 10 seconds for both connecting and
	 // reading.
	 return createHttpClient(port, 10000);
 }

 @Override
 public Socket createSocket(Socket socket, String host, int port,
				 boolean autoClose) throws IOException, UnknownHostException {

	 Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port,
			 autoClose);
	 // Layered sockets are checked against the host explicitly, and a mismatch throws from verify
	 // before the socket is returned.
	 getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
	 return sslSocket;
 }

 @Override
 public Socket createSocket() throws IOException {
	 // Creates an unconnected socket; this method performs no hostname check.
	 return sslContext.getSocketFactory().createSocket();
 }
}
