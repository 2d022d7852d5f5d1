/*
 * Wraps the fragment_payment layout, whose root must be a FrameLayout holding a WebView with id
 * wvPayment, in an object that exposes that WebView as a field. Both inflate overloads build the
 * view tree and then hand it to bind, which looks the WebView up by id and either returns the
 * binding or throws naming the absent id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView wvPayment;

  private FragmentPaymentBinding(@NonNull FrameLayout rootView, @NonNull WebView wvPayment) {
    this.rootView = rootView;
    this.wvPayment = wvPayment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout params without attaching
    // the view; attaching happens only on the next line, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.wvPayment;
      WebView wvPayment = ViewBindings.findChildViewById(rootView, id);
      if (wvPayment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root class throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentPaymentBinding((FrameLayout) rootView, wvPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
