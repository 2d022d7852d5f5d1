/*
 * Holds typed references to the TableRow root of the row_details_v_label layout and its single
 * details_name SelectableTextView. Both inflate overloads inflate the layout and pass it to bind.
 * bind throws a NullPointerException naming details_name if that child is missing, so an instance
 * always holds it.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.SelectableTextView;

public final class RowDetailsVLabelBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final SelectableTextView detailsName;

  /**
   * Private, so every instance comes from bind after details_name has been found.
   */
  private RowDetailsVLabelBinding(@NonNull TableRow rootView,
      @NonNull SelectableTextView detailsName) {
    this.rootView = rootView;
    this.detailsName = detailsName;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDetailsVLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned row is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDetailsVLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent adds the row next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_details_v_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDetailsVLabelBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.details_name;
      SelectableTextView detailsName = ViewBindings.findChildViewById(rootView, id);
      if (detailsName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a TableRow, or it throws ClassCastException.
      return new RowDetailsVLabelBinding((TableRow) rootView, detailsName);
    }
    // Only details_name can be missing here, so id always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
