/*
 * Binds the fab_action_layout layout to typed fields. Its ConstraintLayout root holds an extended
 * floating action button addFab, two FloatingActionButtons for manager call and chat, and two
 * TextViews, tvManagerCall and tvChatSupport. bind finds the five children by id, then reuses the
 * root itself as clRoot rather than searching for it, and passes everything to the private
 * constructor. The binding only exposes the views; nothing here shows, hides or animates the
 * buttons.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ng.jiji.app.R;

public final class FabActionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addFab;

  @NonNull
  public final FloatingActionButton fabManagerCall;

  @NonNull
  public final TextView tvManagerCall;

  @NonNull
  public final FloatingActionButton fabChat;

  @NonNull
  public final TextView tvChatSupport;

  /**
   * Refers to the same object as rootView, so clRoot and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  private FabActionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ExtendedFloatingActionButton addFab, @NonNull FloatingActionButton fabManagerCall, @NonNull TextView tvManagerCall, @NonNull FloatingActionButton fabChat, @NonNull TextView tvChatSupport, @NonNull ConstraintLayout clRoot) {
    this.rootView = rootView;
    this.addFab = addFab;
    this.fabManagerCall = fabManagerCall;
    this.tvManagerCall = tvManagerCall;
    this.fabChat = fabChat;
    this.tvChatSupport = tvChatSupport;
    this.clRoot = clRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fab_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabActionLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.addFab;
      ExtendedFloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = R.id.fabManagerCall;
      FloatingActionButton fabManagerCall = ViewBindings.findChildViewById(rootView, id);
      if (fabManagerCall == null) {
        break missingId;
      }

      id = R.id.tvManagerCall;
      TextView tvManagerCall = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerCall == null) {
        break missingId;
      }

      id = R.id.fabChat;
      FloatingActionButton fabChat = ViewBindings.findChildViewById(rootView, id);
      if (fabChat == null) {
        break missingId;
      }

      id = R.id.tvChatSupport;
      TextView tvChatSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSupport == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the view it is given, so the root
      // cannot be found by id. clRoot is therefore the root cast directly and needs no null check.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The rootView and clRoot arguments are the same ConstraintLayout; a root of another class
      // fails these casts with ClassCastException.
      return new FabActionLayoutBinding((ConstraintLayout) rootView, addFab, fabManagerCall, tvManagerCall, fabChat, tvChatSupport, clRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
