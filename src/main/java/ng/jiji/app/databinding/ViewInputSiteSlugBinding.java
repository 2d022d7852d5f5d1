/*
 * Binds the site slug input layout's domain label, edit button and status text to typed fields.
 * inflate attaches the layout's views into the given parent and then binds the parent. bind checks
 * the three children in order and stops at the first absent one.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.HtmlTextView;

public final class ViewInputSiteSlugBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HtmlTextView domain;

  @NonNull
  public final AppCompatImageView editBtn;

  @NonNull
  public final TextView status;

  private ViewInputSiteSlugBinding(@NonNull View rootView, @NonNull HtmlTextView domain,
      @NonNull AppCompatImageView editBtn, @NonNull TextView status) {
    this.rootView = rootView;
    this.domain = domain;
    this.editBtn = editBtn;
    this.status = status;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The returned binding's root is parent itself, because the inflated views were added into it.
   */
  @NonNull
  public static ViewInputSiteSlugBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_site_slug, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputSiteSlugBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the exact view
      // that was missing.
      id = R.id.domain;
      HtmlTextView domain = ViewBindings.findChildViewById(rootView, id);
      if (domain == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      AppCompatImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ViewInputSiteSlugBinding(rootView, domain, editBtn, status);
    }
    // The numeric ID becomes a readable resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
