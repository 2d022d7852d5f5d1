/*
 * Wraps the fragment_personal_details layout, whose root must be a FrameLayout, in an object
 * holding a direct reference to each of its 29 id-bearing descendants. Callers either inflate the
 * layout, which builds the tree and passes it to bind, or call bind on a tree they already have.
 * bind looks the views up one at a time in a fixed order and stops at the first absent id,
 * throwing with that id's resource name. An instance exists only after every lookup has succeeded,
 * so no field of a returned binding is ever null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class FragmentPersonalDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view the caller passed to bind, not a copy.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final MaterialButton bToolbarSave;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  /**
   * Declared as a FrameLayout, so the flLoading lookup casts to that class and fails if the layout
   * uses another class for that id.
   */
  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final ImageView ivSocialNetworks;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSocialNetworksHint;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final SwitchMaterial swFacebook;

  @NonNull
  public final SwitchMaterial swGoogle;

  @NonNull
  public final SwitchMaterial swTruecaller;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvPhotoStatus;

  @NonNull
  public final TextView tvSocialNetworksHint;

  @NonNull
  public final TextView tvTruecaller;

  /**
   * vBirthday, vRegion and vSex all use the app's SelectButtonView type, so the layout must
   * declare exactly that class, or a subclass, for these three ids.
   */
  @NonNull
  public final SelectButtonView vBirthday;

  @NonNull
  public final LinearLayout vFacebook;

  @NonNull
  public final LinearLayout vGoogle;

  @NonNull
  public final FrameLayout vProfilePhoto;

  @NonNull
  public final SelectButtonView vRegion;

  @NonNull
  public final SelectButtonView vSex;

  @NonNull
  public final SwipeRefreshLayout vSwipe;

  @NonNull
  public final LinearLayout vTruecaller;

  /**
   * Typed as plain View, so any view class under this id passes the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View vTruecallerSplitter;

  /**
   * Only stores the references; being private, it is reached solely from bind, after all lookups
   * have returned non-null.
   */
  private FragmentPersonalDetailsBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton bSave, @NonNull MaterialButton bToolbarSave, @NonNull TextInputEditText etFirstName, @NonNull TextInputEditText etLastName, @NonNull FrameLayout flLoading, @NonNull ImageView ivProfilePhoto, @NonNull ImageView ivSocialNetworks, @NonNull LinearLayout llContent, @NonNull LinearLayout llSocialNetworksHint, @NonNull NestedScrollView svContent, @NonNull SwitchMaterial swFacebook, @NonNull SwitchMaterial swGoogle, @NonNull SwitchMaterial swTruecaller, @NonNull TextInputLayout tilFirstName, @NonNull TextInputLayout tilLastName, @NonNull TextView tvFacebook, @NonNull TextView tvGoogle, @NonNull TextView tvPhotoStatus, @NonNull TextView tvSocialNetworksHint, @NonNull TextView tvTruecaller, @NonNull SelectButtonView vBirthday, @NonNull LinearLayout vFacebook, @NonNull LinearLayout vGoogle, @NonNull FrameLayout vProfilePhoto, @NonNull SelectButtonView vRegion, @NonNull SelectButtonView vSex, @NonNull SwipeRefreshLayout vSwipe, @NonNull LinearLayout vTruecaller, @NonNull View vTruecallerSplitter) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.bToolbarSave = bToolbarSave;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.flLoading = flLoading;
    this.ivProfilePhoto = ivProfilePhoto;
    this.ivSocialNetworks = ivSocialNetworks;
    this.llContent = llContent;
    this.llSocialNetworksHint = llSocialNetworksHint;
    this.svContent = svContent;
    this.swFacebook = swFacebook;
    this.swGoogle = swGoogle;
    this.swTruecaller = swTruecaller;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tvFacebook = tvFacebook;
    this.tvGoogle = tvGoogle;
    this.tvPhotoStatus = tvPhotoStatus;
    this.tvSocialNetworksHint = tvSocialNetworksHint;
    this.tvTruecaller = tvTruecaller;
    this.vBirthday = vBirthday;
    this.vFacebook = vFacebook;
    this.vGoogle = vGoogle;
    this.vProfilePhoto = vProfilePhoto;
    this.vRegion = vRegion;
    this.vSex = vSex;
    this.vSwipe = vSwipe;
    this.vTruecaller = vTruecaller;
    this.vTruecallerSplitter = vTruecallerSplitter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to size layout params; the false flag keeps it from attaching,
    // and the next line attaches by hand, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_personal_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a freshly inflated tree goes through the same missing-view checks
    // as one passed in from outside.
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can read which lookup ran
    // last; it is assigned before the first break, which keeps it definitely assigned there.
    int id;
    // Each failed lookup breaks out of this block, and success returns from inside it, so the
    // lines after the block run only when some id was not found.
    missingId: {
      id = R.id.bSave;
      // findChildViewById searches below rootView, and its generic result is cast to
      // MaterialButton at this assignment, so a view with this id but another class throws
      // ClassCastException rather than the missing-view error.
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported: if bSave and bToolbarSave were both
      // absent, only bSave would be named, because the first failure ends the search.
      id = R.id.bToolbarSave;
      MaterialButton bToolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (bToolbarSave == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.ivProfilePhoto;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.ivSocialNetworks;
      ImageView ivSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (ivSocialNetworks == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSocialNetworksHint;
      LinearLayout llSocialNetworksHint = ViewBindings.findChildViewById(rootView, id);
      if (llSocialNetworksHint == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      // The three switches are looked up independently of the matching text views and containers,
      // so each of swFacebook, tvFacebook and vFacebook must exist on its own.
      id = R.id.swFacebook;
      SwitchMaterial swFacebook = ViewBindings.findChildViewById(rootView, id);
      if (swFacebook == null) {
        break missingId;
      }

      id = R.id.swGoogle;
      SwitchMaterial swGoogle = ViewBindings.findChildViewById(rootView, id);
      if (swGoogle == null) {
        break missingId;
      }

      id = R.id.swTruecaller;
      SwitchMaterial swTruecaller = ViewBindings.findChildViewById(rootView, id);
      if (swTruecaller == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvGoogle;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tvPhotoStatus;
      TextView tvPhotoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoStatus == null) {
        break missingId;
      }

      id = R.id.tvSocialNetworksHint;
      TextView tvSocialNetworksHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialNetworksHint == null) {
        break missingId;
      }

      id = R.id.tvTruecaller;
      TextView tvTruecaller = ViewBindings.findChildViewById(rootView, id);
      if (tvTruecaller == null) {
        break missingId;
      }

      // Cast to the app's SelectButtonView type; the same holds for vRegion and vSex further down.
      id = R.id.vBirthday;
      SelectButtonView vBirthday = ViewBindings.findChildViewById(rootView, id);
      if (vBirthday == null) {
        break missingId;
      }

      id = R.id.vFacebook;
      LinearLayout vFacebook = ViewBindings.findChildViewById(rootView, id);
      if (vFacebook == null) {
        break missingId;
      }

      id = R.id.vGoogle;
      LinearLayout vGoogle = ViewBindings.findChildViewById(rootView, id);
      if (vGoogle == null) {
        break missingId;
      }

      id = R.id.vProfilePhoto;
      FrameLayout vProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (vProfilePhoto == null) {
        break missingId;
      }

      id = R.id.vRegion;
      SelectButtonView vRegion = ViewBindings.findChildViewById(rootView, id);
      if (vRegion == null) {
        break missingId;
      }

      id = R.id.vSex;
      SelectButtonView vSex = ViewBindings.findChildViewById(rootView, id);
      if (vSex == null) {
        break missingId;
      }

      // vSwipe is a SwipeRefreshLayout, so the layout must use that androidx class or a subclass
      // for this id.
      id = R.id.vSwipe;
      SwipeRefreshLayout vSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vSwipe == null) {
        break missingId;
      }

      id = R.id.vTruecaller;
      LinearLayout vTruecaller = ViewBindings.findChildViewById(rootView, id);
      if (vTruecaller == null) {
        break missingId;
      }

      // Last lookup; because the view is only a View, this check can fail only on absence, never
      // on class.
      id = R.id.vTruecallerSplitter;
      View vTruecallerSplitter = ViewBindings.findChildViewById(rootView, id);
      if (vTruecallerSplitter == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root class throws
      // ClassCastException here, after every child lookup has already passed.
      return new FragmentPersonalDetailsBinding((FrameLayout) rootView, bSave, bToolbarSave, etFirstName, etLastName, flLoading, ivProfilePhoto, ivSocialNetworks, llContent, llSocialNetworksHint, svContent, swFacebook, swGoogle, swTruecaller, tilFirstName, tilLastName, tvFacebook, tvGoogle, tvPhotoStatus, tvSocialNetworksHint, tvTruecaller, vBirthday, vFacebook, vGoogle, vProfilePhoto, vRegion, vSex, vSwipe, vTruecaller, vTruecallerSplitter);
    }
    // getResources().getResourceName turns the int id into its full name in package:type/entry
    // form, so a missing vSex would give a string ending in id/vSex.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat, so the text after the colon is exactly the resource name
    // from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
