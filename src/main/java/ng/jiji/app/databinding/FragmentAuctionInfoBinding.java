/*
 * Binds R.layout.fragment_auction_info, whose LinearLayout root holds an ImageView, a TextView and
 * two Buttons, into final fields. Calls go inflate to bind, or straight to bind for a tree built
 * elsewhere. bind checks ivImage, tvInfo, bChangeInfo and bClose in that order and throws on the
 * first one missing, so a returned instance always has all four.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentAuctionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final Button bChangeInfo;

  @NonNull
  public final Button bClose;

  /**
   * bChangeInfo and bClose share the type Button, so their order here and in the call from bind
   * must agree, or each field would point at the other view.
   */
  private FragmentAuctionInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvInfo, @NonNull Button bChangeInfo, @NonNull Button bClose) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvInfo = tvInfo;
    this.bChangeInfo = bChangeInfo;
    this.bClose = bClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching through addView keeps
    // root as the layout's top view. attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_auction_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.bChangeInfo;
      // Example of the stop-at-first rule: if ivImage and tvInfo exist but bChangeInfo does not,
      // id stays R.id.bChangeInfo, and bClose is never looked up.
      Button bChangeInfo = ViewBindings.findChildViewById(rootView, id);
      if (bChangeInfo == null) {
        break missingId;
      }

      id = R.id.bClose;
      Button bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      // A non-LinearLayout root fails this cast with ClassCastException even when every child was
      // found.
      return new FragmentAuctionInfoBinding((LinearLayout) rootView, ivImage, tvInfo, bChangeInfo, bClose);
    }
    // Reached only by a break; the resource name of the first missing view becomes the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
