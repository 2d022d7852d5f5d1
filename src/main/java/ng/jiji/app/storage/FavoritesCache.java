/*
 * Keeps an in-memory set of favourite advert ids in front of a FavoritesDB so contains() answers
 * without touching the database. The constructor starts a single-thread executor whose first task
 * loads the stored ids into the set. addAll, remove and clear queue their database work behind
 * that load, while add and getAll use the calling thread. Until the load task finishes, contains()
 * can report false for favourites that are already stored.
 */
package ng.jiji.app.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.storage.dbs.FavoritesDB;
import ng.jiji.app.storage.interfaces.IFavoritesCache;
import ng.jiji.db.BaseDBOperable;

import org.json.JSONObject;

@Singleton
public class FavoritesCache extends BaseDBOperable<FavoritesDB> implements IFavoritesCache<JSONObject> {

    /**
     * Synchronized because the executor thread writes it while callers read and write it from
     * their own threads.
     */
    private final Set<Long> favorites = Collections.synchronizedSet(new HashSet<>());
    private ExecutorService favCacheExecutor;

    @Inject
    public FavoritesCache(Context appContext) {
        super(new FavoritesDB(appContext));

        favCacheExecutor = Executors.newSingleThreadExecutor();
        favCacheExecutor.execute(() -> {
            try {
                favorites.addAll(performReadOperation(FavoritesDB::getFavoriteAdvertIds));
            } catch (Exception e) { e.printStackTrace(); }
        });
    }

    @Override
    public boolean contains(long advertId) {
        return favorites.contains(advertId);
    }

    @Override
    public void add(JSONObject advert) {
        // An advert without an "id" field is recorded as 0.
        favorites.add(advert.optLong("id", 0));

        try {
            performWriteOperation(db -> db.add(advert));
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void addAll(List<JSONObject> adverts) {
        // The set is updated at once, so contains() sees the new ids before the queued database
        // write has run.
        for (JSONObject advert : adverts)
            favorites.add(advert.optLong("id", 0));

        // Runs on the same executor as the initial load. add() writes on the caller's thread;
        // remove() and clear() run on this executor and wait for it.
        favCacheExecutor.execute(() -> {
            try {
                performWriteOperation(db -> db.addAll(adverts));
            } catch (Exception e) { e.printStackTrace(); }
        });
    }

    @Override
    public void remove(long advertId) {
        try {
            // The id leaves the set inside the task, which runs after any earlier queued load, so
            // the initial load cannot put it back afterwards.
            favCacheExecutor.submit(() -> {
                favorites.remove(advertId);
                performWriteOperation(db -> db.remove(advertId));
                return null;
            }).get();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void clear() {
        try {
            favCacheExecutor.submit(() -> {
                favorites.clear();
                performWriteOperation(FavoritesDB::clear);
                return null;
            }).get();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public List<JSONObject> getAll() {
        List<JSONObject> all = new ArrayList<>();
        try {
            // If the read throws, the caller gets an empty list rather than an exception.
            all.addAll(performReadOperation(FavoritesDB::getAll));
        } catch (Exception e) { e.printStackTrace(); }
        return all;
    }
}
