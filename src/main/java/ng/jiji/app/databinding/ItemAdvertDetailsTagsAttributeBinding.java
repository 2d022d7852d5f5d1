/*
 * Exposes the item_advert_details_tags_attribute layout as typed fields: a title TextView and a
 * Material ChipGroup under a LinearLayout root. Creation runs inflate, then bind, then the private
 * constructor. bind throws before construction if either child id is absent under the root.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import ng.jiji.app.R;

public final class ItemAdvertDetailsTagsAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ChipGroup cgTags;

  private ItemAdvertDetailsTagsAttributeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ChipGroup cgTags) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.cgTags = cgTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsTagsAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsTagsAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true the root is added to
    // parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_advert_details_tags_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsTagsAttributeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.cgTags;
      // findChildViewById returns a generic type, so a view with id cgTags that is not a ChipGroup
      // fails with ClassCastException here rather than at the null check.
      ChipGroup cgTags = ViewBindings.findChildViewById(rootView, id);
      if (cgTags == null) {
        break missingId;
      }

      return new ItemAdvertDetailsTagsAttributeBinding((LinearLayout) rootView, tvTitle, cgTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
