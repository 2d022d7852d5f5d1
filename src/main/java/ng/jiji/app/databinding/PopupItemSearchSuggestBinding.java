/*
 * Gives typed access to the suggestion row of popup_item_search_suggest: its text, its insert icon
 * and its LinearLayout root. inflate builds the row and passes it to bind. bind checks the two
 * child ids in order and throws, naming the first one it cannot find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class PopupItemSearchSuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ImageView ivInsert;

  private PopupItemSearchSuggestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackground, @NonNull TextView tvText, @NonNull ImageView ivInsert) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.tvText = tvText;
    this.ivInsert = ivInsert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. Attaching is done by
    // addView only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_item_search_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemSearchSuggestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The background layout is the root itself, not a child looked up by id, so llBackground and
      // getRoot() return the same view. A root of another type fails this cast with
      // ClassCastException.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when tvText was found; id now holds R.id.ivInsert, so a missing icon is the
      // one reported.
      id = R.id.ivInsert;
      ImageView ivInsert = ViewBindings.findChildViewById(rootView, id);
      if (ivInsert == null) {
        break missingId;
      }

      return new PopupItemSearchSuggestBinding((LinearLayout) rootView, llBackground, tvText, ivInsert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
