/*
 * Gives typed access to the views of R.layout.fragment_about, so callers use fields instead of
 * repeated lookups. Both inflate overloads end in bind, and a caller can also pass bind a tree it
 * inflated elsewhere. bind looks up each of the eleven required children by id in a fixed order,
 * and builds an instance only when every one of them is found. The root must be a ScrollView. An
 * instance holds nothing but these final references.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

/**
 * The constructor is private, so instances come only from bind; each field is set once and never
 * changes.
 */
public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as ScrollView because bind casts the given root to that class;
   * callers reach it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton bUpdate;

  @NonNull
  public final ImageView ivVersionArrow;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llRestore;

  @NonNull
  public final LinearLayout llSafetyTips;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvVersion;

  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull MaterialButton bUpdate, @NonNull ImageView ivVersionArrow, @NonNull LinearLayout llContactUs, @NonNull LinearLayout llContent, @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llRestore, @NonNull LinearLayout llSafetyTips, @NonNull LinearLayout llTerms, @NonNull LinearLayout llVersion, @NonNull TextView tvContactUs, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.bUpdate = bUpdate;
    this.ivVersionArrow = ivVersionArrow;
    this.llContactUs = llContactUs;
    this.llContent = llContent;
    this.llPrivacy = llPrivacy;
    this.llRestore = llRestore;
    this.llSafetyTips = llSafetyTips;
    this.llTerms = llTerms;
    this.llVersion = llVersion;
    this.tvContactUs = tvContactUs;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets LayoutInflater build the root's layout
    // params from it. Attaching happens separately below, so the view handed to bind is always the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      // The first absent view ends the search. For example, if bUpdate is found but ivVersionArrow
      // is not, the break leaves id equal to R.id.ivVersionArrow, and the remaining nine ids are
      // never checked.
      id = R.id.bUpdate;
      // findChildViewById returns a generic type, so this assignment inserts a cast. A view with
      // this id but of another class throws ClassCastException here instead of reaching the null
      // check.
      MaterialButton bUpdate = ViewBindings.findChildViewById(rootView, id);
      if (bUpdate == null) {
        break missingId;
      }

      id = R.id.ivVersionArrow;
      ImageView ivVersionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionArrow == null) {
        break missingId;
      }

      id = R.id.llContactUs;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llRestore;
      LinearLayout llRestore = ViewBindings.findChildViewById(rootView, id);
      if (llRestore == null) {
        break missingId;
      }

      id = R.id.llSafetyTips;
      LinearLayout llSafetyTips = ViewBindings.findChildViewById(rootView, id);
      if (llSafetyTips == null) {
        break missingId;
      }

      id = R.id.llTerms;
      LinearLayout llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.llVersion;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView; any other root class throws
      // ClassCastException even when all children were found.
      return new FragmentAboutBinding((ScrollView) rootView, bUpdate, ivVersionArrow, llContactUs, llContent, llPrivacy, llRestore, llSafetyTips, llTerms, llVersion, tvContactUs, tvVersion);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name of the
    // form package:id/entry, so the exception message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
