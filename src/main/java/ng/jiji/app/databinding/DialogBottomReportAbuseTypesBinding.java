/*
 * Wraps the dialog_bottom_report_abuse_types layout and exposes a title, a close image and a
 * RecyclerView as non-null fields. inflate builds the tree and passes it to bind. bind looks up
 * the three views by ID and constructs the object only when all exist, otherwise it throws naming
 * the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class DialogBottomReportAbuseTypesBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvAbuseTypes;

  /**
   * Private so that only bind, after its three null checks, creates instances.
   */
  private DialogBottomReportAbuseTypesBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull RecyclerView rvAbuseTypes) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.rvAbuseTypes = rvAbuseTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomReportAbuseTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomReportAbuseTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout root; any attaching happens below.
    View root = inflater.inflate(R.layout.dialog_bottom_report_abuse_types, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomReportAbuseTypesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Order is tvTitle, ivClose, rvAbuseTypes; if the list and the close image are both absent,
    // ivClose is the one reported.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvAbuseTypes;
      RecyclerView rvAbuseTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvAbuseTypes == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a non-LinearLayout root throws
      // ClassCastException.
      return new DialogBottomReportAbuseTypesBinding((LinearLayout) rootView, tvTitle, ivClose, rvAbuseTypes);
    }
    // Turns the failed lookup's ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
