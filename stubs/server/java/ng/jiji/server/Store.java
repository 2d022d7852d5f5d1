package ng.jiji.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Server replacement (stubs/server): the in-memory data and its rules, seeded from seed.json.
 * Every method is synchronized: the server answers on several threads.
 */
final class Store {

    static final class Category {
        int id;
        int parentId;
        String name;
        String slug;
        /** the adverts a user may have active in it for free (-1: no limit); past it a paid package posts one */
        int freeLimit;
        /**
         * the posting form's fields after the five base ones (seed's form_fields), each in the shape
         * the app's form reads (name, label, input_type, required, possible_values, ...)
         */
        final JsonArray formFields = new JsonArray();
    }

    static final class Region {
        int id;
        int parentId;
        String name;
        String slug;
    }

    static final class User {
        int id;
        String firstName;
        String lastName;
        String email;
        String phone;
        String password;
        /** a staff (agent) account: its password sign-in asks for a code sent to its phone */
        boolean agent;
        int regionId;
        double balance;
        /** whether the user's Pro Sales campaign runs */
        boolean proSalesActive;
        /** the user's Pro Sales bid per lead; 0: none chosen */
        double proSalesBid;
        final Map<String, Object> settings = new LinkedHashMap<>();
        final Map<String, Object> notificationSettings = new LinkedHashMap<>();
        final Set<Long> favorites = new LinkedHashSet<>();
        final Map<Integer, Map<String, Object>> savedSearches = new LinkedHashMap<>();
        final List<Phone> phones = new ArrayList<>();
        final Set<Integer> following = new LinkedHashSet<>();
        /** business details: "company" (id 0), "store", "delivery" -> id -> its values */
        final Map<String, Map<Integer, Map<String, Object>>> business = new LinkedHashMap<>();
        /**
         * auction verification (document type) and identity verification jobs ("kyc-<id>") ->
         * verified | required | declined | on_review
         */
        final Map<String, String> documents = new LinkedHashMap<>();
        boolean agreementSigned;
        /** the auctions the user asked to be told about (makes, grades, condition); null: none */
        Map<String, Object> auctionNotify;
        /** saved searches of auction lists: id -> the list's filters */
        final Map<Long, Map<String, String>> auctionSearches = new LinkedHashMap<>();
        long dailyBudget;
        /** the ids of the profile alerts the user closed */
        final Set<Integer> closedAlerts = new LinkedHashSet<>();
        /** the TOP placements of paid TOP packages used up */
        int topsUsed;
        /** the id the posting form of a new advert got (its photos go to it); 0: none yet */
        long draftId;
        /** false for an account registered with an email until its confirmation link is followed */
        boolean emailConfirmed = true;
        /** why the account is blocked (the seed's "blocked_user", "duplicate_user"); null: not blocked */
        String blocked;
        /** a duplicate account's main account; 0: none */
        int duplicateOf;
        /** the user whose invitation link this account joined through; 0: none */
        int invitedBy;
        /** what the user asked to be paid out of the referral bonus */
        long referralPaidOut;
        /** the delivery orders the user placed (their fields as the orders list answers them) */
        final List<Map<String, Object>> deliveryOrders = new ArrayList<>();
        /** the adverts and the users whose adverts the user hid: lists leave them out */
        final Set<Long> hiddenAdverts = new LinkedHashSet<>();
        final Set<Integer> hiddenUsers = new LinkedHashSet<>();
        /** the status of the user's business loan application (applied, ...); null: none sent */
        String loanStatus;
        /** the status changed since the profile last told it (it pops up once) */
        boolean loanStatusNews;

        String name() {
            return (firstName + " " + (lastName == null ? "" : lastName)).trim();
        }
    }

    static final class Phone {
        int id;
        String phone;
        boolean confirmed;
    }

    static final class Advert {
        long id;
        int userId;
        int categoryId;
        int regionId;
        long price;
        String title;
        String description;
        String status = "active";
        long created = System.currentTimeMillis();
        /** the discount in percent, 0: none */
        int discount;
        long discountStart;
        int discountDays;
        /** the TOP placements put on the advert */
        int tops;
        /** a car auction's best bid on the advert that the seller has not answered, 0: none */
        long auctionBid;
        /** the number of its photos (plain placeholder images) */
        int photos;
        /** the price before the last change, 0: never changed */
        long oldPrice;
        /** the seller switched its Pro Sales promotion off */
        boolean proSalesOff;
        /** the YouTube id of its video; null: none */
        String video;
        /**
         * the values of its category's form fields, by field name, as posted: a text, or the texts
         * of a field sent several times (a multi-select's ids)
         */
        final Map<String, Object> attributes = new LinkedHashMap<>();
    }

