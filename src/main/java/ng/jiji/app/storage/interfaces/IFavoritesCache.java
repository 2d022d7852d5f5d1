package ng.jiji.app.storage.interfaces;

import java.util.List;

/**
 * The user's favourite adverts kept on the device, with a fast contains() by advert id.
 *
 * @param <T> the stored form of an advert
 */
public interface IFavoritesCache<T> {

    boolean contains(long advertId);

    void add(T advert);

    void addAll(List<T> adverts);

    void remove(long advertId);

    void clear();

    /**
     * Every stored advert, most recently added first.
     */
    List<T> getAll();
}
