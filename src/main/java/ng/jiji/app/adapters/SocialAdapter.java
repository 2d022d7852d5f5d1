/*
 * Pages the followers or following of a user from the API into a list of JSON objects and builds
 * one row per user. The constructor takes the starting search text from the request and calls
 * fetchMore. fetchMore asks for the first page by list kind, user id and search, or for the next
 * one by the saved next_url. The answer appends users, updates the owner's title and fetch state
 * and redraws the list. refresh and search empty the list and start over, bumping generation so
 * that answers still in flight are dropped. The FollowManager is the click listener of every row
 * and follow button.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.adlist.ListInfo;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The rows of the followers / following list (UserSocialPage): pages of users loaded from the
 * server, the next page by the answer's next_url. Each row opens the user (its tag is a
 * SocialCell) and has a follow button tagged with the user's JSON for the FollowManager.
 */
public class SocialAdapter extends BaseAdapter {

    private static final int LAYOUT = R.layout.item_social_user;

    private final ISocialAdapterOwner owner;
    private final LayoutInflater inflater;
    private final FollowManager followHelper;
    private final ImageLoader imageLoader;
    private final int avatarSize;

    private final List<JSONObject> users = new ArrayList<>();
    private String search;
    /**
     * Null until an answer gives next_url; while it is null, fetchMore asks for the first page.
     */
    private String nextUrl;
    private boolean canFetchMore = true;
    /**
     * True while a request is in flight; fetchMore does nothing then.
     */
    private boolean loading;
    /** Answers of a load started before the last refresh/search are dropped. */
    private int generation;

    public SocialAdapter(ISocialAdapterOwner owner, Context context, FollowManager followHelper) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
        this.followHelper = followHelper;
        this.imageLoader = new ImageLoader(context);
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.talks_height);
        PageRequest request = owner.getRequest();
        search = request != null ? request.getUserExtra() : null;
        fetchMore();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean canFetchMore() {
        // False during a load, so the page will not ask for more meanwhile.
        return canFetchMore && !loading;
    }

    /**
     * Loads the list again from its first page.
     */
    public void refresh() {
        generation++;
        // Cleared so the fetch below starts at once, even though the older request may still
        // answer; that answer is then ignored because generation has moved on.
        loading = false;
        users.clear();
        nextUrl = null;
        canFetchMore = true;
        // The list empties on screen before the new first page arrives.
        notifyDataSetChanged();
        fetchMore();
    }

    /**
     * Shows the users matching the text (an empty text: all of them).
     */
    public void search(String text) {
        // Trimmed text, or null for null or blank text; for example "  ann " searches for "ann".
        search = text == null || text.trim().isEmpty() ? null : text.trim();
        refresh();
    }

    public void fetchMore() {
        if (loading || !canFetchMore) return;
        loading = true;
        owner.setFetchState(ListInfo.State.LOADING_DATA);
        // The generation this request belongs to, compared when the answer comes.
        final int started = generation;
        OnFinish onFinish = (response, status) -> {
            NavigateCallbacks callbacks = owner.getNavigateCallbacks();
            // An answer of an older generation, or one that arrives when the host is gone or
            // finishing, changes nothing.
            if (started != generation || callbacks == null || callbacks.isFinishing()) return;
            loading = false;
            if (status != Status.S_OK || response == null) {
                // Every failure except S_ERROR goes to handleError; the owner's state then lets
                // the page ask again.
                if (status != Status.S_ERROR) callbacks.handleError(status, response);
                owner.setFetchState(ListInfo.State.ERROR_BUT_CAN_FETCH_MORE);
                return;
            }
            JSONArray results = response.optJSONArray("results");
            if (results != null) {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject user = results.optJSONObject(i);
                    // Entries that are not objects are skipped.
                    if (user != null) users.add(user);
                }
            }
            String title = JSON.optString(response, "title");
            if (title != null) owner.setListTitle(title);
            nextUrl = JSON.optString(response, "next_url");
            // A missing or empty next_url ends paging.
            canFetchMore = nextUrl != null && !nextUrl.isEmpty();
            owner.setFetchState(canFetchMore ? ListInfo.State.CAN_FETCH_MORE : ListInfo.State.NO_MORE_DATA);
            notifyDataSetChanged();
        };
        if (nextUrl != null) {
            JijiApp.app().getApi().userSocialPage(nextUrl, onFinish);
        } else {
            PageRequest request = owner.getRequest();
            // A fetch region of 1 selects the following list; any other value selects the
            // followers.
            boolean following = request != null && request.getFetchRegion() == 1;
            // A missing request or a non-positive id sends 0.
            int userId = request != null && request.getId() > 0 ? request.getId() : 0;
            JijiApp.app().getApi().userSocialList(following ? "following" : "followers", userId, search, onFinish);
        }
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // user_id as the id, 0 when absent.
        return users.get(position).optInt("user_id", 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SocialCell cell;
        if (convertView == null) {
            convertView = inflater.inflate(LAYOUT, parent, false);
            // The FollowManager handles taps on the row and on its follow button.
            cell = new SocialCell(convertView, followHelper);
            convertView.setTag(cell);
        } else {
            cell = (SocialCell) convertView.getTag();
        }
        // position and userId are set on each bind, so a reused cell reports the row it now shows.
        cell.fill(users.get(position), position);
        return convertView;
    }

    /**
     * One row: the tag of its view, read by the page's click handler.
     */
    public class SocialCell {

        public int position;
        public int userId;

        private final ImageView avatar;
        private final TextView name;
        private final TextView follow;

        SocialCell(View view, View.OnClickListener listener) {
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.user_name);
            follow = view.findViewById(R.id.follow);
            view.setOnClickListener(listener);
            follow.setOnClickListener(listener);
        }

        void fill(JSONObject user, int position) {
            this.position = position;
            this.userId = user.optInt("user_id", 0);
            name.setText(ProfileManagerKt.parseName(user));
            // The follow button carries the user's JSON for the FollowManager; is_following below
            // picks its look and caption.
            follow.setTag(user);
            boolean following = user.optBoolean("is_following", false);
            follow.setActivated(following);
            follow.setText(following ? R.string.following : R.string.follow);
            String avatarUrl = JSON.optString(user, "avatar_url");
            if (avatarUrl == null || avatarUrl.isEmpty()) {
                // Without an avatar, the default profile picture is set directly instead of
                // loading one.
                avatar.setImageResource(R.drawable.profile);
            } else {
                imageLoader.load(avatarUrl)
                        .width(avatarSize)
                        .scale(ImageView.ScaleType.CENTER_CROP)
                        .placeHolder(R.drawable.profile, ImageView.ScaleType.CENTER_CROP)
                        .at(position)
                        .intoView(avatar);
            }
        }
    }

    /**
     * The page that shows the list: it gets the list's state and title.
     */
    public interface ISocialAdapterOwner {

        /**
         * May be null; fetchMore then drops the answer.
         */
        NavigateCallbacks getNavigateCallbacks();

        PageRequest getRequest();

        void setFetchState(ListInfo.State state);

        /**
         * Called only when an answer has a title.
         */
        void setListTitle(String title);
    }
}
