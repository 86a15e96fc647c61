// Stand-in for the HTTPS path to outside hosts (here: the Aliyun OSS endpoint the app's uploads name): an HTTPS proxy on 127.0.0.1 that answers CONNECT as the host asked for, with a certificate from its own CA, and hands the decrypted requests to the stand-in's HTTP side.
package stubs.server;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Clients use it with the JVM settings https.proxyHost=127.0.0.1, https.proxyPort={@link #port()}
 * and javax.net.ssl.trustStore={@link #trustStore()} (type PKCS12, password {@link #PASSWORD});
 * 127.0.0.1 stays direct. Each CONNECT host gets a certificate signed by a CA made at start, which
 * names the host and, as a storage service's certificate does, its parent domain and that
 * domain's subdomains (the OSS SDK checks the endpoint's name, not the bucket host's). The
 * tunnel's plain requests go to the HTTP side on 127.0.0.1:target with their own Host.
 */
final class HttpsProxy {
    static final String PASSWORD = "stand-in";
    private static final byte[] SHA256_RSA = {6, 9, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 13, 1, 1, 11};
    private static final byte[] COMMON_NAME = {6, 3, 0x55, 4, 3};
    private static final byte[] BASIC_CONSTRAINTS = {6, 3, 0x55, 0x1d, 0x13};
    private static final byte[] SUBJECT_ALT_NAME = {6, 3, 0x55, 0x1d, 0x11};
    private static final byte[] TRUE = {1, 1, (byte) 0xff};
    private static final String CA = "stand-in CA";

    private final int target;
    private final ServerSocket server;
    private final KeyPair caKeys, hostKeys;
    private final X509Certificate ca;
    private final Path trustStore;
    private final Map<String, SSLSocketFactory> hosts = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-https-proxy");
        t.setDaemon(true);
        return t;
    });

    HttpsProxy(int target) throws Exception {
        this.target = target;
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        caKeys = rsa.generateKeyPair();
        hostKeys = rsa.generateKeyPair();
        ca = certificate(CA, caKeys.getPublic());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stand-in-ca", ca);
        trustStore = Files.createTempFile("stand-in-ca", ".p12");
        trustStore.toFile().deleteOnExit();
        try (OutputStream out = Files.newOutputStream(trustStore)) {
            store.store(out, PASSWORD.toCharArray());
        }
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    int port() {
        return server.getLocalPort();
    }

    /** A PKCS12 trust store holding the CA that signs the proxy's host certificates. */
    String trustStore() {
        return trustStore.toString();
    }

    void stop() throws IOException {
        server.close();
        pool.shutdownNow();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            String[] request = head(c.getInputStream()).split(" ");
            OutputStream out = c.getOutputStream();
            if (!request[0].equals("CONNECT") || request.length < 2) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String host = request[1].replaceAll(":\\d+$", "");
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket tls = (SSLSocket) factory(host).createSocket(c, host, c.getPort(), true);
            tls.setUseClientMode(false);
            try (Socket http = new Socket(InetAddress.getLoopbackAddress(), target)) {
                pool.execute(() -> {
                    try {
                        tls.getInputStream().transferTo(http.getOutputStream());
                        http.shutdownOutput();
                    } catch (IOException ended) {
                        // the client or the HTTP side closed the tunnel
                    }
                });
                http.getInputStream().transferTo(tls.getOutputStream());
            }
        } catch (Exception e) {
            System.out.println("[stand-in server] HTTPS proxy: " + e);
        }
    }

    /** The request head up to its blank line, read byte by byte so nothing after it is consumed. */
    private static String head(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0 && !(s.length() >= 3 && b == '\n' && s.toString().endsWith("\r\n\r"))) s.append((char) b);
        return s.toString();
    }

    private SSLSocketFactory factory(String host) {
        return hosts.computeIfAbsent(host, h -> {
            try {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(null, null);
                keys.setKeyEntry("host", hostKeys.getPrivate(), PASSWORD.toCharArray(), new Certificate[] {certificate(h, hostKeys.getPublic()), ca});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASSWORD.toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                return context.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** An X.509 v3 certificate signed by the CA: the CA's own (name CA) or one for a DNS name. */
    private X509Certificate certificate(String name, PublicKey key) throws Exception {
        byte[] algorithm = der(0x30, SHA256_RSA, new byte[] {5, 0});
        ByteArrayOutputStream names = new ByteArrayOutputStream();
        String parent = name.substring(name.indexOf('.') + 1);
        for (String dns : parent.contains(".") ? new String[] {name, parent, "*." + parent} : new String[] {name}) {
            names.writeBytes(der(0x82, dns.getBytes(StandardCharsets.US_ASCII)));
        }
        byte[] extension = name.equals(CA)
                ? der(0x30, BASIC_CONSTRAINTS, TRUE, der(4, der(0x30, TRUE)))
                : der(0x30, SUBJECT_ALT_NAME, der(4, der(0x30, names.toByteArray())));
        byte[] serial = new byte[8];
        new SecureRandom().nextBytes(serial);
        serial[0] = (byte) (serial[0] & 0x3f | 0x10);
        long now = System.currentTimeMillis(), day = 86_400_000L;
        byte[] tbs = der(0x30, der(0xa0, der(2, new byte[] {2})), der(2, serial), algorithm, name(CA),
                der(0x30, time(now - day), time(now + 30 * day)), name(name), key.getEncoded(), der(0xa3, der(0x30, extension)));
        PrivateKey signer = caKeys.getPrivate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signer);
        signature.update(tbs);
        byte[] bits = signature.sign(), bitString = new byte[bits.length + 1];
        System.arraycopy(bits, 0, bitString, 1, bits.length);
        byte[] cert = der(0x30, tbs, algorithm, der(3, bitString));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
    }

    private static byte[] name(String commonName) {
        return der(0x30, der(0x31, der(0x30, COMMON_NAME, der(0x0c, commonName.getBytes(StandardCharsets.UTF_8)))));
    }

    private static byte[] time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, f.format(new Date(millis)).getBytes(StandardCharsets.US_ASCII));
    }

    /** A DER value: tag, length, then the parts (under 64 KiB). */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n >= 256) out.writeBytes(new byte[] {(byte) 0x82, (byte) (n >> 8), (byte) n});
        else if (n >= 128) out.writeBytes(new byte[] {(byte) 0x81, (byte) n});
        else out.write(n);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}
