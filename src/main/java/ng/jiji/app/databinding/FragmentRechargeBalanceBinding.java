/*
 * Wraps the fragment_recharge_balance layout, whose root is a LinearLayout. It holds typed
 * references to the layout's header TextView, its RecyclerView and three MaterialButtons. Callers
 * either go through one of the two inflate overloads, both of which end in bind, or pass a root
 * they already inflated straight to bind. bind resolves every child by id and only then calls the
 * private constructor, so an instance exists only when all five views were found.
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
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class FragmentRechargeBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialButton bRechargeBalance;

  @NonNull
  public final MaterialButton bRechargeViaBank;

  @NonNull
  public final MaterialButton bRechargeCars45ViaBank;

  /**
   * Three parameters share the MaterialButton type, so the argument order in bind must match this
   * list; swapping two buttons would still compile and wire the wrong view.
   */
  private FragmentRechargeBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull RecyclerView rvList, @NonNull MaterialButton bRechargeBalance, @NonNull MaterialButton bRechargeViaBank, @NonNull MaterialButton bRechargeCars45ViaBank) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.rvList = rvList;
    this.bRechargeBalance = bRechargeBalance;
    this.bRechargeViaBank = bRechargeViaBank;
    this.bRechargeCars45ViaBank = bRechargeCars45ViaBank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root has no parent to build LayoutParams from and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the inflated root rather than the
    // parent, which is what bind needs; attaching is done by hand below and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_recharge_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeBalanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.bRechargeBalance;
      MaterialButton bRechargeBalance = ViewBindings.findChildViewById(rootView, id);
      if (bRechargeBalance == null) {
        break missingId;
      }

      id = R.id.bRechargeViaBank;
      MaterialButton bRechargeViaBank = ViewBindings.findChildViewById(rootView, id);
      if (bRechargeViaBank == null) {
        break missingId;
      }

      id = R.id.bRechargeCars45ViaBank;
      MaterialButton bRechargeCars45ViaBank = ViewBindings.findChildViewById(rootView, id);
      if (bRechargeCars45ViaBank == null) {
        break missingId;
      }

      return new FragmentRechargeBalanceBinding((LinearLayout) rootView, tvHeader, rvList, bRechargeBalance, bRechargeViaBank, bRechargeCars45ViaBank);
    }
    // id still holds the lookup that failed; for example, if only bRechargeViaBank is absent, the
    // first three lookups succeed and the message names that id in the form
    // package:id/bRechargeViaBank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
