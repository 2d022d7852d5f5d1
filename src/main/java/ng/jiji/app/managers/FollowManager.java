package ng.jiji.app.managers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * Handles follow/unfollow logic and behaviors
 */
@Deprecated
public class FollowManager implements View.OnClickListener {

    private final NavigateCallbacks callbacks;
    private final FollowPageDelegate onChanged;

    public FollowManager(NavigateCallbacks callbacks,
                         FollowPageDelegate onChanged) {
        this.callbacks = callbacks;
        this.onChanged = onChanged;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.follow) {
            // An activated button asks for confirmation before unfollowing. Following needs no
            // confirmation.
            if (v.isActivated()) {
                confirmUnfollow(v);
            } else {
                int userId = ((JSONObject) v.getTag()).optInt("user_id", 0);
                // A missing or non-positive user_id is ignored, so no request is sent.
                if (userId > 0) {
                    follow(userId, v);
                }
            }
        }
    }

    /**
     * Shows the unfollow dialog. callbacks must be a Context because it is passed to the dialog
     * builder.
     */
    private void confirmUnfollow(final View follow) {
        final JSONObject userInfo = (JSONObject) follow.getTag();
        final int userId = userInfo.optInt("user_id", 0);
        String name = ProfileManagerKt.parseName(userInfo);
        // A blank parsed name is replaced so the message template never shows an empty name.
        if (name.trim().isEmpty()) {
            name = "this user";
        }
        final String message = follow.getResources().getString(R.string.confirm_unfollow_tmpl, name);
        final View dialog = SmallDialogs.confirmUserDialog((Context) callbacks, message,
                R.string.confirm_unfollow_ok, v -> {
                    unfollow(userId, follow);
                });
        try {
            String avatarUrl = JSON.optString(userInfo, "avatar_url");
            // An avatar is loaded only for a non-empty URL that does not contain "/static/".
            // Otherwise the dialog keeps its layout image.
            if (avatarUrl != null && !avatarUrl.isEmpty() && !avatarUrl.contains("/static/")) {
                if (onChanged != null) {
                    ImageView avatar = dialog.findViewById(R.id.ivProfilePhoto);
                    ImageViewExtKt.loadImage(avatar, avatarUrl, ImageLoadConfig.avatar());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void follow(final int userId, final View v) {
        // The button is disabled while the request is in flight so repeated taps cannot send
        // duplicate requests.
        v.setEnabled(false);
        JijiApp.app().getApi().followUser(userId, (OnFinish) (response, status) -> {
            // Nothing is touched once the host is gone or finishing.
            if (callbacks == null || callbacks.isFinishing()) {
                return;
            }

            try {
                v.setEnabled(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Unauthorized is checked before the generic error handler so the delegate handles it
            // instead.
            if (status == Status.S_UNAUTHORIZED) {
                if (onChanged != null) {
                    onChanged.handleUnauthorized();
                }
                return;
            }
            if (callbacks.handleError(status, response)) {
                return;
            }

            try {
                // A response without "status" counts as success. Only "ok" flips the button and
                // reports +1.
                String focusStatus = JSON.optString(response, "status", "ok");
                if (focusStatus.equals("ok")) {
                    v.setActivated(true);
                    if (v instanceof TextView) {
                        ((TextView) v).setText(R.string.following);
                    }
                    if (onChanged != null) {
                        onChanged.followingCountChanged(v, +1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    private void unfollow(final int userId, final View v) {
        // Mirrors follow(): the button is disabled until the response arrives.
        v.setEnabled(false);
        JijiApp.app().getApi().unfollowUser(userId, (OnFinish) (response, status) -> {
            if (callbacks == null || callbacks.isFinishing()) {
                return;
            }

            try {
                v.setEnabled(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (status == Status.S_UNAUTHORIZED) {
                if (onChanged != null) {
                    onChanged.handleUnauthorized();
                }
                return;
            }
            if (callbacks.handleError(status, response)) {
                return;
            }

            try {
                // A missing "status" counts as success. Only "ok" clears the activated state and
                // reports -1.
                String focusStatus = JSON.optString(response, "status", "ok");
                if (focusStatus.equals("ok")) {
                    v.setActivated(false);
                    if (v instanceof TextView) {
                        ((TextView) v).setText(R.string.follow);
                    }
                    if (onChanged != null) {
                        onChanged.followingCountChanged(v, -1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Receives auth failures and follower-count deltas (+1 on follow, -1 on unfollow) for the
     * given button.
     */
    public interface FollowPageDelegate {

        void handleUnauthorized();

        void followingCountChanged(View followView, int change);

        ng.jiji.imageloader.ImageLoader getImageLoader();

    }
}
