/*
 * Wraps the fragment_phone_numbers layout in typed, non-null references to its four required
 * views: a MaterialCardView, a LinearLayout, a RecyclerView and a TextView. inflate creates the
 * tree and bind resolves the IDs in declared order. bind either constructs the binding or throws a
 * NullPointerException naming the first missing ID. The root is cast to LinearLayout.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentPhoneNumbersBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBuy;

  @NonNull
  public final LinearLayout llBuyPremium;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBuyPremiumDescription;

  private FragmentPhoneNumbersBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvBuy, @NonNull LinearLayout llBuyPremium, @NonNull RecyclerView rvList, @NonNull TextView tvBuyPremiumDescription) {
    this.rootView = rootView;
    this.cvBuy = cvBuy;
    this.llBuyPremium = llBuyPremium;
    this.rvList = rvList;
    this.tvBuyPremiumDescription = tvBuyPremiumDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_phone_numbers, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumbersBinding bind(@NonNull View rootView) {
    // After a break, id still holds the lookup that failed, which the error path turns into a
    // name.
    int id;
    missingId: {
      id = R.id.cvBuy;
      MaterialCardView cvBuy = ViewBindings.findChildViewById(rootView, id);
      if (cvBuy == null) {
        break missingId;
      }

      id = R.id.llBuyPremium;
      LinearLayout llBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (llBuyPremium == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvBuyPremiumDescription;
      TextView tvBuyPremiumDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremiumDescription == null) {
        break missingId;
      }

      // Succeeds only when the root of the bound tree is a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentPhoneNumbersBinding((LinearLayout) rootView, cvBuy, llBuyPremium, rvList, tvBuyPremiumDescription);
    }
    // The resource name includes package and type. For example, a missing rvList yields a message
    // ending in id/rvList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
