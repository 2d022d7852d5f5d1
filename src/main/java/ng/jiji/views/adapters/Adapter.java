package ng.jiji.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter that keeps the context it was made for and its layout inflater.
 */
public abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected final LayoutInflater inflater;

    protected Adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
