package ng.jiji.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Server replacement (stubs/server): the files that let the app reach it. Written once per build
 * into target/server (the build's process-test-classes step runs main):
 * <ul>
 * <li>server.pem: a certificate authority made for this build and the server's certificate for the
 * app's hosts, signed by it, with the server's private key;</li>
 * <li>truststore.p12: that authority, for -Djavax.net.ssl.trustStore (password "changeit");</li>
 * <li>hosts: the app's hosts on loopback, for -Djdk.net.hosts.file.</li>
 * </ul>
 * Files already there are kept, so the server and its clients keep agreeing on the certificate.
 */
public final class ServerFiles {

    /** R.string.api_root_domain */
    public static final String ROOT_DOMAIN = "market.test";
    /** The hosts DomainsProvider builds from the root domain: site, API, chat socket, mail links. */
    public static final String[] HOSTS = {
            ROOT_DOMAIN, "api." + ROOT_DOMAIN, "ws." + ROOT_DOMAIN, "n." + ROOT_DOMAIN
    };
    static final String TRUST_STORE_PASSWORD = "changeit";

    private final File dir;

    public ServerFiles(File dir) {
        this.dir = dir;
    }

    /** target/server of the project the JVM runs in */
    public static ServerFiles inProject() {
        return new ServerFiles(new File("target/server"));
    }

    public static void main(String[] args) throws Exception {
        ServerFiles files = args.length > 0 ? new ServerFiles(new File(args[0])) : inProject();
        files.ensure();
    }

    public File hostsFile() {
        return new File(dir, "hosts");
    }

    public File trustStoreFile() {
        return new File(dir, "truststore.p12");
    }

    private File pemFile() {
        return new File(dir, "server.pem");
    }

    /**
     * The loopback address the server listens on and the hosts file names: -Dserver.loopback, so
     * that builds running side by side on one machine each have their own (127.0.0.1 by default).
     */
    public static InetAddress loopback() throws IOException {
        String address = System.getProperty("server.loopback", "");
        return address.isEmpty() ? InetAddress.getLoopbackAddress() : InetAddress.getByName(address);
    }

    /**
     * Writes the certificate and trust store when missing, and the hosts file; a new certificate rewrites the trust store with it.
     */
    public synchronized void ensure() throws Exception {
        dir.mkdirs();
        if (!pemFile().exists() || !trustStoreFile().exists()) {
            HeldCertificate authority = new HeldCertificate.Builder()
                    .commonName("Server replacement CA")
                    .certificateAuthority(0)
                    .build();
            HeldCertificate.Builder server = new HeldCertificate.Builder()
                    .commonName(ROOT_DOMAIN)
                    .signedBy(authority);
            for (String host : HOSTS) {
                server.addSubjectAlternativeName(host);
            }
            HeldCertificate serverCertificate = server.build();

            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("server-replacement-ca", authority.certificate());
            try (OutputStream out = new FileOutputStream(trustStoreFile())) {
                trustStore.store(out, TRUST_STORE_PASSWORD.toCharArray());
            }
            Files.write(pemFile().toPath(), (serverCertificate.certificatePem()
                    + serverCertificate.privateKeyPkcs8Pem()
                    + authority.certificatePem()).getBytes(StandardCharsets.US_ASCII));
        }
        {
            StringBuilder hosts = new StringBuilder(loopback().getHostAddress());
            for (String host : HOSTS) {
                hosts.append(' ').append(host);
            }
            // names the JVM still has to resolve while the file replaces the system's resolver
            hosts.append("\n").append(InetAddress.getLoopbackAddress().getHostAddress()).append(" localhost\n");
            Files.write(hostsFile().toPath(), hosts.toString().getBytes(StandardCharsets.US_ASCII));
        }
    }

    /**
     * The server's side of TLS: its certificate for the app's hosts with the authority's.
     */
    public HandshakeCertificates serverCertificates() throws Exception {
        ensure();
        String pem = new String(Files.readAllBytes(pemFile().toPath()), StandardCharsets.US_ASCII);
        int authorityStart = pem.lastIndexOf("-----BEGIN CERTIFICATE-----");
        HeldCertificate server = HeldCertificate.decode(pem.substring(0, authorityStart));
        return new HandshakeCertificates.Builder()
                .heldCertificate(server, okhttp3.tls.Certificates.decodeCertificatePem(pem.substring(authorityStart)))
                .build();
    }

}
