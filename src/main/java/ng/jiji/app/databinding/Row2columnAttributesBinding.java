/*
 * Holds typed references to the root LinearLayout of the row_2column_attributes layout and its two
 * SelectableTextView children. Both inflate overloads end in bind, and callers with an existing
 * view call bind directly. bind finds each child by id under the root and throws a
 * NullPointerException naming the first id it cannot find, so a constructed instance never holds a
 * null child.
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

import ng.jiji.app.R;
import ng.jiji.app.views.labels.SelectableTextView;

public final class Row2columnAttributesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectableTextView attributeName;

  @NonNull
  public final SelectableTextView attributeValue;

  /**
   * Private, so instances come only from bind, which has already found both views.
   */
  private Row2columnAttributesBinding(@NonNull LinearLayout rootView,
      @NonNull SelectableTextView attributeName, @NonNull SelectableTextView attributeValue) {
    this.rootView = rootView;
    this.attributeName = attributeName;
    this.attributeValue = attributeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Row2columnAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Row2columnAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; adding it to the parent
    // happens in the next step. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.row_2column_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Row2columnAttributesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.attribute_name;
      SelectableTextView attributeName = ViewBindings.findChildViewById(rootView, id);
      if (attributeName == null) {
        break missingId;
      }

      id = R.id.attribute_value;
      SelectableTextView attributeValue = ViewBindings.findChildViewById(rootView, id);
      if (attributeValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new Row2columnAttributesBinding((LinearLayout) rootView, attributeName,
          attributeValue);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
