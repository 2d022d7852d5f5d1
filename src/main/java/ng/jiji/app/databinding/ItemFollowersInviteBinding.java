/*
 * Binds the item_followers_invite layout: a LinearLayout root containing a single MaterialButton,
 * bInvite. Both inflate overloads end in bind. bind looks up the button by id and throws a
 * NullPointerException naming bInvite if it is absent, before casting the root.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemFollowersInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bInvite;

  private ItemFollowersInviteBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bInvite) {
    this.rootView = rootView;
    this.bInvite = bInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowersInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowersInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it during inflation.
    View root = inflater.inflate(R.layout.item_followers_invite, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowersInviteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // This is the only required child, so the missing-view message can name only bInvite.
      id = R.id.bInvite;
      MaterialButton bInvite = ViewBindings.findChildViewById(rootView, id);
      if (bInvite == null) {
        break missingId;
      }

      // The root cast runs only after the button is found; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ItemFollowersInviteBinding((LinearLayout) rootView, bInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
