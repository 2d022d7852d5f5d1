/*
 * ViewHolder for the notification list footer, holding a loading spinner and a "show more" button
 * with its text. It either inflates item_notification_footer into a parent or wraps an existing
 * view. Callers toggle the spinner and the button on their own and attach one click listener to
 * the button.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

public class NotificationsLoadingCircleFooterHolder extends StaticViewHolder {
    /**
     * Layout id passed to StaticViewHolder, and also inflated by the Context constructor.
     */
    public static final int LAYOUT = R.layout.item_notification_footer;

    private View loadingCircle;
    private View footerButton;
    private Button footerText;


    public NotificationsLoadingCircleFooterHolder(View view) {
        super(view, LAYOUT);
        bindSubviews(view);
    }

    public NotificationsLoadingCircleFooterHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context)
                .inflate(LAYOUT, parent, false), LAYOUT);

        bindSubviews(itemView);
    }

    /**
     * Both constructors use this lookup. setOnShowMoreClickListener skips any subview that was not
     * found.
     */
    private void bindSubviews(View view) {
        loadingCircle = view.findViewById(R.id.loadingProgress);
        footerButton = view.findViewById(R.id.footer_button);
        footerText = view.findViewById(R.id.footer_text);
    }

    public void setLoading(boolean value) {
        // GONE removes the spinner from the layout instead of leaving empty space.
        loadingCircle.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void setShowMore(boolean value) {
        footerButton.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void setShowMoreText(String text) {
        footerText.setText(text);
    }

    public void setShowMoreText(int id) {
        footerText.setText(id);
    }

    /**
     * The same listener is set on the button container and on its text, so a tap on either one
     * fires it.
     */
    public void setOnShowMoreClickListener(View.OnClickListener listener) {
        if (footerButton != null) footerButton.setOnClickListener(listener);
        if (footerText != null) footerText.setOnClickListener(listener);
    }

}
