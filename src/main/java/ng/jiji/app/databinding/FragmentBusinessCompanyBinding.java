/*
 * Connects the fragment_business_company layout to seventeen typed views under a LinearLayout
 * root. These are a save button, four TextInputEditText fields each paired with a TextInputLayout,
 * a NestedScrollView, three LinearLayouts, two ImageViews and two TextViews. inflate produces the
 * tree and bind resolves the views one id at a time, in alphabetical order of field name. The
 * first absent id in that order is the one reported. A binding is only ever returned with all
 * seventeen fields filled.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentBusinessCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSave;

  /**
   * Each TextInputEditText and its TextInputLayout are separate lookups under separate ids, so a
   * layout lacking either one makes bind throw.
   */
  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etSlug;

  @NonNull
  public final TextInputEditText etWebSite;

  @NonNull
  public final ImageView ivSlugLastStatus;

  @NonNull
  public final ImageView ivWebSiteStatus;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSlugLastStatus;

  @NonNull
  public final LinearLayout llWebSiteStatus;

  /**
   * Typed as the androidx NestedScrollView. A platform ScrollView under this id would fail the
   * cast when bind assigns it.
   */
  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextInputLayout tilDescription;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilSlug;

  @NonNull
  public final TextInputLayout tilWebSite;

  @NonNull
  public final TextView tvSlugLastStatus;

  @NonNull
  public final TextView tvWebSiteStatus;

  /**
   * Private, so instances come only from bind, which passes every view already checked against
   * null.
   */
  private FragmentBusinessCompanyBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bSave, @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etName, @NonNull TextInputEditText etSlug, @NonNull TextInputEditText etWebSite, @NonNull ImageView ivSlugLastStatus, @NonNull ImageView ivWebSiteStatus, @NonNull LinearLayout llContent, @NonNull LinearLayout llSlugLastStatus, @NonNull LinearLayout llWebSiteStatus, @NonNull NestedScrollView svContent, @NonNull TextInputLayout tilDescription, @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilSlug, @NonNull TextInputLayout tilWebSite, @NonNull TextView tvSlugLastStatus, @NonNull TextView tvWebSiteStatus) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.etDescription = etDescription;
    this.etName = etName;
    this.etSlug = etSlug;
    this.etWebSite = etWebSite;
    this.ivSlugLastStatus = ivSlugLastStatus;
    this.ivWebSiteStatus = ivWebSiteStatus;
    this.llContent = llContent;
    this.llSlugLastStatus = llSlugLastStatus;
    this.llWebSiteStatus = llWebSiteStatus;
    this.svContent = svContent;
    this.tilDescription = tilDescription;
    this.tilName = tilName;
    this.tilSlug = tilSlug;
    this.tilWebSite = tilWebSite;
    this.tvSlugLastStatus = tvSlugLastStatus;
    this.tvWebSiteStatus = tvWebSiteStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no layout params from a container. The caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout root as the returned view, while a non-null parent still
    // supplies layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_business_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessCompanyBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it can still be read after a break. At that point it
    // holds the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.bSave;
      // findChildViewById is generic, so the cast to MaterialButton happens at this assignment. A
      // view of another type under this id throws ClassCastException rather than counting as
      // absent.
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etSlug;
      TextInputEditText etSlug = ViewBindings.findChildViewById(rootView, id);
      if (etSlug == null) {
        break missingId;
      }

      id = R.id.etWebSite;
      TextInputEditText etWebSite = ViewBindings.findChildViewById(rootView, id);
      if (etWebSite == null) {
        break missingId;
      }

      id = R.id.ivSlugLastStatus;
      ImageView ivSlugLastStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSlugLastStatus == null) {
        break missingId;
      }

      id = R.id.ivWebSiteStatus;
      ImageView ivWebSiteStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWebSiteStatus == null) {
        break missingId;
      }

      // Lookups search the tree below rootView, so llContent's position in the layout does not
      // affect the search. Only the order of these steps decides which absent id is reported.
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSlugLastStatus;
      LinearLayout llSlugLastStatus = ViewBindings.findChildViewById(rootView, id);
      if (llSlugLastStatus == null) {
        break missingId;
      }

      id = R.id.llWebSiteStatus;
      LinearLayout llWebSiteStatus = ViewBindings.findChildViewById(rootView, id);
      if (llWebSiteStatus == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tilDescription;
      TextInputLayout tilDescription = ViewBindings.findChildViewById(rootView, id);
      if (tilDescription == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilSlug;
      TextInputLayout tilSlug = ViewBindings.findChildViewById(rootView, id);
      if (tilSlug == null) {
        break missingId;
      }

      id = R.id.tilWebSite;
      TextInputLayout tilWebSite = ViewBindings.findChildViewById(rootView, id);
      if (tilWebSite == null) {
        break missingId;
      }

      id = R.id.tvSlugLastStatus;
      TextView tvSlugLastStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSlugLastStatus == null) {
        break missingId;
      }

      id = R.id.tvWebSiteStatus;
      TextView tvWebSiteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSiteStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. The argument order must match
      // the constructor's parameter order, because several parameters share a type and a swap
      // would still compile.
      return new FragmentBusinessCompanyBinding((LinearLayout) rootView, bSave, etDescription, etName, etSlug, etWebSite, ivSlugLastStatus, ivWebSiteStatus, llContent, llSlugLastStatus, llWebSiteStatus, svContent, tilDescription, tilName, tilSlug, tilWebSite, tvSlugLastStatus, tvWebSiteStatus);
    }
    // If etName is absent after bSave and etDescription were found, id is R.id.etName here, so its
    // resource name ends the message. The fourteen later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
