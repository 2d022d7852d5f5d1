package ng.jiji.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Server replacement (stubs/server) for the app's own server, which can't be had: HTTPS on port 443
 * of loopback for the hosts of the root domain (ServerFiles.HOSTS), answering the paths of the
 * app's path table (Paths, i.e. ng.jiji.app.api.URL) from an in-memory store seeded from
 * stubs/server/seed.json: sign-in, profile and settings, categories and regions, advert lists and
 * pages, posting, favourites, saved searches, chats (pushed over the websocket of ws.&lt;root&gt;),
 * balance and payments (unpaid unless a test calls markPaid), and the screens' requests: phones
 * confirmed by the code last sent (read by lastCode, as the SMS would carry it), follows, leads,
 * discounts, business details, car auctions (bids need a balance covering their deposit), the
 * auction verification documents and identity (KYC) photos (kept on review, never verified),
 * car inspection bookings, reports kept for staff, and the staff CRM's sudo (an agent acting as a
 * user) on the site host. Anything else
 * answers 404 with an error body.
 * <p>
 * Clients reach it with -Djdk.net.hosts.file=target/server/hosts and
 * -Djavax.net.ssl.trustStore=target/server/truststore.p12 (surefire sets both). Alone:
 * {@code tools/build.sh -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=ng.jiji.server.MarketServer}
 */
public final class MarketServer {

    public static final int PORT = 443;
    /** How long start() waits for the port while another server (another build's tests) holds it. */
    private static final long BIND_WAIT_MS = 120_000;

    private final Gson gson = new Gson();
    private final Store store;
    private final Routes routes;
    /** open chat sockets by user; guards opening too */
    private final Map<Integer, List<WebSocket>> sockets = new HashMap<>();
    /** events for users whose socket is opening */
    private final Map<Integer, List<String>> opening = new HashMap<>();
    private volatile MockWebServer server;

    public MarketServer() throws IOException {
        this(new File("stubs/server/seed.json"));
    }

    public MarketServer(File seed) throws IOException {
        store = new Store(seed);
        routes = new Routes(store, this::push);
    }

