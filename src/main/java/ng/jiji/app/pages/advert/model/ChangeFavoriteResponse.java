package ng.jiji.app.pages.advert.model;

import java.util.List;

import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.networking.http.HttpHeader;

import org.json.JSONObject;

/**
 * The answer to a favourite toggle, read into the request's own object: the advert's favourite
 * state and count after the toggle. Before an answer it holds the state asked for and the count
 * known so far.
 */
public class ChangeFavoriteResponse implements IObjectParser<ChangeFavoriteResponse> {

    private final boolean requestedFavoriteState;
    private boolean favorite;
    private int advertFavCount;

    public ChangeFavoriteResponse(boolean requestedFavoriteState, int favCount) {
        this.requestedFavoriteState = requestedFavoriteState;
        this.favorite = requestedFavoriteState;
        this.advertFavCount = favCount;
    }

    @Override
    public ChangeFavoriteResponse parse(String rawData, List<HttpHeader> headers) throws Exception {
        JSONObject json = new JSONObject(rawData);
        favorite = json.optBoolean("is_fav", favorite);
        advertFavCount = json.optInt("fav_count", advertFavCount);
        return this;
    }

    public boolean getRequestedFavoriteState() {
        return requestedFavoriteState;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getAdvertFavCount() {
        return advertFavCount;
    }
}
