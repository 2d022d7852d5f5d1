/*
 * Binds the two children of R.layout.item_auction_notify_value, a title TextView and a CheckBox,
 * under a LinearLayout root. inflate builds the hierarchy and passes it to bind. bind looks up
 * tvTitle and then cbChecked, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemAuctionNotifyValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CheckBox cbChecked;

  private ItemAuctionNotifyValueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull CheckBox cbChecked) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.cbChecked = cbChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionNotifyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionNotifyValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation, so a null parent combined with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.item_auction_notify_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionNotifyValueBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // If tvTitle is missing, id stays R.id.tvTitle and cbChecked is never looked up.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.cbChecked;
      CheckBox cbChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbChecked == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemAuctionNotifyValueBinding((LinearLayout) rootView, tvTitle, cbChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