    public static void main(String[] args) throws Exception {
        MarketServer server = new MarketServer();
        server.start();
        System.out.println("Server replacement on https://" + ServerFiles.ROOT_DOMAIN + " (port " + PORT
                + " of loopback); clients need -Djdk.net.hosts.file=" + ServerFiles.inProject().hostsFile().getAbsolutePath()
                + " -Djavax.net.ssl.trustStore=" + ServerFiles.inProject().trustStoreFile().getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    /**
     * Listens on port 443 of loopback with the certificate of target/server (made if missing).
     */
    public synchronized void start() throws Exception {
        ServerFiles files = ServerFiles.inProject();
        long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
        while (true) {
            MockWebServer s = new MockWebServer();
            s.useHttps(files.serverCertificates().sslSocketFactory(), false);
            // HTTP/1.1 keeps the Host header, which tells the app's hosts apart
            s.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            s.setDispatcher(dispatcher);
            try {
                s.start(ServerFiles.loopback(), PORT);
                server = s;
                return;
            } catch (BindException e) {
                s.close();
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    public synchronized void stop() throws IOException {
        synchronized (sockets) {
            for (List<WebSocket> list : sockets.values()) {
                for (WebSocket ws : list) {
                    ws.close(1001, "Server stops");
                }
            }
            sockets.clear();
        }
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /**
     * Marks an order paid: a test's own call, never a path the app can call.
     *
     * @return false for an unknown or already paid order
     */
    public boolean markPaid(String orderId) {
        return store.markPaid(orderId);
    }

    /**
     * The order the payment site opens when the user buys a package there (its buy page names the
     * package and the advert): unpaid, its id for the site's success page (a test's own call, as the
     * site).
     */
    public String newOrder(int userId, String packageId, long advertId) {
        return store.newOrder(store.users.get(userId), store.packages.get(packageId), advertId).id;
    }

    /** The confirmation code last sent to the phone: what its SMS would carry (a test's own call). */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** Whether the user's chat socket is open: a test's own call, to wait for it before another user writes. */
    public boolean chatSocketOpen(int userId) {
        synchronized (sockets) {
            return !sockets.getOrDefault(userId, Collections.emptyList()).isEmpty();
        }
    }

    /** An advert as its owner gets it (status, actions...), or null (a test's own call). */
    public Map<String, Object> advert(long id) {
        synchronized (store) {
            Store.Advert a = store.advert(id);
            return a == null ? null : routes.advertJson(a, store.users.get(a.userId));
        }
    }

    /** The advert or CV with the title, as its owner gets it, or null (a test's own call). */
    public Map<String, Object> advertTitled(String title) {
        synchronized (store) {
            List<Store.Advert> all = new ArrayList<>(store.adverts.values());
            all.addAll(store.cvs.values());
            for (Store.Advert a : all) {
                if (a.title.equals(title)) return routes.advertJson(a, store.users.get(a.userId));
            }
            return null;
        }
    }

    /** How many adverts the users posted with the title (a test's own call). */
    public int advertsTitled(String title) {
        synchronized (store) {
            return (int) store.adverts.values().stream().filter(a -> a.title.equals(title)).count();
        }
    }

    /** The profile the server keeps for a login (email or phone), as the app reads it; null for none (a test's own call). */
    public Map<String, Object> profile(String login) {
        synchronized (store) {
            Store.User user = store.userOfLogin(login);
            return user == null ? null : routes.profile(user);
        }
    }

    /** The advert impressions the app sent, oldest first (a test's own call). */
    public List<Map<String, Object>> impressions() {
        synchronized (store) {
            return new ArrayList<>(store.impressions);
        }
    }

    /** What users sent of one kind for staff to read (reports, call-back and help requests...), oldest first (a test's own call). */
    public List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> r : store.records) {
                if (kind.equals(r.get("kind"))) list.add(new java.util.LinkedHashMap<>(r));
            }
        }
        return list;
    }

    private final Dispatcher dispatcher = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            // MockWebServer records every request for takeRequest(): drop them, the server runs long
            MockWebServer s = server;
            while (s != null && s.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // dropped
            }
            String host = request.getHeader("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            HttpUrl url = HttpUrl.parse("https://" + (host.isEmpty() ? ServerFiles.ROOT_DOMAIN : host) + request.getPath());
            if (url == null) {
                return Exchange.notFound();
            }
            Exchange exchange = new Exchange(request, url, store);
            if (host.equals("ws." + ServerFiles.ROOT_DOMAIN)) {
                return url.encodedPath().equals(Paths.CHAT_SOCKET) ? openSocket(exchange) : Exchange.notFound();
            }
            Router.Handler handler;
            if (host.equals(ServerFiles.ROOT_DOMAIN)) {
                handler = routes.crm.find(exchange);
                handler = handler != null ? handler : routes.site.find(exchange);
            } else if (host.equals("api." + ServerFiles.ROOT_DOMAIN)) {
                MockResponse refused = routes.refusedAsBlocked(exchange);
                if (refused != null) {
                    return refused;
                }
                handler = routes.router.find(exchange);
            } else {
                return Exchange.notFound();
            }
            try {
                return handler == null ? Exchange.notFound() : handler.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Exchange.error(400, "bad_request", String.valueOf(e.getMessage()));
            }
        }
    };

    /**
     * The chat socket of the user whose token (chats/socket-token) the url carries. Events for the
     * user while the socket opens wait for it.
     */
    private MockResponse openSocket(Exchange exchange) {
        Store.User user = store.userOfSocketToken(exchange.query("token"));
        if (user == null) {
            return Exchange.unauthorized();
        }
        synchronized (sockets) {
            opening.computeIfAbsent(user.id, id -> new ArrayList<>());
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (sockets) {
                    sockets.computeIfAbsent(user.id, id -> new ArrayList<>()).add(webSocket);
                    List<String> waiting = opening.remove(user.id);
                    if (waiting != null) {
                        for (String text : waiting) {
                            webSocket.send(text);
                        }
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                forget(user.id, webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                forget(user.id, webSocket);
            }
        });
    }

    private void forget(int userId, WebSocket webSocket) {
        synchronized (sockets) {
            opening.remove(userId);
            List<WebSocket> list = sockets.get(userId);
            if (list != null) {
                list.remove(webSocket);
            }
        }
    }

    private void push(int userId, Map<String, Object> event) {
        String text = gson.toJson(event);
        synchronized (sockets) {
            List<String> waiting = opening.get(userId);
            if (waiting != null) {
                waiting.add(text);
            }
            for (WebSocket ws : sockets.getOrDefault(userId, Collections.emptyList())) {
                ws.send(text);
            }
        }
    }
}
