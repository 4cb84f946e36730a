/* Working replacement of the HTTP/Redfish helper library, which cannot be had here. */
package ni.httplib;

import java.io.IOException;

public interface HttpClientInterface {
	void setHost(String host, int port);
	void setCredential(String user, String password);
	void setEnableTLS(boolean enableTLS);
	void setVerifyCert(boolean verifyCert);
	void setSoTimeout(int seconds);
	void setConnTimeout(int seconds);
	void setRetryCnt(int retryCnt);
	void init();
	void close() throws IOException;
	/** The body of a GET of path on the host. */
	String get(String path) throws IOException;
}
