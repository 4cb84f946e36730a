/* Working replacement of the HTTP/Redfish helper library, which cannot be had here:
   GET over HTTPS (or HTTP with TLS off) with the JDK, Basic credentials, timeouts and retries. */
package ni.httplib;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Base64;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpClientStub implements HttpClientInterface {
	private String host;
	private int port;
	private String user;
	private String password;
	private boolean enableTLS;
	private boolean verifyCert;
	private int soTimeout;
	private int connTimeout;
	private int retryCnt;
	private boolean ready;
	private SSLSocketFactory trustAll;

	public void setHost(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void setCredential(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setEnableTLS(boolean enableTLS) {
		this.enableTLS = enableTLS;
	}

	public void setVerifyCert(boolean verifyCert) {
		this.verifyCert = verifyCert;
	}

	public void setSoTimeout(int seconds) {
		soTimeout = seconds;
	}

	public void setConnTimeout(int seconds) {
		connTimeout = seconds;
	}

	public void setRetryCnt(int retryCnt) {
		this.retryCnt = retryCnt;
	}

	public void init() {
		ready = true;
		if (enableTLS && !verifyCert && trustAll == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { new X509TrustManager() {
					public void checkClientTrusted(X509Certificate[] chain, String authType) {}
					public void checkServerTrusted(X509Certificate[] chain, String authType) {}
					public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
				} }, null);
				trustAll = context.getSocketFactory();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void close() throws IOException {
		ready = false;
	}

	public String get(String path) throws IOException {
		if (!ready) {
			throw new IOException("HTTP client is not initialized");
		}
		URL url = new URL(enableTLS ? "https" : "http", host, port, path);
		for (int attempt = 0; ; attempt++) {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn instanceof HttpsURLConnection && !verifyCert) {
				((HttpsURLConnection) conn).setSSLSocketFactory(trustAll);
				((HttpsURLConnection) conn).setHostnameVerifier((name, session) -> true);
			}
			conn.setConnectTimeout(connTimeout * 1000);
			conn.setReadTimeout(soTimeout * 1000);
			if (user != null && !user.isEmpty()) {
				String token = user + ":" + (password == null ? "" : password);
				conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
			}
			int status;
			try {
				status = conn.getResponseCode();
				if (status / 100 == 2) {
					try (InputStream in = conn.getInputStream()) {
						return new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
				}
			} catch (IOException e) {
				if (attempt >= retryCnt) {
					throw e;
				}
				continue;
			} finally {
				conn.disconnect();
			}
			throw new IOException("HTTP status " + status + " for " + path);
		}
	}
}
