/*
 * Binds the user delete layout, giving callers typed, final references to its two MaterialButtons,
 * the RecyclerView and the link-sent views. inflate builds the tree from the layout resource and
 * passes it to bind, and bind can also be called on an existing tree. bind checks the seven
 * children in declaration order and throws a NullPointerException naming the first missing ID, so
 * a constructed binding never holds a null view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentUserDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bResend;

  @NonNull
  public final FrameLayout flLinkSent;

  @NonNull
  public final LinearLayout llLinkSent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLinkSent;

  @NonNull
  public final TextView tvLinkSentType;

  /**
   * Called only from bind, after all seven lookups returned non-null views.
   */
  private FragmentUserDeleteBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bDelete, @NonNull MaterialButton bResend, @NonNull FrameLayout flLinkSent, @NonNull LinearLayout llLinkSent, @NonNull RecyclerView rvList, @NonNull TextView tvLinkSent, @NonNull TextView tvLinkSentType) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.bResend = bResend;
    this.flLinkSent = flLinkSent;
    this.llLinkSent = llLinkSent;
    this.rvList = rvList;
    this.tvLinkSent = tvLinkSent;
    this.tvLinkSentType = tvLinkSentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither attached nor given layout params
   * from a parent.
   */
  @NonNull
  public static FragmentUserDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make inflate return parent rather than the new
    // root that bind needs.
    View root = inflater.inflate(R.layout.fragment_user_delete, parent, false);
    // Attaching here, after inflation, still lets bind work on the layout's own root; on this path
    // parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches beneath rootView, and the first failed lookup stops all the ones after
   * it.
   */
  @NonNull
  public static FragmentUserDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.bResend;
      MaterialButton bResend = ViewBindings.findChildViewById(rootView, id);
      if (bResend == null) {
        break missingId;
      }

      id = R.id.flLinkSent;
      FrameLayout flLinkSent = ViewBindings.findChildViewById(rootView, id);
      if (flLinkSent == null) {
        break missingId;
      }

      id = R.id.llLinkSent;
      LinearLayout llLinkSent = ViewBindings.findChildViewById(rootView, id);
      if (llLinkSent == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvLinkSent;
      TextView tvLinkSent = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkSent == null) {
        break missingId;
      }

      id = R.id.tvLinkSentType;
      TextView tvLinkSentType = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkSentType == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentUserDeleteBinding((LinearLayout) rootView, bDelete, bResend, flLinkSent, llLinkSent, rvList, tvLinkSent, tvLinkSentType);
    }
    // id still holds the ID of the failed lookup, so the message names that view; for example,
    // tvLinkSent if it was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
