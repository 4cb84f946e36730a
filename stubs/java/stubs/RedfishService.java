/* Stand-in for the enclosure's Redfish service, which cannot be had here: an HTTPS server on the loopback
   address that answers a GET of path P with the file <folder>P.json (404 when there is none), behind HTTP
   Basic credentials (401 when wrong or missing). Its self-signed key is made at start with the JDK's keytool.
   Usage: RedfishService <folder> <port, 0 for a free one> <user> <password> */
package stubs;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Builds an in-memory TLS context from a keystore file that is deleted right after loading, then
 * starts serving inside the constructor, so getPort can report the port chosen for 0 and stop ends
 * serving.
 */
public class RedfishService {
	private final HttpsServer server;

	public RedfishService(String folder, int port, String user, String password) throws Exception {
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
		// Every request method is answered as a GET here, whereas a Redfish service also takes
		// POST, PATCH and DELETE.
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath() + ".json");
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		}).setAuthenticator(new BasicAuthenticator("redfish") {
			public boolean checkCredentials(String givenUser, String givenPassword) {
				return user.equals(givenUser) && password.equals(givenPassword);
			}
		});
		server.start();
	}

	private static SSLContext selfSigned() throws Exception {
		Path dir = Files.createTempDirectory("redfish-key");
		File keyFile = dir.resolve("key.p12").toFile();
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "redfish", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "365",
					"-storetype", "PKCS12", "-keystore", keyFile.getPath(), "-storepass", "redfish")
					.redirectErrorStream(true).start();
			String output = new String(keytool.getInputStream().readAllBytes());
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed: " + output);
			}
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keyFile)) {
				keyStore.load(in, "redfish".toCharArray());
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, "redfish".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} finally {
			keyFile.delete();
			dir.toFile().delete();
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		RedfishService service = new RedfishService(args[0], Integer.parseInt(args[1]), args[2], args[3]);
		System.out.println("Redfish service stand-in serving " + args[0] + " on https://localhost:" + service.getPort());
	}
}
