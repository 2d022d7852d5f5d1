/*
 * Wraps the fragment_sell_online layout: a LinearLayout root with two MaterialButtons, a close
 * ImageView, a nested LinearLayout and a RecyclerView. The inflate overloads inflate the layout
 * and delegate to bind. bind resolves the five children in order and builds the binding only when
 * all of them exist.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentSellOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bLogIn;

  @NonNull
  public final MaterialButton bPostAd;

  @NonNull
  public final ImageView ivClose;

  /**
   * A LinearLayout inside the root, not the root itself; getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout llLogIn;

  @NonNull
  public final RecyclerView rvSteps;

  /**
   * bLogIn and bPostAd share a type, so bind must pass them in this order.
   */
  private FragmentSellOnlineBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bLogIn, @NonNull MaterialButton bPostAd, @NonNull ImageView ivClose, @NonNull LinearLayout llLogIn, @NonNull RecyclerView rvSteps) {
    this.rootView = rootView;
    this.bLogIn = bLogIn;
    this.bPostAd = bPostAd;
    this.ivClose = ivClose;
    this.llLogIn = llLogIn;
    this.rvSteps = rvSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the result is the layout root; attachToParent then adds it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sell_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellOnlineBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still set, so one throw
    // statement below serves all five checks.
    missingId: {
      id = R.id.bLogIn;
      MaterialButton bLogIn = ViewBindings.findChildViewById(rootView, id);
      if (bLogIn == null) {
        break missingId;
      }

      id = R.id.bPostAd;
      MaterialButton bPostAd = ViewBindings.findChildViewById(rootView, id);
      if (bPostAd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llLogIn;
      LinearLayout llLogIn = ViewBindings.findChildViewById(rootView, id);
      if (llLogIn == null) {
        break missingId;
      }

      id = R.id.rvSteps;
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      // The cast holds only if the layout's top element is a LinearLayout; finding llLogIn inside
      // it does not prove that.
      return new FragmentSellOnlineBinding((LinearLayout) rootView, bLogIn, bPostAd, ivClose, llLogIn, rvSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
