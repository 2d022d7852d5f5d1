/*
 * Renders a profile alerts block: bind rebuilds one row per alert inside a container under a
 * header, and a toggle in the header collapses or expands that container. bind records the alert
 * count, which setCollapsed uses to choose between a plain show/hide label and one carrying the
 * count. Each row's root and close button share the listener passed in and carry the alert id as
 * tag.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.model.response.ProfileAlertsResponse;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

class ProfileAlertsViewHolder extends StaticViewHolder {

    static final int LAYOUT = R.layout.block_profile_alerts_v2;

    private boolean isCollapsed = false;
    private String showHide;
    /**
     * Number of alerts from the last bind, 0 when the list was empty.
     */
    private int count = 0;
    private final View.OnClickListener listener;

    private final LinearLayout alertsLayout;
    private final View alertsHeader;
    private final TextView alertsTitle;
    private final TextView alertsToggle;

    ProfileAlertsViewHolder(@NonNull View itemView,
                            View.OnClickListener listener) {
        super(itemView, LAYOUT);
        this.listener = listener;

        alertsLayout = itemView.findViewById(R.id.alerts_container);
        alertsHeader = itemView.findViewById(R.id.llAlertsHeader);
        alertsTitle = alertsHeader.findViewById(R.id.alerts_title);
        alertsToggle = alertsHeader.findViewById(R.id.alerts_toggle);

        // Each tap inverts the current state through setCollapsed, which updates the label,
        // visibility and isCollapsed together.
        alertsToggle.setOnClickListener(v -> setCollapsed(!isCollapsed));
    }

    /**
     * alerts and title must not be null, since both are dereferenced.
     */
    void bind(List<ProfileAlertsResponse.Alert> alerts, String title) {
        // Old rows are removed first so that repeated binds do not stack rows.
        alertsLayout.removeAllViews();
        if (alerts.isEmpty()) {
            alertsLayout.setVisibility(View.GONE);
            alertsHeader.setVisibility(View.GONE);
            count = 0;
        } else {

            // An empty title keeps whatever text the title view already shows.
            if (!title.isEmpty()) {
                alertsTitle.setText(title);
            }
            count = alerts.size();

            // bind changes neither the toggle label nor isCollapsed, so the container is shown
            // here even if it was collapsed before; setCollapsed sets both.
            alertsLayout.setVisibility(View.VISIBLE);
            alertsHeader.setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(alertsLayout.getContext());

            for (ProfileAlertsResponse.Alert alert : alerts) {
                AlertViewHolder holder = new AlertViewHolder(inflater.inflate(
                        AlertViewHolder.LAYOUT, alertsLayout, false), listener);
                holder.bind(alert);
                alertsLayout.addView(holder.itemView);
            }
        }
    }

    /**
     * Only the container is hidden, while the header and toggle stay visible so the block can be
     * expanded again.
     */
    void setCollapsed(boolean collapsed) {
        if (collapsed) {
            // One alert uses the plain label; any other count, e.g. 3, is filled into the
            // template.
            if (count == 1) {
                showHide = alertsToggle.getResources().getString(R.string.show);
            } else {
                showHide = alertsToggle.getResources().getString(R.string.show_count_tmpl, count);
            }

            alertsToggle.setText(showHide);
            alertsLayout.setVisibility(View.GONE);
        } else {
            if (count == 1) {
                showHide = alertsToggle.getResources().getString(R.string.hide);
            } else {
                // hide_all receives the count as a string, whereas show_count_tmpl receives it as
                // an int.
                showHide = alertsToggle.getResources().getString(R.string.hide_all, String.valueOf(count));
            }
            alertsLayout.setVisibility(View.VISIBLE);
            alertsToggle.setText(showHide);
        }
        isCollapsed = collapsed;
    }

    /**
     * Fills a circle centered in its bounds, with a radius of half the bounds width, in the color
     * given at construction; alpha and color filters are ignored.
     */
    private static class DotDrawable extends Drawable {

        private final Paint paint;

        DotDrawable(int color) {
            super();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), getBounds().width() / 2F, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

    }

    /**
     * Wraps one inflated alert row and binds an alert's id, close visibility, dot color, title and
     * content to it.
     */
    private static class AlertViewHolder {

        private static final int LAYOUT = R.layout.item_profile_alert;

        private final View itemView;
        private final View dotView;
        private final View closeView;
        private final TextView titleView;
        private final TextView contentView;

        private AlertViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            this.itemView = itemView;
            // The root and the close button get the same listener; the alert id set as the tag on
            // each in bind identifies which alert was tapped.
            itemView.setOnClickListener(listener);
            dotView = itemView.findViewById(R.id.alert_dot);
            closeView = itemView.findViewById(R.id.alert_close);
            closeView.setOnClickListener(listener);
            titleView = itemView.findViewById(R.id.alert_title);
            contentView = itemView.findViewById(R.id.alert_content);
        }

        void bind(@NonNull ProfileAlertsResponse.Alert alert) {
            itemView.setTag(alert.getId());

            // The close button is shown only for closable alerts.
            closeView.setVisibility(alert.getCanClose() ? View.VISIBLE : View.GONE);
            closeView.setTag(alert.getId());

            int color = getColor(closeView.getContext(), alert.getType());
            dotView.setBackground(new DotDrawable(color));

            if (Strings.isNullOrEmpty(alert.getTitle())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(TextUtils.html(alert.getTitle()));

                // The title takes the same color as the dot.
                titleView.setTextColor(color);
            }

            // An empty or null title or content hides its view rather than leaving a blank line.
            if (Strings.isNullOrEmpty(alert.getContent())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setText(TextUtils.html(alert.getContent()));
                contentView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Maps a type string to a palette color; null or any other value gives the neutral color.
         */
        private int getColor(@NonNull Context context, String type) {
            if ("success".equals(type)) {
                return ContextCompat.getColor(context, R.color.primary50);
            } else if ("warning".equals(type)) {
                return ContextCompat.getColor(context, R.color.secondary50);
            } else if ("danger".equals(type)) {
                return ContextCompat.getColor(context, R.color.error50);
            } else {
                return ContextCompat.getColor(context, R.color.neutral50);
            }
        }

    }

}
