package ng.jiji.server;

import static ng.jiji.server.Exchange.map;
import static ng.jiji.server.Exchange.ok;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Server replacement (stubs/server): the API's handlers, doing the work on the Store. Answers take
 * the shapes of the app's response models (ng.jiji.app.api.model.response) and legacy parsers.
 */
final class Routes {

    /** Sends chat events to a user's open sockets. */
    interface ChatPush {
        void send(int userId, Map<String, Object> event);
    }

    private static final int PAGE_SIZE = 20;
    /** The app's remote config (ConfigPrefs reads it); its hash is the X-Config the app sends back. */
    private static final Map<String, Object> CONFIG = map(
            "country_name", "Testland", "country_code", "TL", "country_time_zone", "UTC",
            "currency_abbr", "TLD", "currency_symbol", "T$", "phone_regex", "^\\+?\\d{7,15}$",
            "support_email", "support@" + ServerFiles.ROOT_DOMAIN, "premium_services_enabled", true,
            "upload_quality", 90);
    private static final String CONFIG_HASH = Integer.toHexString(CONFIG.toString().hashCode());
    /** X-Flags-V2: the flags' hash, then the flags switched on (none) */
    private static final String FLAGS = "f0[]";

    private final Store store;
    private final ChatPush push;
    final Router router = new Router();

    Routes(Store store, ChatPush push) {
        this.store = store;
        this.push = push;
        router
                // app start
                .on("GET", Paths.CONFIG, this::config)
                .on("GET", Paths.FLAGS, e -> ok().setHeader("X-Flags-V2", FLAGS))
                .on("GET", Paths.PREMIUM_BADGES, e -> ok("badges", Collections.emptyList()))
                // sign-in and profile
                .on("POST", Paths.LOGIN, this::login)
                .on("POST", Paths.REGISTER, this::register)
                .on("POST", Paths.LOGOUT, this::logout)
                .on("GET", Paths.LANGUAGES, e -> ok("languages",
                        Collections.singletonList(map("id", "en", "name", "English", "translated_name", "English"))))
                .on("GET", Paths.PROFILE_INFO, this::profileInfo)
                .on("GET", Paths.PROFILE_SETTINGS_PATH, this::profileSettings)
                .on("POST", Paths.PROFILE_SAVE, this::saveProfile)
                .on("GET", Paths.NOTIFICATION_SETTINGS, this::notificationSettings)
                .on("POST", Paths.NOTIFICATION_SETTINGS, this::saveNotificationSettings)
                .on("GET", Paths.BALANCE, this::balance)
                // catalogue and adverts
                .on("GET", Paths.CATEGORIES, this::categories)
                .on("GET", Paths.REGIONS, this::regions)
                .on("GET", Paths.SEARCH, e -> listing(e, 0))
                .on("GET", Paths.CATEGORY_LISTING, this::categoryListing)
                .on("GET", Paths.ADVERT_LIST_TRENDING, e -> listing(e, 0))
                .on("GET", Paths.ADVERT_SIMILAR, this::similar)
                .on("GET", Paths.HOME_BANNERS, e -> ok("banners", Collections.emptyList()))
                .on("GET", Paths.PERSONAL_RECOMMENDATIONS, this::personalRecommendations)
                .on("GET", Paths.SEARCH_SUGGEST, this::suggest)
                .on("GET", Paths.SELLER_ADS, e -> listing(e, Integer.parseInt(e.args.get(0))))
                .on("GET", Paths.ADVERT, this::advert)
                .on("DELETE", Paths.ADVERT, this::deleteAdvert)
                .on("GET", Paths.ADVERT_NEW, this::advertNew)
                .on("POST", Paths.ADVERT_POST_FORM, this::postAdvert)
                .on("POST", Paths.ADVERT_CLOSE, e -> setOwnStatus(e, "closed"))
                .on("POST", Paths.ADVERT_REACTIVATE, e -> setOwnStatus(e, "active"))
                .on("GET", Paths.PROFILE_ADVERTS, this::profileAdverts)
                // favourites and saved searches
                .on("POST", Paths.ADVERT_FAVORITE, e -> toggleFavorite(e, e.argLong(0)))
                .on("POST", Paths.FAVORITES_TOGGLE, e -> toggleFavorite(e, e.paramLong("advert_id")))
                .on("GET", Paths.FAVORITES, this::favorites)
                .on("DELETE", Paths.FAVORITES, this::deleteFavorites)
                .on("GET", Paths.SAVED_SEARCHES, this::savedSearches)
                .on("POST", Paths.SAVED_SEARCHES, this::saveSearch)
                .on("DELETE", Paths.SAVED_SEARCHES, e -> deleteSavedSearch(e, 0))
                .on("DELETE", Paths.SAVED_SEARCH, e -> deleteSavedSearch(e, Integer.parseInt(e.args.get(0))))
                .on("POST", Paths.SAVED_SEARCH_VISITED, e -> e.user == null ? Exchange.unauthorized() : ok())
                // chat
                .on("GET", Paths.CHATS_LIST, this::chats)
                .on("GET", Paths.CHAT, this::chatFeed)
                .on("POST", Paths.CHAT_SEND, e -> sendMessage(e, e.argLong(0), 0))
                .on("POST", Paths.CHAT_SEND_USER, e -> sendMessage(e, e.paramLong("advert_id"), Integer.parseInt(e.args.get(0))))
                .on("POST", Paths.CHAT_SOCKET_TOKEN, this::socketToken)
                // money
                .on("POST", Paths.INVOICES, this::invoice)
                .on("GET", Paths.PAYMENT_STATUS, this::paymentStatus);
    }

