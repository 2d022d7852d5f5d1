/*
 * Wraps fragment_kyc_form: a LinearLayout root with a header TextView, an inner LinearLayout
 * llFields and a Button bSend. inflate creates the tree and calls bind. bind locates the three ids
 * and either constructs the holder or throws, so the fields are never null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentKycFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final LinearLayout llFields;

  @NonNull
  public final Button bSend;

  private FragmentKycFormBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull LinearLayout llFields, @NonNull Button bSend) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.llFields = llFields;
    this.bSend = bSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root only while attachToRoot is false, so attaching is left to
    // the next step. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kyc_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycFormBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Lookups follow field order: with tvHeader present and llFields absent, the error names
      // llFields and bSend is never searched.
      id = R.id.llFields;
      LinearLayout llFields = ViewBindings.findChildViewById(rootView, id);
      if (llFields == null) {
        break missingId;
      }

      id = R.id.bSend;
      Button bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new FragmentKycFormBinding((LinearLayout) rootView, tvHeader, llFields, bSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
