/*
 * Drives the server held by MarketServerRule through the app's own request classes. Each Device
 * builds an ApiService whose header handler sends that device's cookie string on every request and
 * stores any Set-Cookie values from each response, so signing in or out changes what the device's
 * later calls see. Requests run synchronously on the test thread, and tests read the parsed
 * result, the status or the error body. Several devices share the server within a test, which is
 * how ownership, guest views and pushed chat events are checked. Payments and SMS codes are
 * settled through the rule's server handle rather than through app requests.
 */
package ng.jiji.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.IHeaderHandler;
import ng.jiji.networking.requests.IUrlPreprocessor;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.utils.interfaces.Status;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The server replacement's rules that the jobs rest on, through the app's legacy request stack
 * (ApiService, DomainsProvider, BaseNetworkJSONRequest) on the paths of the app's path table.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketServerTest {

    /**
     * Besides serving requests, the rule's server() handle is used for steps no app request
     * performs, such as markPaid on an order and lastCode for a phone.
     */
    @Rule
    public final MarketServerRule server = new MarketServerRule();

    /** One signed-in or guest app: its own cookies. */
    private static final class Device {
        /**
         * Holds this device's session; tests read getUid from it to see who is signed in, and it
         * is null for a guest.
         */
        final PrefsCookieStore cookies;
        final ApiService api;

        Device(Context context) {
            cookies = new PrefsCookieStore(context);
            // Cleared so every new Device starts as a guest, whatever the store held before.
            cookies.clearCookies();
            IHeaderHandler headers = new IHeaderHandler() {
                @Override
                public HttpHeaderMap getDefaultRequestHeaders() {
                    HttpHeaderMap map = new HttpHeaderMap();
                    // Sending the whole cookie string on each request is what lets the server tell
                    // one device's session from another's.
                    map.put("Cookie", cookies.getCookiesString());
                    return map;
                }

                @Override
                public void onResponseHeaders(List<HttpHeader> list, boolean success) {
                    JSONObject set = new JSONObject();
                    try {
                        for (HttpHeader h : list) {
                            if (h.getKey().equalsIgnoreCase("Set-Cookie")) {
                                // Keeps only the name=value part before the first ';', dropping
                                // attributes; for "uid=1; Path=/" this puts uid → 1. A cookie with
                                // no '=' makes substring throw, which surfaces as
                                // IllegalStateException.
                                String c = h.getValue().split(";")[0];
                                int eq = c.indexOf('=');
                                set.put(c.substring(0, eq), c.substring(eq + 1));
                            }
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    // Runs after every response, successful or not, with whatever Set-Cookie pairs
                    // it carried, possibly none.
                    cookies.updateCookies(set, true);
                }

                @Override
                public void setCustomHeader(String name, String value) {
                }
            };
            IUrlPreprocessor urls = new IUrlPreprocessor() {
                @Override
                public String prepareRequestUrl(String url) {
                    // URL preparation and backup hosts are stubbed out: this returns null and
                    // findBackupHost below never finds a host.
                    return null;
                }

                @Override
                public void setBackupHostReachable(String backupHost) {
                }

                @Override
                public Pair<String, String> findBackupHost(String url) {
                    return null;
                }
            };
            // Combines the cookie-handling headers and stub URL handler above with a
            // DomainsProvider over the app's preferences.
            api = new ApiService(null, headers, urls, new DomainsProvider(new AppPreferences(context), context));
        }

        NetworkResponse<JSONObject> call(HttpMethod method, String path, JSONObject params) {
            BaseNetworkJSONRequest request = new BaseNetworkJSONRequest(path);
            request.setMethod(method);
            request.setParams(params);
            BaseNetworkRequestTask<JSONObject> task = new BaseNetworkRequestTask<>(api, request, null);
            // run() is called directly on the test thread, so the response is complete when it
            // returns and no callback or waiting is needed.
            task.run();
            return task.getResponse();
        }

        JSONObject get(String path) {
            // Returns only the parsed result; tests that expect a refusal use call instead to read
            // the status or error body.
            return call(HttpMethod.GET, path, null).getResult();
        }

        JSONObject post(String path, JSONObject params) {
            return call(HttpMethod.POST, path, params).getResult();
        }

        Device signIn(String login, String password) throws Exception {
            // Some Paths constants get a '/' prefix here and below while others are used as they
            // are. The login response is ignored; success shows only through the cookies it sets,
            // and returning this lets a test chain signIn onto the constructor.
            post("/" + Paths.LOGIN, new JSONObject().put("login", login).put("password", password));
            return this;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private static String path(String template, Object... args) {
        // Fills the printf-style slots of a Paths template, e.g. ADVERT with an advert id;
        // SAVED_SEARCH and the auction paths use {id} or {guid} placeholders and are filled with
        // replace instead.
        return String.format(template, args);
    }

    @Test
    public void signInChecksThePasswordAndTheSessionNamesTheUser() throws Exception {
        Device app = new Device(context);
        // A wrong password must give status error and leave the device without a uid.
        JSONObject refused = app.post("/" + Paths.LOGIN, new JSONObject().put("login", "amara@example.test").put("password", "wrong"));
        assertEquals("error", refused.getString("status"));
        assertNotEquals("ok", refused.getString("result"));
        assertNull(app.cookies.getUid());
        // Profile settings need a session, so a guest gets 401 rather than an error body.
        assertEquals(Status.S_UNAUTHORIZED, app.call(HttpMethod.GET, Paths.PROFILE_SETTINGS_PATH, null).getStatus());

        // The login field accepts a phone number here, while other tests sign in with an email.
        app.signIn("5550100001", "amara-pass-1");
        assertEquals("1", app.cookies.getUid());
        assertEquals("Amara", app.get(Paths.PROFILE_SETTINGS_PATH).getJSONObject("settings").getString("first_name"));

        // After logout the uid is gone and the same request is refused again with 401.
        app.post("/" + Paths.LOGOUT, null);
        assertNull(app.cookies.getUid());
        assertEquals(Status.S_UNAUTHORIZED, app.call(HttpMethod.GET, Paths.PROFILE_SETTINGS_PATH, null).getStatus());
        // unknown paths: 404 with the app's error body
        NetworkResponse<JSONObject> unknown = app.call(HttpMethod.GET, "/no-such-path", null);
        // Unknown paths still answer in the app's error shape, so the error body has status
        // "error".
        assertEquals(Status.S_NOT_FOUND, unknown.getStatus());
        assertEquals("error", unknown.getErrorBody().getString("status"));
    }

    @Test
    public void aPostedAdvertIsListedAndFoundByCategoryRegionAndText() throws Exception {
        // Category 32 is the laptops category and region 3 is Hilltown; the search below relies on
        // both sitting under broader nodes.
        JSONObject form = new JSONObject().put("category_id", 32).put("region_id", 3)
                .put("title", "Quiet mechanical keyboard").put("description", "Brown switches").put("price", 25000);
        Device guest = new Device(context);
        // A guest post does not fail; its result carries user_id, and only the seller's post below
        // produces a listed advert, which is why the search finds exactly one.
        assertTrue(guest.post(Paths.ADVERT_POST_FORM, form).getJSONObject("result").has("user_id"));

        Device seller = new Device(context).signIn("dana@example.test", "dana-pass-3");
        JSONObject posted = seller.post(Paths.ADVERT_POST_FORM, form);
        assertEquals("ok", posted.getString("status"));
        long id = posted.getJSONObject("result").getLong("id");

        // laptops are under electronics, Hilltown under North Province
        JSONArray found = guest.get(Paths.SEARCH + "?category_id=3&region_id=1&query=keyboard").getJSONArray("results");
        assertEquals(1, found.length());
        assertEquals(id, found.getJSONObject(0).getLong("id"));
        // Region 4 is outside the advert's branch, so the same text finds nothing there.
        assertEquals(0, guest.get(Paths.SEARCH + "?region_id=4&query=keyboard").getInt("found"));
        // The category listing is addressed by its slug rather than its id.
        assertEquals(id, guest.get(path(Paths.CATEGORY_LISTING, "laptops")).getJSONArray("results").getJSONObject(0).getLong("id"));

        JSONObject advert = seller.get(path(Paths.ADVERT, id)).getJSONObject("result");
        assertEquals("Quiet mechanical keyboard", advert.getString("title"));
        // is_user_ad depends on who asks: true for the owner's session and false for the guest.
        assertTrue(advert.getBoolean("is_user_ad"));
        assertFalse(guest.get(path(Paths.ADVERT, id)).getJSONObject("result").getBoolean("is_user_ad"));
        // The owner's adverts are split into sections; a new advert is listed under active.
        assertEquals(id, seller.get(Paths.PROFILE_ADVERTS + "?section=active").getJSONArray("results").getJSONObject(0).getLong("id"));

        // a closed advert leaves the lists; its owner still sees it
        seller.post(path(Paths.ADVERT_CLOSE, id), null);
        assertEquals(0, guest.get(Paths.SEARCH + "?query=keyboard").getInt("found"));
        // For anyone but the owner, a closed advert answers 404 instead of returning a closed
        // record.
        assertEquals(Status.S_NOT_FOUND, guest.call(HttpMethod.GET, path(Paths.ADVERT, id), null).getStatus());
        assertEquals("closed", seller.get(path(Paths.ADVERT, id)).getJSONObject("result").getString("status"));
        // The same advert moves to the owner's closed section.
        assertEquals(1, seller.get(Paths.PROFILE_ADVERTS + "?section=closed").getJSONArray("results").length());
    }

    @Test
    public void favouritesAndSavedSearchesBelongToTheSignedInUser() throws Exception {
        Device guest = new Device(context);
        // Favouriting needs a session; a guest is refused with 401 before anything changes.
        assertEquals(Status.S_UNAUTHORIZED, guest.call(HttpMethod.POST, path(Paths.ADVERT_FAVORITE, 101), null).getStatus());

        Device buyer = new Device(context).signIn("ben@example.test", "ben-pass-2");
        // Posting to ADVERT_FAVORITE toggles the mark on and reports the new state in is_fav.
        assertTrue(buyer.post(path(Paths.ADVERT_FAVORITE, 101), null).getBoolean("is_fav"));
        assertEquals(101, buyer.get(Paths.FAVORITES).getJSONArray("adverts").getJSONObject(0).getLong("id"));
        // The favourite count is public: a guest reading advert 101 sees the buyer's mark.
        assertEquals(1, guest.get(path(Paths.ADVERT, 101)).getJSONObject("result").getInt("fav_count"));
        // FAVORITES_TOGGLE with advert_id in the body is a second route to the same toggle; here
        // it turns the mark off, which empties the list.
        assertFalse(buyer.post(Paths.FAVORITES_TOGGLE, new JSONObject().put("advert_id", 101)).getBoolean("is_fav"));
        assertEquals(0, buyer.get(Paths.FAVORITES).getInt("total_count"));

        // Saved searches take a JSON body, hence POST_JSON instead of a form POST; the returned id
        // addresses the entry for deletion.
        NetworkResponse<JSONObject> saved = buyer.call(HttpMethod.POST_JSON, "/" + Paths.SAVED_SEARCHES,
                new JSONObject().put("category_id", 29).put("term", "hatchback"));
        int id = saved.getResult().getInt("id");
        JSONObject list = buyer.get("/" + Paths.SAVED_SEARCHES);
        assertEquals(1, list.getInt("count"));
        // The criteria come back nested under data in each listed entry.
        assertEquals("hatchback", list.getJSONArray("results").getJSONObject(0).getJSONObject("data").getString("term"));
        buyer.call(HttpMethod.DELETE, "/" + Paths.SAVED_SEARCH.replace("{id}", String.valueOf(id)), null);
        assertEquals(0, buyer.get("/" + Paths.SAVED_SEARCHES).getInt("count"));
    }

    @Test
    public void chatMessagesAreKeptAndPushedOverTheSocket() throws Exception {
        Device seller = new Device(context).signIn("amara@example.test", "amara-pass-1");
        Device buyer = new Device(context).signIn("ben@example.test", "ben-pass-2");
        BlockingQueue<JSONObject> sellerEvents = new LinkedBlockingQueue<>();
        BlockingQueue<JSONObject> buyerEvents = new LinkedBlockingQueue<>();
        // Both sockets are opened before any message is sent, so no push is missed.
        WebSocket sellerSocket = openSocket(seller, sellerEvents);
        WebSocket buyerSocket = openSocket(buyer, buyerEvents);

        // Advert 101 belongs to the seller, so the buyer's message opens a room with the seller.
        JSONObject sent = buyer.post(path(Paths.CHAT_SEND, 101), new JSONObject().put("text", "Is it still for sale?"));
        long messageId = sent.getLong("message_id");
        // poll waits up to 10 seconds and returns null on timeout, which then fails the test with
        // a NullPointerException.
        JSONObject event = sellerEvents.poll(10, TimeUnit.SECONDS);
        assertEquals("room_messages", event.getJSONArray("data").getJSONObject(0).getString("type"));
        // The pushed event names the stored message by the same id the send call returned.
        assertEquals(messageId, event.getJSONArray("data").getJSONObject(0).getJSONArray("msg_ids").getLong(0));

        JSONObject room = seller.get("/" + Paths.CHATS_LIST).getJSONArray("messages").getJSONObject(0);
        // The seller has not opened the room yet, so the one message counts as unread.
        assertEquals(1, room.getInt("unread_count"));
        assertEquals("Is it still for sale?", room.getJSONObject("last_message").getString("text"));

        // the seller reads the conversation: the buyer hears that it was seen; the seller answers
        JSONObject feed = seller.get(path(Paths.CHAT, 101, 2));
        assertEquals(messageId, feed.getJSONArray("messages").getJSONObject(0).getLong("id"));
        buyerEvents.poll(10, TimeUnit.SECONDS); // the buyer's own message
        assertEquals("room_message_read",
                buyerEvents.poll(10, TimeUnit.SECONDS).getJSONArray("data").getJSONObject(0).getString("type"));
        // The reply names its recipient with user_id 2, the buyer.
        seller.post(path(Paths.CHAT_SEND, 101), new JSONObject().put("text", "Yes").put("user_id", 2));
        assertEquals(2, buyer.get(path(Paths.CHAT, 101, 1)).getJSONArray("messages").length());
        // The seller read the buyer's message and sent the reply, so nothing in the room is unread
        // for the seller.
        assertEquals(0, seller.get("/" + Paths.CHATS_LIST).getJSONArray("messages").getJSONObject(0).getInt("unread_count"));
        // cancel closes each socket at once without a close handshake.
        sellerSocket.cancel();
        buyerSocket.cancel();
    }

    private static WebSocket openSocket(Device device, BlockingQueue<JSONObject> events) throws Exception {
        // The socket needs a token issued to the signed-in session, so a guest device could not
        // open one.
        String token = device.post("/" + Paths.CHAT_SOCKET_TOKEN, null).getString("token");
        // Released by onOpen so the caller can wait until the connection is actually up.
        CountDownLatch open = new CountDownLatch(1);
        // The socket runs on the ws. subdomain of the server's root domain, with the token passed
        // as a query parameter.
        WebSocket socket = new OkHttpClient().newWebSocket(
                new Request.Builder().url("wss://ws." + ServerFiles.ROOT_DOMAIN + Paths.CHAT_SOCKET + "?token=" + token).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                        open.countDown();
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        try {
                            // Listener callbacks run on OkHttp's threads, so events go into the
                            // thread-safe queue that the test polls.
                            events.add(new JSONObject(text));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
        // Fails the test if the socket has not opened within 10 seconds.
        assertTrue(open.await(10, TimeUnit.SECONDS));
        return socket;
    }

    @Test
    public void paymentsStayUnpaidUntilTheTestMarksThemPaid() throws Exception {
        Device user = new Device(context).signIn("ben@example.test", "ben-pass-2");
        // The invoice's payment_id is the order id used both for the status query and for
        // markPaid.
        String orderId = user.post(Paths.INVOICES, new JSONObject().put("package_id", "boost-7"))
                .getJSONObject("data").getString("payment_id");
        assertEquals("waiting", user.get(path(Paths.PAYMENT_STATUS, orderId)).getString("status"));
        // No boost is granted while the payment is waiting.
        assertEquals(0, user.get("/" + Paths.BALANCE).getJSONArray("boosts").length());

        // markPaid returns true when the order exists; it stands in for the payment provider's
        // confirmation.
        assertTrue(server.server().markPaid(orderId));
        assertEquals("success", user.get(path(Paths.PAYMENT_STATUS, orderId)).getString("status"));
        // Once paid, the bought package appears among the balance's boosts under its package id.
        assertEquals("boost-7", user.get("/" + Paths.BALANCE).getJSONArray("boosts").getJSONObject(0).getString("type"));
    }

    @Test
    public void aPhoneIsConfirmedOnlyByTheCodeSentToIt() throws Exception {
        Device user = new Device(context).signIn("amara@example.test", "amara-pass-1");
        JSONObject phone = new JSONObject().put("phone", "5550100099");
        // This number is refused with status error, while the unused number is accepted.
        assertEquals("error", user.post("/" + Paths.SETTINGS_PHONE_ADD, new JSONObject().put("phone", "5550100002")).getString("status"));
        assertEquals("ok", user.post("/" + Paths.SETTINGS_PHONE_ADD, phone).getString("status"));
        // The added number is listed second, after the account's existing phone, and starts
        // unconfirmed.
        assertFalse(user.get("/" + Paths.SETTINGS_PHONES).getJSONArray("user_phones").getJSONObject(1).getBoolean("confirmed"));

        user.post("/" + Paths.SETTINGS_PHONE_CONFIRM_SMS, phone);
        // lastCode reads the code the server would have sent by SMS to that number.
        String code = server.server().lastCode("5550100099");
        // Keeps the first five characters and bumps the sixth digit by one, wrapping 9 to 0; for
        // "482913" this gives "482914", a code that differs only at the end.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        assertEquals("error", user.post("/" + Paths.SETTINGS_PHONE_CONFIRM_VERIFY, new JSONObject(phone.toString()).put("code", wrong)).getString("status"));
        assertEquals("ok", user.post("/" + Paths.SETTINGS_PHONE_CONFIRM_VERIFY, new JSONObject(phone.toString()).put("code", code)).getString("status"));
        assertTrue(user.get("/" + Paths.SETTINGS_PHONES).getJSONArray("user_phones").getJSONObject(1).getBoolean("confirmed"));
        // a code is used up
        assertEquals("error", user.post("/" + Paths.SETTINGS_PHONE_CONFIRM_VERIFY, new JSONObject(phone.toString()).put("code", code)).getString("status"));
    }

    @Test
    public void anAuctionBidNeedsABalanceCoveringItsDepositAndDocumentsGoOnReview() throws Exception {
        Device buyer = new Device(context).signIn("ben@example.test", "ben-pass-2");
        // The auction paths carry the lot in a {guid} placeholder rather than a format slot.
        String bid = "/" + Paths.AUCTION_BID.replace("{guid}", "lot-201");
        JSONObject refused = buyer.post(bid, new JSONObject().put("amount", 100000));
        assertEquals("not_enough_balance", refused.getString("status"));
        // With no balance, a bid of 100000 is refused and the answer states the 10000 needed to
        // cover its deposit.
        assertEquals(10000, refused.getLong("bid_required_amount"));
        // Bidding on lot-202 is answered with finished, which the test takes to mean that lot is
        // closed.
        assertEquals("finished", buyer.post("/" + Paths.AUCTION_BID.replace("{guid}", "lot-202"),
                new JSONObject().put("amount", 100000)).getString("status"));

        // a recharge stays unpaid until the test marks it paid
        String order = buyer.post("/" + Paths.BALANCE_RECHARGE, new JSONObject().put("amount", 10000))
                .getJSONObject("package").getString("id");
        // The unpaid recharge adds nothing, so the same bid is still refused.
        assertEquals("not_enough_balance", buyer.post(bid, new JSONObject().put("amount", 100000)).getString("status"));
        assertTrue(server.server().markPaid(order));
        assertEquals("ok", buyer.post(bid, new JSONObject().put("amount", 100000)).getString("status"));
        // Raising one's own winning bid is reported as max_bid_changed rather than ok.
        assertEquals("max_bid_changed", buyer.post(bid, new JSONObject().put("amount", 120000)).getString("status"));
        // The lot's details mark the current maximum bid as this user's.
        assertTrue(buyer.get("/" + Paths.AUCTION_DETAILS.replace("{guid}", "lot-201"))
                .getJSONObject("advert").getJSONObject("bids").getJSONObject("max_bid").getBoolean("my"));

        JSONObject document = new JSONObject().put("doc_type", 2).put("number", "A123");
        // A submission without a file is answered with a result holding a file field instead of
        // being accepted.
        assertTrue(buyer.post(Paths.AUCTION_DOCUMENTS_SUBMIT, document).getJSONObject("result").has("file"));
        // put changes document itself and returns it, so this sends the same fields plus file
        // "77".
        assertEquals("ok", buyer.post(Paths.AUCTION_DOCUMENTS_SUBMIT, document.put("file", "77")).getString("status"));
        JSONArray documents = buyer.get(Paths.AUCTION_DOCUMENTS).getJSONArray("documents");
        // Only the submitted document type goes on review; the entry at index 0 stays required.
        assertEquals("on_review", documents.getJSONObject(1).getString("status"));
        assertEquals("required", documents.getJSONObject(0).getString("status"));
    }
}
