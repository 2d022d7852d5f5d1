/*
 * Holds typed references to the TableRow root of the row_details_h layout and its details_name and
 * details_value SelectableTextViews. Both inflate overloads inflate the layout and pass the result
 * to bind. bind checks each child in turn and throws a NullPointerException naming the first
 * missing id, so every field of a built instance is non-null.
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

public final class RowDetailsHBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final SelectableTextView detailsName;

  @NonNull
  public final SelectableTextView detailsValue;

  /**
   * Private, so instances only come from bind after both lookups have succeeded.
   */
  private RowDetailsHBinding(@NonNull TableRow rootView, @NonNull SelectableTextView detailsName,
      @NonNull SelectableTextView detailsValue) {
    this.rootView = rootView;
    this.detailsName = detailsName;
    this.detailsValue = detailsValue;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDetailsHBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDetailsHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; a true attachToParent adds the row afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_details_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDetailsHBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.details_name;
      SelectableTextView detailsName = ViewBindings.findChildViewById(rootView, id);
      if (detailsName == null) {
        break missingId;
      }

      id = R.id.details_value;
      SelectableTextView detailsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a TableRow; any other root throws
      // ClassCastException.
      return new RowDetailsHBinding((TableRow) rootView, detailsName, detailsValue);
    }
    // id holds whichever lookup broke out, details_name or details_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