    private static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return f.format(new Date(millis));
    }

    private static String price(double value) {
        return NumberFormat.getIntegerInstance(Locale.US).format(value);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- app start ----

    /** The config, or only "ok" when the app already holds this one (its hash as "hash"). */
    private MockResponse config(Exchange e) {
        return CONFIG_HASH.equals(e.query("hash")) ? ok() : ok("hash", CONFIG_HASH, "config", CONFIG);
    }

    // ---- sign-in and profile ----

    private MockResponse signedIn(Store.User user, MockResponse response) {
        String session = store.openSession(user);
        return response.addHeader("Set-Cookie", Exchange.SESSION_COOKIE + "=" + session + "; Path=/; Secure; HttpOnly")
                .addHeader("Set-Cookie", Exchange.UID_COOKIE + "=" + user.id + "; Path=/; Secure");
    }

    /** A wrong login or password is refused with an error text as the result. */
    private MockResponse login(Exchange e) {
        String login = e.param("login") != null ? e.param("login") : e.param("email") != null ? e.param("email") : e.param("phone");
        Store.User user = store.checkPassword(login, e.param("password"));
        if (user == null) {
            String text = "Wrong email, phone or password";
            // "error" as the result: the legacy screens read it so, the new ones take any result but "ok" as refused
            return Exchange.json(200, map("status", "error", "result", "error", "message", text,
                    "errors", map("password", Collections.singletonList(text))));
        }
        return signedIn(user, ok("result", "ok", "user_id", user.id));
    }

    private MockResponse register(Exchange e) {
        String email = blank(e.param("email")) ? null : e.param("email").trim();
        String phone = blank(e.param("phone")) ? null : e.param("phone").trim();
        String password = e.param("password");
        String firstName = e.param("first_name");
        Map<String, Object> errors = map();
        if (email == null && phone == null) {
            errors.put("email", Collections.singletonList("Enter an email or a phone number"));
        } else if (email != null && !email.matches("^\\S+@\\S+\\.\\S+$")) {
            errors.put("email", Collections.singletonList("Enter a valid email"));
        } else if (store.isLoginTaken(email, phone)) {
            errors.put(email != null ? "email" : "phone", Collections.singletonList("This account already exists"));
        }
        if (password == null || password.length() < 6) {
            errors.put("password", Collections.singletonList("At least 6 characters"));
        }
        if (blank(firstName)) {
            errors.put("first_name", Collections.singletonList("Required"));
        }
        if (!errors.isEmpty()) {
            return Exchange.json(200, map("status", "error", "errors", errors));
        }
        Store.User user = store.register(email, phone, password, firstName.trim(), e.param("last_name"));
        return signedIn(user, ok("result", "ok", "user_id", user.id));
    }

    private MockResponse logout(Exchange e) {
        if (e.session() != null) {
            store.closeSession(e.session());
        }
        return ok("result", "ok")
                .addHeader("Set-Cookie", Exchange.SESSION_COOKIE + "=deleted; Path=/; Max-Age=0")
                .addHeader("Set-Cookie", Exchange.UID_COOKIE + "=deleted; Path=/; Max-Age=0");
    }

    private Map<String, Object> profile(Store.User u) {
        Store.Region region = store.regions.get(u.regionId);
        Map<String, Object> p = map(
                "user_id", u.id, "status", "active", "first_name", u.firstName, "last_name", u.lastName,
                "email", u.email, "phone", u.phone, "email_confirmed", true, "phone_confirmed", true,
                "region_id", u.regionId, "region_name", region == null ? null : region.name,
                "language", "en", "chat_enabled", true, "feedback_enabled", true, "can_switch_feedback", true,
                "can_switch_chat", true, "is_agent", false, "is_company", false,
                "seller_page", "https://" + ServerFiles.ROOT_DOMAIN + "/sellerpage-" + u.id);
        p.putAll(u.settings);
        return p;
    }

    private MockResponse profileSettings(Exchange e) {
        return e.user == null ? Exchange.unauthorized() : ok("settings", profile(e.user));
    }

    /**
     * The settings of a JSON body's "settings" object or of a form; a bad email is refused.
     */
    @SuppressWarnings("unchecked")
    private MockResponse saveProfile(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> body = e.bodyMap();
        Map<String, Object> settings = body.get("settings") instanceof Map ? (Map<String, Object>) body.get("settings") : body;
        Object email = settings.get("email");
        if (email != null && !String.valueOf(email).matches("^\\S+@\\S+\\.\\S+$")) {
            return ok("type", "email", "result", map("email", Collections.singletonList("Enter a valid email")));
        }
        synchronized (store) {
            Store.User u = e.user;
            for (Map.Entry<String, Object> s : settings.entrySet()) {
                Object v = s.getValue();
                switch (s.getKey()) {
                    case "first_name": u.firstName = String.valueOf(v); break;
                    case "last_name": u.lastName = String.valueOf(v); break;
                    case "email": u.email = String.valueOf(v); break;
                    case "region_id": u.regionId = (int) Double.parseDouble(String.valueOf(v)); break;
                    default: u.settings.put(s.getKey(), v);
                }
            }
        }
        return ok("result", "Saved", "settings", profile(e.user));
    }

    private MockResponse notificationSettings(Exchange e) {
        return e.user == null ? Exchange.unauthorized() : ok("settings", e.user.notificationSettings);
    }

    private MockResponse saveNotificationSettings(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        synchronized (store) {
            e.user.notificationSettings.putAll(e.bodyMap());
        }
        return ok("settings", e.user.notificationSettings);
    }

    /** The profile's sections of the requested scopes (comma separated; none: all). */
    private MockResponse profileInfo(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.User u = e.user;
        String scope = e.query("scope");
        Set<String> scopes = blank(scope) ? null : new HashSet<>(Arrays.asList(scope.split(",")));
        Map<String, Object> body = map("status", "ok");
        int active = store.search(0, 0, null, 0, 0, u.id).size();
        // the scopes are the sections' names (ProfileScope)
        Map<String, Object> sections = map(
                "account_info", map("email_confirmed", true, "is_user_had_advert", active > 0,
                        "auction_enabled", false, "auction_visible", false, "has_inspections", false, "auction_bid_at", 0),
                "short_user_info", map("first_name", u.firstName, "last_name", u.lastName,
                        "user_id", u.id, "user_avatar_url", "", "seller_page", profile(u).get("seller_page")),
                "ads_per_status_info", map("active", active),
                "followers_info", map("followers_count", 0, "followers_new", 0, "following_count", 0),
                "balance_info", map("boosts", Collections.emptyList(), "tops", Collections.emptyList(),
                        "cashback", "0", "hide_balance", false, "is_user_paid", !store.paidOrders(u).isEmpty(), "remaining", price(u.balance)));
        for (Map.Entry<String, Object> s : sections.entrySet()) {
            if (scopes == null || scopes.contains(s.getKey())) {
                body.put(s.getKey(), s.getValue());
            }
        }
        return Exchange.json(200, body);
    }

    /** The balance and the packages of the user's paid orders (payments answer unpaid until paid). */
    private MockResponse balance(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> boosts = new ArrayList<>();
        List<Object> tops = new ArrayList<>();
        for (Store.Order o : store.paidOrders(e.user)) {
            Store.Package p = store.packages.get(o.packageId);
            if (p.id.startsWith("top")) {
                tops.add(map("title", p.title, "count", 1, "remaining", "1", "category", null));
            } else {
                boosts.add(map("id", 1, "order_id", o.id, "type", p.id, "title", p.title, "show_title", p.title));
            }
        }
        return ok("balance", map("amount", e.user.balance, "title", "Balance", "hidden", false, "can_withdraw", false),
                "boosts", boosts, "tops", tops, "whatsapp", Collections.emptyList());
    }

    // ---- catalogue and adverts ----

    private MockResponse categories(Exchange e) {
        List<Object> list = new ArrayList<>();
        for (Store.Category c : store.categories.values()) {
            list.add(map("id", c.id, "parent_id", c.parentId, "name", c.name, "slug", c.slug,
                    "count", store.search(c.id, 0, null, 0, 0, 0).size()));
        }
        return ok("categories", list, "auctions", Collections.emptyList());
    }

    private MockResponse regions(Exchange e) {
        List<Object> list = new ArrayList<>();
        for (Store.Region r : store.regions.values()) {
            list.add(map("id", r.id, "parent_id", r.parentId, "name", r.name, "slug", r.slug,
                    "level", r.parentId == 0 ? 0 : 1));
        }
        return ok("regions", list);
    }

    /** One advert in the shape of the lists and of the advert page (AdvertResponse.Advert). */
    Map<String, Object> advertJson(Store.Advert a, Store.User viewer) {
        Store.Category category = store.categories.get(a.categoryId);
        Store.Region region = store.regions.get(a.regionId);
        Store.Region parent = region == null ? null : store.regions.get(region.parentId);
        Store.User seller = store.users.get(a.userId);
        List<String> regionsDisplay = new ArrayList<>();
        if (region != null) regionsDisplay.add(region.name);
        if (parent != null) regionsDisplay.add(parent.name);
        String view = price(a.price);
        return map("id", a.id, "guid", "ad" + a.id, "title", a.title, "description", a.description,
                "short_description", a.description.length() > 100 ? a.description.substring(0, 100) : a.description,
                "price", String.valueOf(a.price), "formatted_price", view, "price_obj", map("value", a.price, "view", view),
                "status", a.status, "advert_status", a.status, "category_id", a.categoryId,
                "category_slug", category == null ? "" : category.slug, "longest_tag", "",
                "region_id", a.regionId, "region", region == null ? null : region.name, "regions_display", regionsDisplay,
                "date_created", date(a.created), "date_long", a.created, "count_images", 0, "count_videos", 0,
                "images", Collections.emptyList(), "attributes", Collections.emptyList(),
                "user_id", a.userId, "user_name", seller == null ? null : seller.name(),
                "user_phone", seller == null ? null : seller.phone,
                "user_phones", seller == null ? Collections.emptyList() : Collections.singletonList(seller.phone),
                "is_user_ad", viewer != null && viewer.id == a.userId,
                "is_fav", viewer != null && viewer.favorites.contains(a.id), "fav_count", store.favoriteCount(a.id),
                "is_auction", false, "is_auction_soon", false, "is_boost", false, "is_top", false,
                "share_link", "https://" + ServerFiles.ROOT_DOMAIN + "/" + (category == null ? "item" : category.slug)
                        + "/" + a.id + ".html");
    }

    /** The request's page ("page", from 1) of the adverts and the url of the next page (null: last). */
    private Object[] page(Exchange e, List<Store.Advert> adverts) {
        int page = Math.max(1, e.queryInt("page", 1));
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(adverts.size(), page * PAGE_SIZE); i++) {
            results.add(advertJson(adverts.get(i), e.user));
        }
        String next = adverts.size() > page * PAGE_SIZE
                ? e.url.newBuilder().setQueryParameter("page", String.valueOf(page + 1)).build().toString() : null;
        return new Object[]{results, next};
    }

    private MockResponse categoryListing(Exchange e) {
        Store.Category category = store.categoryBySlug(e.args.get(0));
        return category == null ? Exchange.notFound() : listing(e, 0, category.id);
    }

    private MockResponse listing(Exchange e, int userId) {
        return listing(e, userId, e.queryInt("category_id", 0));
    }

    /**
     * A page of the active adverts by category, region, text ("query") and price, with the url of
     * the next page.
     */
    private MockResponse listing(Exchange e, int userId, int categoryId) {
        List<Store.Advert> found = store.search(categoryId, e.queryInt("region_id", 0), e.query("query"),
                e.queryLong("price_min"), e.queryLong("price_max"), userId);
        Object[] page = page(e, found);
        return ok("found", found.size(), "results", page[0], "next_url", page[1]);
    }

    /** Active adverts of the advert's category, the advert left out. */
    private MockResponse similar(Exchange e) {
        Store.Advert a = store.advert(e.argLong(0));
        if (a == null) {
            return Exchange.notFound();
        }
        List<Object> results = new ArrayList<>();
        for (Store.Advert other : store.search(a.categoryId, 0, null, 0, 0, 0)) {
            if (other.id != a.id && results.size() < PAGE_SIZE) {
                results.add(advertJson(other, e.user));
            }
        }
        return ok("found", results.size(), "results", results, "next_url", null);
    }

    /** Listing pages of the categories of the user's favourites. */
    private MockResponse personalRecommendations(Exchange e) {
        List<Object> pages = new ArrayList<>();
        if (e.user != null) {
            Set<Integer> seen = new HashSet<>();
            for (Store.Advert a : favoriteAdverts(e.user, null)) {
                Store.Category c = store.categories.get(a.categoryId);
                if (c != null && seen.add(c.id)) {
                    pages.add(map("url", "https://" + e.url.host() + Paths.API_V1 + String.format(Paths.CATEGORY_LISTING, c.slug),
                            "img_url", "", "label", c.name));
                }
            }
        }
        return ok("pages", pages, "hasMore", false);
    }

    /** The categories holding active adverts that match the typed text, with their counts. */
    private MockResponse suggest(Exchange e) {
        String query = e.query("query");
        List<Object> results = new ArrayList<>();
        if (!blank(query)) {
            Map<Integer, Integer> counts = new java.util.LinkedHashMap<>();
            for (Store.Advert a : store.search(e.queryInt("category_id", 0), e.queryInt("region_id", 0), query, 0, 0, 0)) {
                counts.merge(a.categoryId, 1, Integer::sum);
            }
            for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
                results.add(map("query", query.trim(), "category_id", c.getKey(), "count", c.getValue(),
                        "scope_label", store.categories.get(c.getKey()).name));
            }
        }
        return ok("results", results);
    }

    /** An active advert, or the owner's own in any state; others are not found. */
    private MockResponse advert(Exchange e) {
        Store.Advert a = store.advert(e.argLong(0));
        if (a == null || "deleted".equals(a.status) || (!"active".equals(a.status) && (e.user == null || e.user.id != a.userId))) {
            return Exchange.notFound();
        }
        return ok("result", advertJson(a, e.user));
    }

    private MockResponse deleteAdvert(Exchange e) {
        return setOwnStatus(e, "deleted");
    }

    /** Closes, reactivates or deletes one of the user's own adverts. */
    private MockResponse setOwnStatus(Exchange e, String status) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = store.advert(e.argLong(0));
        if (a == null || a.userId != e.user.id || "deleted".equals(a.status)) {
            return Exchange.notFound();
        }
        synchronized (store) {
            a.status = status;
        }
        return ok("use_top", false, "packages", map(), "messages", map());
    }

    /**
     * The user's own adverts of a section ("active", "closed", ..., "all"), of a category and
     * matching a text, with the count per section.
     */
    private MockResponse profileAdverts(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String section = e.query("section") == null ? "active" : e.query("section");
        int categoryId = e.queryInt("category_id", 0);
        Set<Integer> categories = categoryId > 0 ? store.categoryTree(categoryId) : null;
        String query = e.query("query");
        List<Store.Advert> own = new ArrayList<>();
        Map<String, Object> stats = map("all", 0);
        synchronized (store) {
            for (Store.Advert a : store.adverts.values()) {
                if (a.userId != e.user.id || "deleted".equals(a.status)) {
                    continue;
                }
                stats.merge(a.status, 1, (x, y) -> (Integer) x + (Integer) y);
                stats.merge("all", 1, (x, y) -> (Integer) x + (Integer) y);
                if (("all".equals(section) || section.equals(a.status))
                        && (categories == null || categories.contains(a.categoryId))
                        && (blank(query) || a.title.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT)))) {
                    own.add(a);
                }
            }
        }
        Collections.reverse(own);
        Object[] page = page(e, own);
        return ok("results", page[0], "stats", stats, "next_url", page[1]);
    }

    /** A blank advert for the posting form, with the user's contacts. */
    private MockResponse advertNew(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.User u = e.user;
        return ok("result", map("region_id", u.regionId, "user_id", u.id, "user_name", u.name(),
                "user_phones", Collections.singletonList(map("id", 1, "phone", u.phone, "confirmed", true)),
                "images", Collections.emptyList(), "attributes", map()),
                "allow_change_category", true);
    }

    /**
     * Stores the advert of a posting form; lists show it at once. Without a session the answer asks
     * for a user ("user_id"); missing fields are refused field by field.
     */
    private MockResponse postAdvert(Exchange e) {
        if (e.user == null) {
            return Exchange.json(200, map("status", "error",
                    "result", map("user_id", Collections.singletonList("Sign in to post an advert"))));
        }
        int categoryId = (int) e.paramLong("category_id");
        int regionId = (int) e.paramLong("region_id");
        String title = e.param("title");
        long price = e.paramLong("price");
        Map<String, Object> errors = map();
        if (!store.categories.containsKey(categoryId)) {
            errors.put("category_id", Collections.singletonList("Choose a category"));
        }
        if (!store.regions.containsKey(regionId)) {
            errors.put("region_id", Collections.singletonList("Choose a region"));
        }
        if (blank(title)) {
            errors.put("title", Collections.singletonList("Enter a title"));
        }
        if (price <= 0) {
            errors.put("price", Collections.singletonList("Enter a price"));
        }
        if (!errors.isEmpty()) {
            return Exchange.json(200, map("status", "error", "result", errors));
        }
        String description = e.param("description");
        Store.Advert a = store.postAdvert(e.user, categoryId, regionId, title.trim(), description == null ? "" : description, price);
        return ok("result", map("id", a.id, "advert_id", a.id), "can_post_free_ad", true,
                "can_post_with", Collections.emptyList(), "messages", map(), "use_top", false);
    }

    // ---- favourites and saved searches ----

    private MockResponse toggleFavorite(Exchange e, long advertId) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (store.advert(advertId) == null) {
            return Exchange.notFound();
        }
        boolean fav = store.toggleFavorite(e.user, advertId);
        return ok("is_fav", fav, "fav_count", store.favoriteCount(advertId));
    }

    private List<Store.Advert> favoriteAdverts(Store.User user, String type) {
        List<Store.Advert> list = new ArrayList<>();
        synchronized (store) {
            for (Long id : user.favorites) {
                Store.Advert a = store.advert(id);
                if (a != null && (!"inactive".equals(type) || !"active".equals(a.status))) {
                    list.add(a);
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The favourites, newest first; type "inactive": those no longer active. */
    private MockResponse favorites(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Store.Advert> list = favoriteAdverts(e.user, e.query("type"));
        return ok("adverts", page(e, list)[0], "total_count", list.size());
    }

    /** Removes the inactive ("inactive") or all favourites. */
    private MockResponse deleteFavorites(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Store.Advert> removed = favoriteAdverts(e.user, "inactive".equals(e.query("type")) ? "inactive" : null);
        synchronized (store) {
            for (Store.Advert a : removed) {
                e.user.favorites.remove(a.id);
            }
        }
        return ok();
    }

    /**
     * The saved searches in both answers' shapes: the list ("results", "total_count") and the
     * count ("success", "count").
     */
    private MockResponse savedSearches(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> results = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Integer, Map<String, Object>> s : e.user.savedSearches.entrySet()) {
                results.add(map("id", s.getKey(), "data", s.getValue()));
            }
        }
        Collections.reverse(results);
        return ok("results", results, "total_count", results.size(), "success", true, "count", results.size());
    }

    private MockResponse saveSearch(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> search = e.bodyMap();
        search.remove("id");
        int id = store.saveSearch(e.user, search);
        return ok("success", true, "id", id, "count", e.user.savedSearches.size());
    }

    /** One saved search, or all of them (id 0). */
    private MockResponse deleteSavedSearch(Exchange e, int id) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        boolean removed;
        synchronized (store) {
            removed = id == 0 ? !e.user.savedSearches.isEmpty() : e.user.savedSearches.remove(id) != null;
            if (id == 0) e.user.savedSearches.clear();
        }
        if (!removed && id != 0) {
            return Exchange.notFound();
        }
        return ok("success", true, "id", id, "count", e.user.savedSearches.size());
    }

    // ---- chat ----

    /** A message as ChatMessageResponse ("user_id", "date_raw" in ms) and the legacy parser ("sender_id", "date" in s) read it. */
    private Map<String, Object> messageJson(Store.Message m) {
        return map("id", m.id, "user_id", m.senderId, "sender_id", m.senderId, "text", m.text,
                "status", m.seen ? "seen" : "new", "date_raw", m.date, "date", m.date / 1000, "date_created", date(m.date));
    }

    private Map<String, Object> roomAdvert(Store.Advert a) {
        return a == null ? null : map("id", a.id, "title", a.title, "price", price(a.price), "img_url", null,
                "user_id", a.userId, "status", a.status, "is_closed", !"active".equals(a.status),
                "region_id", a.regionId, "suggest_close", false);
    }

    /** The user's conversations, latest first; the spam and archive folders are empty. */
    private MockResponse chats(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> list = new ArrayList<>();
        int unreadRooms = 0;
        int unreadTotal = 0;
        if (e.query("filter") == null) {
            for (Store.Room r : store.roomsOf(e.user)) {
                Store.User other = store.users.get(r.other(e.user.id));
                Store.Message last = Store.last(r);
                Store.User sender = store.users.get(last.senderId);
                int unread = store.unread(r, e.user);
                unreadRooms += unread > 0 ? 1 : 0;
                unreadTotal += unread;
                list.add(map("room_id", r.id, "advert", roomAdvert(store.advert(r.advertId)),
                        "user_id", other.id, "user_name", other.name(), "avatar_url", null,
                        "date_created", date(r.messages.get(0).date), "is_blocked", false, "is_closed", false,
                        "new", unread > 0, "unread_count", unread,
                        "last_message", map("id", last.id, "sender_id", last.senderId, "sender_name", sender.name(),
                                "status", last.seen ? "seen" : "new", "text", last.text,
                                "date", last.date / 1000, "date_long", date(last.date))));
            }
        }
        return ok("messages", list, "chats_unread", unreadRooms, "total_unread_count", unreadTotal,
                "has_more", false, "next_url", null);
    }

    /**
     * The conversation about an advert with the other user; reading it marks the received
     * messages seen and tells the sender.
     */
    private MockResponse chatFeed(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = store.advert(e.argLong(0));
        Store.User other = store.users.get(Integer.parseInt(e.args.get(1)));
        if (a == null || other == null || (a.userId != e.user.id && a.userId != other.id)) {
            return Exchange.notFound();
        }
        int buyer = a.userId == e.user.id ? other.id : e.user.id;
        Store.Room room = store.room(a.id, buyer, a.userId, false);
        List<Object> messages = new ArrayList<>();
        if (room != null) {
            List<Long> seen = store.markSeen(room, e.user);
            if (!seen.isEmpty()) {
                push.send(other.id, chatEvent(map("type", "room_message_read", "room_id", room.id,
                        "msg_ids", seen, "date_seen", date(System.currentTimeMillis()))));
            }
            synchronized (store) {
                for (Store.Message m : room.messages) {
                    messages.add(messageJson(m));
                }
            }
        }
        return ok("room_id", room == null ? null : room.id, "advert", roomAdvert(a), "messages", messages,
                "has_more", false, "room_status", "active", "other_user_name", other.name(),
                "other_user_phone", other.phone, "other_user_phones", Collections.singletonList(other.phone),
                "category_id", a.categoryId);
    }

    @SafeVarargs
    private static Map<String, Object> chatEvent(Map<String, Object>... data) {
        return map("namespace", "chat", "data", Arrays.asList(data));
    }

    /**
     * A message about the advert: from a buyer to its seller, or from the seller to the buyer
     * named by toUserId (or the body's "user_id"). Both sides' sockets are told.
     */
    private MockResponse sendMessage(Exchange e, long advertId, int toUserId) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = store.advert(advertId);
        if (a == null || "deleted".equals(a.status)) {
            return Exchange.notFound();
        }
        String text = e.param("text") != null ? e.param("text") : e.param("message");
        if (blank(text)) {
            return Exchange.error(400, "empty_message", "Write a message");
        }
        int buyer;
        if (a.userId == e.user.id) {
            buyer = toUserId > 0 ? toUserId : (int) e.paramLong("user_id");
            if (buyer <= 0 || buyer == e.user.id || !store.users.containsKey(buyer)) {
                return Exchange.error(400, "no_recipient", "Choose whom to write to");
            }
        } else {
            buyer = e.user.id;
        }
        Store.Room room = store.room(a.id, buyer, a.userId, true);
        Store.Message m = store.addMessage(room, e.user, text.trim());
        Map<String, Object> event = chatEvent(
                map("type", "room_messages", "room_id", room.id, "msg_ids", Collections.singletonList(m.id)),
                map("type", "room_update", "room_ids", Collections.singletonList(room.id)));
        push.send(room.other(e.user.id), event);
        push.send(e.user.id, event);
        return ok("message_id", m.id, "room_id", room.id, "message", messageJson(m));
    }

    private MockResponse socketToken(Exchange e) {
        return e.user == null ? Exchange.unauthorized() : ok("token", store.newSocketToken(e.user));
    }

    // ---- money ----

    /** An order for a package; it stays unpaid (no path marks it paid). */
    private MockResponse invoice(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Package p = store.packages.get(e.param("package_id"));
        if (p == null) {
            return Exchange.error(400, "unknown_package", "Choose a package");
        }
        Store.Order o = store.newOrder(e.user, p, e.paramLong("advert_id"));
        return ok("data", map("payment_id", o.id, "total_amount", price(o.amount),
                "instructions", Collections.singletonList("Pay at a bank with the payment id as the reference")),
                "download_url", null);
    }

    private MockResponse paymentStatus(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Order o = store.order(e.args.get(0));
        if (o == null || o.userId != e.user.id) {
            return Exchange.notFound();
        }
        return Exchange.json(200, map("status", o.paid ? "success" : "waiting"));
    }
}
