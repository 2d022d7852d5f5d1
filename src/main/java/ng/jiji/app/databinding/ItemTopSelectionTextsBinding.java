/*
 * Binds five filter text views and their LinearLayout container inside a FrameLayout root. inflate
 * builds the tree from the item layout and delegates to bind. bind resolves tvFilter1 through
 * tvFilter5 and then vContainer, and constructs the binding only when all six are present;
 * otherwise it throws with the missing resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemTopSelectionTextsBinding implements ViewBinding {
  /**
   * FrameLayout root, distinct from vContainer, which is a LinearLayout looked up beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * tvFilter1 to tvFilter5 are separate fields, so choosing one by its number is left to the
   * caller.
   */
  @NonNull
  public final TextView tvFilter1;

  @NonNull
  public final TextView tvFilter2;

  @NonNull
  public final TextView tvFilter3;

  @NonNull
  public final TextView tvFilter4;

  @NonNull
  public final TextView tvFilter5;

  @NonNull
  public final LinearLayout vContainer;

  /**
   * Only bind calls this; the argument order is the five filters, then the container.
   */
  private ItemTopSelectionTextsBinding(@NonNull FrameLayout rootView, @NonNull TextView tvFilter1, @NonNull TextView tvFilter2, @NonNull TextView tvFilter3, @NonNull TextView tvFilter4, @NonNull TextView tvFilter5, @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.tvFilter1 = tvFilter1;
    this.tvFilter2 = tvFilter2;
    this.tvFilter3 = tvFilter3;
    this.tvFilter4 = tvFilter4;
    this.tvFilter5 = tvFilter5;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopSelectionTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The returned binding is the same whether or not the root is attached, because bind always
   * receives the inflated root.
   */
  @NonNull
  public static ItemTopSelectionTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_selection_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast below throws ClassCastException if rootView is not a FrameLayout, while a failed
   * lookup throws NullPointerException instead.
   */
  @NonNull
  public static ItemTopSelectionTextsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tvFilter1;
      TextView tvFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter1 == null) {
        break missingId;
      }

      id = R.id.tvFilter2;
      TextView tvFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter2 == null) {
        break missingId;
      }

      id = R.id.tvFilter3;
      TextView tvFilter3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter3 == null) {
        break missingId;
      }

      id = R.id.tvFilter4;
      TextView tvFilter4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter4 == null) {
        break missingId;
      }

      id = R.id.tvFilter5;
      TextView tvFilter5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter5 == null) {
        break missingId;
      }

      // Checked last, so a missing container is reported only when all five filters exist.
      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      return new ItemTopSelectionTextsBinding((FrameLayout) rootView, tvFilter1, tvFilter2, tvFilter3, tvFilter4, tvFilter5, vContainer);
    }
    // id identifies the failed lookup; for example, if tvFilter3 is absent, the block breaks after
    // two successes and the message names tvFilter3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