    static final class Auction {
        long id;
        String guid;
        String title;
        long price;
        long minBid;
        int regionId;
        /** the number of its photos (plain placeholder images) */
        int photos;
        long start;
        long end;
        /** user id -> that user's highest bid */
        final Map<Integer, Long> bids = new LinkedHashMap<>();
        final Set<Integer> subscribers = new LinkedHashSet<>();
        final Set<Integer> similarSubscribers = new LinkedHashSet<>();

        long maxBid() {
            long max = 0;
            for (long b : bids.values()) max = Math.max(max, b);
            return max;
        }
    }

    static final class Message {
        long id;
        int senderId;
        String text;
        /** what else it carries: uploaded images (their ids), a sticker, an uploaded voice note (its name) */
        final List<Long> images = new ArrayList<>();
        String stickerId;
        String audio;
        long date;
        boolean seen;
    }

    /** One conversation: a buyer and the seller about one advert. */
    static final class Room {
        long id;
        long advertId;
        int buyerId;
        int sellerId;
        final List<Message> messages = new ArrayList<>();
        /** user id -> the folder the user moved the room to: "spam" or "deleted" (none: "active") */
        final Map<Integer, String> folders = new HashMap<>();

        int other(int userId) {
            return userId == buyerId ? sellerId : buyerId;
        }
    }

    /** Feedback about a user, left by another user (about one of the user's adverts, or 0), or a reply to one. */
    static final class Opinion {
        int id;
        int authorId;
        int userId;
        long advertId;
        /** good | neutral | bad; null for a reply */
        String rating;
        String text;
        long date;
        boolean edited;
        boolean hidden;
        /** the appeal of the rated user: on_review (none: null) */
        String appealStatus;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Opinion> replies = new ArrayList<>();
    }

    /** A row of the user's notification centre; status 0 unread, 1 opened. */
    static final class Notice {
        int id;
        int userId;
        int type;
        long date;
        int status;
        Map<String, Object> params;
    }

    static final class Center {
        int id;
        int regionId;
        String address;
        double latitude;
        double longitude;
        String phone;
    }

    /** A car inspection booked at a center, at a slot's time (ms). */
    static final class Booking {
        int id;
        int userId;
        int centerId;
        String type;
        long time;
    }

    static final class Order {
        String id;
        int userId;
        String packageId;
        long advertId;
        double amount;
        boolean paid;
        /** when it was paid (ms), 0: unpaid */
        long paidAt;
    }

    static final class Package {
        String id;
        /** the service only (its days are duration) */
        String title;
        double price;
        /** the days the service runs */
        int duration;
    }

    private final SecureRandom random = new SecureRandom();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Region> regions = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Long, Advert> adverts = new LinkedHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    final Map<String, Package> packages = new LinkedHashMap<>();
    final Map<String, Auction> auctions = new LinkedHashMap<>();
    final Map<Integer, Center> centers = new LinkedHashMap<>();
    final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    final Map<Integer, Opinion> opinions = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    /** the home page's banners, each leading to a page of the site (dest_url) */
    final JsonArray banners = new JsonArray();
    /** job seekers' CVs (adverts that the listings leave out) */
    final Map<Long, Advert> cvs = new LinkedHashMap<>();
    /** job advert -> the CVs sent to it */
    final Map<Long, Set<Long>> applications = new LinkedHashMap<>();
    /** the advert impressions the app sent (analytics) */
    final List<Map<String, Object>> impressions = new ArrayList<>();
    /** what users sent for staff to read: reports, hidden users, app feedback, appeals, documents */
    final List<Map<String, Object>> records = new ArrayList<>();
    /** the android ids of the devices that sent their description */
    final Set<String> devices = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    /** install id -> push token */
    final Map<String, String> pushTokens = java.util.Collections.synchronizedMap(new HashMap<>());
    /** phone (or email) -> the last confirmation code sent to it */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    /** session cookie -> user id */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** staff session acting as a user -> the agent's user id */
    private final Map<String, Integer> sudoOf = new HashMap<>();
    /** chat socket token -> user id */
    private final Map<String, Integer> socketTokens = new HashMap<>();
    private long nextId = 1000;

