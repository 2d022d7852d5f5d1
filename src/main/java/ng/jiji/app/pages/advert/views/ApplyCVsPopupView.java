package ng.jiji.app.pages.advert.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.AdItem;

/**
 * The user's CVs to apply for a job with: each row opens, edits or applies the CV (its id is the
 * clicked view's tag), and a button creates a new one. Clicks go to the listener; any click
 * closes the popup.
 */
public class ApplyCVsPopupView {

    private final PopupWindow popup;

    /**
     * @param height the popup's height, or 0 to fit the list
     */
    public ApplyCVsPopupView(Context context, int width, int height, List<AdItem> cvs, View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.popup_apply_cvs, null, false);
        popup = new PopupWindow(content, width, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);

        View.OnClickListener onClick = v -> {
            popup.dismiss();
            listener.onClick(v);
        };
        LinearLayout list = content.findViewById(R.id.cv_list);
        for (AdItem cv : cvs) {
            View row = inflater.inflate(R.layout.item_apply_cv, list, false);
            Long cvId = cv.getId();
            TextView title = row.findViewById(R.id.cv_title);
            title.setText(cv.getTitle());
            title.setTag(cvId);
            title.setOnClickListener(onClick);
            View edit = row.findViewById(R.id.edit_cv);
            edit.setTag(cvId);
            edit.setOnClickListener(onClick);
            View apply = row.findViewById(R.id.apply_cv);
            apply.setTag(cvId);
            apply.setOnClickListener(onClick);
            list.addView(row);
        }
        content.findViewById(R.id.create_cv).setOnClickListener(onClick);
    }

    public void show(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }
}