    Store(File seed) throws IOException {
        JsonObject json = JsonParser.parseString(
                new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Gson gson = new Gson();
        for (JsonElement e : json.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = o.get("id").getAsInt();
            c.parentId = o.get("parent_id").getAsInt();
            c.name = o.get("name").getAsString();
            c.slug = o.get("slug").getAsString();
            c.freeLimit = o.has("free_limit") ? o.get("free_limit").getAsInt() : -1;
            if (o.has("form_fields")) c.formFields.addAll(o.getAsJsonArray("form_fields"));
            categories.put(c.id, c);
        }
        for (JsonElement e : json.getAsJsonArray("regions")) {
            JsonObject o = e.getAsJsonObject();
            Region r = new Region();
            r.id = o.get("id").getAsInt();
            r.parentId = o.get("parent_id").getAsInt();
            r.name = o.get("name").getAsString();
            r.slug = o.get("slug").getAsString();
            regions.put(r.id, r);
        }
        for (JsonElement e : json.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.firstName = o.get("first_name").getAsString();
            u.lastName = o.get("last_name").getAsString();
            u.email = o.get("email").getAsString();
            u.phone = o.get("phone").getAsString();
            u.password = o.get("password").getAsString();
            u.regionId = o.get("region_id").getAsInt();
            u.agent = o.has("agent") && o.get("agent").getAsBoolean();
            u.invitedBy = o.has("invited_by") ? o.get("invited_by").getAsInt() : 0;
            u.emailConfirmed = !o.has("email_confirmed") || o.get("email_confirmed").getAsBoolean();
            u.blocked = o.has("blocked") ? o.get("blocked").getAsString() : null;
            u.duplicateOf = o.has("duplicate_of") ? o.get("duplicate_of").getAsInt() : 0;
            addPhone(u, u.phone).confirmed = !o.has("phone_confirmed") || o.get("phone_confirmed").getAsBoolean();
            if (o.has("second_phone")) addPhone(u, o.get("second_phone").getAsString()).confirmed = true;
            if (o.has("settings")) u.settings.putAll(gson.fromJson(o.get("settings"), Map.class));
            // the seller's delivery options (business details), by id, in the form the settings save
            for (JsonElement d : o.has("delivery") ? o.getAsJsonArray("delivery") : new JsonArray()) {
                Map<String, Object> values = new LinkedHashMap<>();
                d.getAsJsonObject().entrySet().forEach(f -> values.put(f.getKey(), Routes.whole(gson.fromJson(f.getValue(), Object.class))));
                u.business.computeIfAbsent("delivery", k -> new LinkedHashMap<>()).put((Integer) values.remove("id"), values);
            }
            // the company details (id 0), as the settings save them
            if (o.has("company")) u.business.computeIfAbsent("company", k -> new LinkedHashMap<>()).put(0, gson.fromJson(o.get("company"), Map.class));
            users.put(u.id, u);
        }
        for (String list : new String[]{"adverts", "cvs"}) {
            for (JsonElement e : json.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                Advert a = new Advert();
                a.id = o.get("id").getAsLong();
                a.userId = o.get("user_id").getAsInt();
                a.categoryId = o.get("category_id").getAsInt();
                a.regionId = o.get("region_id").getAsInt();
                a.price = o.get("price").getAsLong();
                a.title = o.get("title").getAsString();
                a.description = o.get("description").getAsString();
                a.auctionBid = o.has("auction_bid") ? o.get("auction_bid").getAsLong() : 0;
                a.photos = o.has("photos") ? o.get("photos").getAsInt() : 0;
                a.oldPrice = o.has("old_price") ? o.get("old_price").getAsLong() : 0;
                a.created -= o.has("days_ago") ? o.get("days_ago").getAsLong() * 86_400_000L : 0;
                a.video = o.has("video") ? o.get("video").getAsString() : null;
                // its form fields' values, as posted: a text, or a list of texts
                if (o.has("attributes")) o.getAsJsonObject("attributes").entrySet().forEach(f -> a.attributes.put(f.getKey(),
                        f.getValue().isJsonArray() ? gson.fromJson(f.getValue(), List.class) : f.getValue().getAsString()));
                (list.equals("cvs") ? cvs : adverts).put(a.id, a);
            }
        }
        for (JsonElement e : json.getAsJsonArray("opinions")) {
            JsonObject o = e.getAsJsonObject();
            Opinion op = new Opinion();
            op.id = o.get("id").getAsInt();
            op.authorId = o.get("user_id").getAsInt();
            op.userId = o.get("seller_id").getAsInt();
            op.advertId = o.get("advert_id").getAsLong();
            op.rating = o.get("rating").getAsString();
            op.text = o.get("comment").getAsString();
            op.date = System.currentTimeMillis();
            opinions.put(op.id, op);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : json.getAsJsonArray("auctions")) {
            JsonObject o = e.getAsJsonObject();
            Auction a = new Auction();
            a.id = o.get("id").getAsLong();
            a.guid = o.get("guid").getAsString();
            a.title = o.get("title").getAsString();
            a.price = o.get("price").getAsLong();
            a.minBid = o.get("min_bid").getAsLong();
            a.regionId = o.get("region_id").getAsInt();
            a.photos = o.has("photos") ? o.get("photos").getAsInt() : 0;
            a.start = now + o.get("starts_in_hours").getAsLong() * 3_600_000L;
            a.end = a.start + o.get("hours").getAsLong() * 3_600_000L;
            auctions.put(a.guid, a);
        }
        for (JsonElement e : json.getAsJsonArray("inspection_centers")) {
            Center c = gson.fromJson(e, Center.class);
            c.regionId = e.getAsJsonObject().get("region_id").getAsInt();
            centers.put(c.id, c);
        }
        if (json.has("banners")) {
            banners.addAll(json.getAsJsonArray("banners"));
        }
        JsonArray packageList = json.getAsJsonArray("packages");
        for (JsonElement e : packageList) {
            Package p = gson.fromJson(e, Package.class);
            packages.put(p.id, p);
        }
    }

    synchronized long newId() {
        return ++nextId;
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ---- accounts ----

    /**
     * The user whose email or phone is the login and whose password matches; null otherwise.
     */
    synchronized User checkPassword(String login, String password) {
        if (login == null || password == null) {
            return null;
        }
        String key = login.trim().toLowerCase(Locale.ROOT);
        for (User u : users.values()) {
            if ((key.equals(u.email.toLowerCase(Locale.ROOT)) || key.equals(u.phone)) && password.equals(u.password)) {
                return u;
            }
        }
        return null;
    }

    /** The user whose email or phone is the login; null otherwise. */
    synchronized User userOfLogin(String login) {
        if (login == null) {
            return null;
        }
        String key = login.trim().toLowerCase(Locale.ROOT);
        for (User u : users.values()) {
            if (key.equals(u.email.toLowerCase(Locale.ROOT)) || key.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user to whose email or phone the code was last sent, using the code up; null for a code
     * never sent or used already.
     */
    synchronized User useCode(String code) {
        if (code == null) {
            return null;
        }
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (code.equals(e.getValue())) {
                codes.remove(e.getKey());
                return userOfLogin(e.getKey());
            }
        }
        return null;
    }

    synchronized boolean isLoginTaken(String email, String phone) {
        for (User u : users.values()) {
            if ((email != null && email.equalsIgnoreCase(u.email)) || (phone != null && phone.equals(u.phone))) {
                return true;
            }
        }
        return false;
    }

    synchronized User register(String email, String phone, String password, String firstName, String lastName) {
        User u = new User();
        u.id = (int) newId();
        u.email = email;
        u.phone = phone;
        u.password = password;
        u.firstName = firstName;
        u.lastName = lastName;
        u.emailConfirmed = email == null;
        if (phone != null) {
            addPhone(u, phone);
        }
        users.put(u.id, u);
        return u;
    }

    synchronized Phone addPhone(User user, String number) {
        Phone p = new Phone();
        p.id = (int) newId();
        p.phone = number;
        user.phones.add(p);
        return p;
    }

    synchronized Phone phone(User user, String number) {
        for (Phone p : user.phones) {
            if (p.phone.equals(number)) return p;
        }
        return null;
    }

    /** A new six-digit code for the phone (what the SMS would carry); the last one sent counts. */
    synchronized String sendCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return code;
    }

    /** The code last sent to the phone (a test reads the SMS so). */
    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True once: the right code is used up. */
    synchronized boolean checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    synchronized void record(User user, String kind, Map<String, Object> data) {
        Map<String, Object> r = new LinkedHashMap<>(data);
        r.put("kind", kind);
        r.put("user_id", user.id);
        records.add(r);
    }

    synchronized String openSession(User user) {
        String session = token();
        sessions.put(session, user.id);
        return session;
    }

    /** A staff session now acting as the user (sudo); its agent is kept for the way back. */
    synchronized void sudo(String session, User user) {
        sudoOf.putIfAbsent(session, sessions.get(session));
        sessions.put(session, user.id);
    }

    /** Back to the agent's own account; false for a session that was not acting as a user. */
    synchronized boolean sudoExit(String session) {
        Integer agent = session == null ? null : sudoOf.remove(session);
        if (agent == null) {
            return false;
        }
        sessions.put(session, agent);
        return true;
    }

    synchronized boolean isSudo(String session) {
        return session != null && sudoOf.containsKey(session);
    }

    synchronized void closeSession(String session) {
        sessions.remove(session);
        sudoOf.remove(session);
    }

    /** Ends the user's sessions but the one kept (null: all of them), as a new password does. */
    synchronized void closeOtherSessions(User user, String kept) {
        sessions.entrySet().removeIf(s -> s.getValue() == user.id && !s.getKey().equals(kept) && !sudoOf.containsKey(s.getKey()));
    }

    synchronized User userOfSession(String session) {
        Integer id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    synchronized String newSocketToken(User user) {
        String token = token();
        socketTokens.put(token, user.id);
        return token;
    }

    synchronized User userOfSocketToken(String token) {
        Integer id = token == null ? null : socketTokens.get(token);
        return id == null ? null : users.get(id);
    }

    // ---- adverts ----

    /** The category and its descendants. */
    synchronized Set<Integer> categoryTree(int categoryId) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(categoryId);
        boolean added = true;
        while (added) {
            added = false;
            for (Category c : categories.values()) {
                if (ids.contains(c.parentId) && ids.add(c.id)) {
                    added = true;
                }
            }
        }
        return ids;
    }

    synchronized Set<Integer> regionTree(int regionId) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(regionId);
        boolean added = true;
        while (added) {
            added = false;
            for (Region r : regions.values()) {
                if (ids.contains(r.parentId) && ids.add(r.id)) {
                    added = true;
                }
            }
        }
        return ids;
    }

    synchronized Category categoryBySlug(String slug) {
        for (Category c : categories.values()) {
            if (c.slug.equals(slug)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The active adverts matching the filters (0 / null: any), newest first.
     */
    synchronized List<Advert> search(int categoryId, int regionId, String text, long priceMin, long priceMax, int userId) {
        Set<Integer> inCategories = categoryId > 0 ? categoryTree(categoryId) : null;
        Set<Integer> inRegions = regionId > 0 ? regionTree(regionId) : null;
        String[] words = text == null || text.trim().isEmpty() ? new String[0]
                : text.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Advert> found = new ArrayList<>();
        for (Advert a : adverts.values()) {
            if (!"active".equals(a.status)
                    || (inCategories != null && !inCategories.contains(a.categoryId))
                    || (inRegions != null && !inRegions.contains(a.regionId))
                    || (priceMin > 0 && a.price < priceMin)
                    || (priceMax > 0 && a.price > priceMax)
                    || (userId > 0 && a.userId != userId)) {
                continue;
            }
            String haystack = (a.title + " " + a.description).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= haystack.contains(w);
            }
            if (all) {
                found.add(a);
            }
        }
        found.sort((x, y) -> Long.compare(y.created, x.created) != 0 ? Long.compare(y.created, x.created)
                : Long.compare(y.id, x.id));
        return found;
    }

    synchronized Advert advert(long id) {
        return adverts.get(id);
    }

    /** An advert or, failing that, a CV: the edit form serves both. */
    synchronized Advert advertOrCv(long id) {
        Advert a = adverts.get(id);
        return a != null ? a : cvs.get(id);
    }

    /** The id of the user's new advert form, kept until the form is posted. */
    synchronized long draftId(User user) {
        if (user.draftId == 0) {
            user.draftId = newId();
        }
        return user.draftId;
    }

    /** Posts the user's new advert form as an advert under the form's id. */
    synchronized Advert postAdvert(User user, int categoryId, int regionId, String title, String description, long price) {
        Advert a = new Advert();
        a.id = draftId(user);
        user.draftId = 0;
        a.userId = user.id;
        a.categoryId = categoryId;
        a.regionId = regionId;
        a.title = title;
        a.description = description;
        a.price = price;
        adverts.put(a.id, a);
        return a;
    }

    /** Whether the user's active adverts in the category reached its free limit. */
    synchronized boolean freeLimitReached(User user, int categoryId) {
        Category c = categories.get(categoryId);
        int n = 0;
        for (Advert a : adverts.values()) {
            if (a.userId == user.id && a.categoryId == categoryId && "active".equals(a.status)) n++;
        }
        return c != null && c.freeLimit >= 0 && n >= c.freeLimit;
    }

    /** The advert's form field values (attributes) become these, as a post or an edit sent them. */
    synchronized void setAttributes(Advert a, Map<String, Object> values) {
        a.attributes.clear();
        a.attributes.putAll(values);
    }

    /** Whether the user sent a record of the kind about the id (an advert's, a user's). */
    synchronized boolean recorded(User user, String kind, long id) {
        for (Map<String, Object> r : records) {
            if (kind.equals(r.get("kind")) && Integer.valueOf(user.id).equals(r.get("user_id"))
                    && String.valueOf(r.get("ids")).equals("[" + id + "]")) {
                return true;
            }
        }
        return false;
    }

    synchronized int favoriteCount(long advertId) {
        int n = 0;
        for (User u : users.values()) {
            if (u.favorites.contains(advertId)) {
                n++;
            }
        }
        return n;
    }

    /** Adds or removes; true when the advert is a favourite now. */
    synchronized boolean toggleFavorite(User user, long advertId) {
        if (!user.favorites.remove(advertId)) {
            user.favorites.add(advertId);
            return true;
        }
        return false;
    }

    synchronized int followers(User user) {
        int n = 0;
        for (User u : users.values()) {
            if (u.following.contains(user.id)) n++;
        }
        return n;
    }

    // ---- saved searches ----

    synchronized int saveSearch(User user, Map<String, Object> search) {
        int id = (int) newId();
        user.savedSearches.put(id, search);
        return id;
    }

    // ---- chat ----

    synchronized Room room(long advertId, int buyerId, int sellerId, boolean create) {
        for (Room r : rooms.values()) {
            if (r.advertId == advertId && r.buyerId == buyerId && r.sellerId == sellerId) {
                return r;
            }
        }
        if (!create) {
            return null;
        }
        Room r = new Room();
        r.id = newId();
        r.advertId = advertId;
        r.buyerId = buyerId;
        r.sellerId = sellerId;
        rooms.put(r.id, r);
        return r;
    }

    synchronized Message addMessage(Room room, User sender, String text, List<Long> images, String stickerId, String audio) {
        Message m = new Message();
        m.id = newId();
        m.senderId = sender.id;
        m.text = text;
        m.images.addAll(images);
        m.stickerId = stickerId;
        m.audio = audio;
        m.date = System.currentTimeMillis();
        room.messages.add(m);
        return m;
    }

    /** Marks the messages the user received in the room seen; returns their ids. */
    synchronized List<Long> markSeen(Room room, User reader) {
        List<Long> ids = new ArrayList<>();
        for (Message m : room.messages) {
            if (m.senderId != reader.id && !m.seen) {
                m.seen = true;
                ids.add(m.id);
            }
        }
        return ids;
    }

    synchronized List<Room> roomsOf(User user) {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if ((r.buyerId == user.id || r.sellerId == user.id) && !r.messages.isEmpty()) {
                list.add(r);
            }
        }
        list.sort((x, y) -> Long.compare(last(y).date, last(x).date));
        return list;
    }

    static Message last(Room room) {
        return room.messages.get(room.messages.size() - 1);
    }

    synchronized int unread(Room room, User user) {
        int n = 0;
        for (Message m : room.messages) {
            if (m.senderId != user.id && !m.seen) {
                n++;
            }
        }
        return n;
    }

    // ---- opinions and notifications ----

    synchronized Opinion addOpinion(User author, int userId, long advertId, String rating, String text) {
        Opinion o = new Opinion();
        o.id = (int) newId();
        o.authorId = author.id;
        o.userId = userId;
        o.advertId = advertId;
        o.rating = rating;
        o.text = text;
        o.date = System.currentTimeMillis();
        if (rating != null) {
            opinions.put(o.id, o);
        }
        return o;
    }

    /** A feedback or a reply by its id. */
    synchronized Opinion opinion(int id) {
        Opinion o = opinions.get(id);
        if (o != null) {
            return o;
        }
        for (Opinion f : opinions.values()) {
            for (Opinion r : f.replies) {
                if (r.id == id) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The feedback about the user (by == 0) or left by the user (about == 0), newest first. */
    synchronized List<Opinion> opinions(int about, int by) {
        List<Opinion> list = new ArrayList<>();
        for (Opinion o : opinions.values()) {
            if (!o.hidden && (about == 0 || o.userId == about) && (by == 0 || o.authorId == by)) {
                list.add(0, o);
            }
        }
        return list;
    }

    synchronized Notice notify(int userId, int type, Map<String, Object> params) {
        Notice n = new Notice();
        n.id = (int) newId();
        n.userId = userId;
        n.type = type;
        n.date = System.currentTimeMillis();
        n.params = params;
        notices.add(n);
        return n;
    }

    // ---- money ----

    synchronized Order newOrder(User user, Package pkg, long advertId) {
        Order o = new Order();
        o.id = "ord-" + newId();
        o.userId = user.id;
        o.packageId = pkg.id;
        o.advertId = advertId;
        o.amount = pkg.price;
        orders.put(o.id, o);
        return o;
    }

    /** An unpaid order of another kind than a package: "balance" (a recharge) or "delivery". */
    synchronized Order newCharge(User user, String kind, double amount, long advertId) {
        Order o = new Order();
        o.id = "ord-" + newId();
        o.userId = user.id;
        o.packageId = kind;
        o.advertId = advertId;
        o.amount = amount;
        orders.put(o.id, o);
        return o;
    }

    synchronized List<Order> paidOrders(User user) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == user.id && o.paid) {
                list.add(o);
            }
        }
        return list;
    }

    /** The TOP placements of the user's paid TOP packages not used yet ("top-3" holds three). */
    synchronized int topsLeft(User user) {
        int n = 0;
        for (Order o : paidOrders(user)) {
            if (o.packageId.startsWith("top-")) {
                n += Integer.parseInt(o.packageId.substring(4));
            }
        }
        return n - user.topsUsed;
    }

    /** The paid boost package on the advert, or null. */
    synchronized Order boostOf(User user, long advertId) {
        for (Order o : paidOrders(user)) {
            if (o.packageId.startsWith("boost") && o.advertId == advertId) {
                return o;
            }
        }
        return null;
    }

    synchronized Order order(String id) {
        return orders.get(id);
    }

    /**
     * Pays the order from the user's balance when the part to pay so (use_balance) and the balance
     * cover it: the store takes it off.
     */
    synchronized boolean payFromBalance(Order o, double part) {
        User u = users.get(o.userId);
        if (o.paid || part < o.amount || u.balance < o.amount) {
            return false;
        }
        u.balance -= o.amount;
        return markPaid(o.id);
    }

    /**
     * Only the server object's markPaid (a test's own call) and an order the balance pays get
     * here: no other path the app can call marks an order paid.
     */
    synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        o.paidAt = System.currentTimeMillis();
        if ("balance".equals(o.packageId)) {
            users.get(o.userId).balance += o.amount;
        }
        // a package bought for an advert waiting as a draft (past the free limit) posts it
        if (adverts.containsKey(o.advertId) && "draft".equals(adverts.get(o.advertId).status)) {
            adverts.get(o.advertId).status = "active";
        }
        // a TOP bought for an advert is put on it at once (the rest of the bundle stays to use)
        if (o.packageId.startsWith("top-") && adverts.containsKey(o.advertId)) {
            adverts.get(o.advertId).tops++;
            users.get(o.userId).topsUsed++;
        }
        return true;
    }
}
