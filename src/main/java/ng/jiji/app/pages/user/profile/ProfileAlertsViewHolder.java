/*
 * Renders the list of profile alerts under a header whose toggle collapses or expands them. bind()
 * rebuilds one row per alert through AlertViewHolder and remembers how many alerts there are.
 * setCollapsed() uses that count to set the toggle text and hide or show the rows. Each row draws
 * a DotDrawable in its severity color, and both the row and its close view send taps to the shared
 * listener, tagged with the alert.
 */
package ng.jiji.app.pages.user.profile;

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
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.cells.StaticViewHolder;

class ProfileAlertsViewHolder extends StaticViewHolder {

	static final int LAYOUT = R.layout.block_profile_alerts;

	private final View alertsHeader;
	private final TextView alertsTitle;
	private final TextView alertsToggle;
	private final LinearLayout alertsLayout;
	private final View.OnClickListener listener;

	/**
	 * Flipped by the toggle; read only to decide the next state.
	 */
	private boolean isCollapsed = false;
	/**
	 * Number of alerts from the last bind, shown in the toggle text.
	 */
	private int count = 0;

	ProfileAlertsViewHolder(View itemView, View.OnClickListener listener) {
		super(itemView, LAYOUT);
		this.listener = listener;

		alertsLayout = (LinearLayout) itemView.findViewById(R.id.alerts_container);

		alertsHeader = itemView.findViewById(R.id.alerts_header);
		alertsTitle = (TextView) alertsHeader.findViewById(R.id.alerts_title);
		alertsToggle = (TextView) alertsHeader.findViewById(R.id.alerts_toggle);

		alertsToggle.setOnClickListener(v -> {
			setCollapsed(!isCollapsed);
		});
	}

	/**
	 * bind does not write the toggle text or read isCollapsed; setCollapsed sets the text using
	 * the count stored here, so it belongs after bind.
	 */
	void bind(List<ProfileAlert> alerts) {
		alertsLayout.removeAllViews();
		// Null and empty lists both hide the header and rows and reset the count to 0.
		if (alerts == null || alerts.isEmpty()) {
			alertsLayout.setVisibility(View.GONE);
			alertsHeader.setVisibility(View.GONE);
			count = 0;
		} else {
			count = alerts.size();
			alertsLayout.setVisibility(View.VISIBLE);
			alertsHeader.setVisibility(View.VISIBLE);

			LayoutInflater inflater = LayoutInflater.from(alertsLayout.getContext());
			// A new row is inflated for each alert on every bind, since all old rows were removed
			// above.
			for (ProfileAlert alert : alerts) {
				AlertViewHolder holder = new AlertViewHolder(
						inflater.inflate(AlertViewHolder.LAYOUT, alertsLayout, false),
						listener);
				holder.bind(alert);
				alertsLayout.addView(holder.itemView);
			}
		}
	}

	void setCollapsed(boolean collapsed) {
		if (collapsed) {
			// With count 3, the toggle shows the show template filled with 3 and the rows are
			// hidden; expanding fills the hide template with the same number instead.
			alertsToggle.setText(alertsToggle.getResources().getString(
					R.string.show_count_tmpl,
					count));
			alertsLayout.setVisibility(View.GONE);
		} else {
			alertsLayout.setVisibility(View.VISIBLE);
			alertsToggle.setText(alertsToggle.getResources().getString(
					R.string.hide_count_tmpl,
					count));
		}
		isCollapsed = collapsed;
	}

	private static class AlertViewHolder {
		private static final int LAYOUT = R.layout.item_profile_alert;

		private final View itemView;
		private final View dotView;
		private final View closeView;
		private final TextView titleView;
		private final TextView contentView;

		/**
		 * The row and its close view share one listener, so the listener must tell them apart by
		 * view id, and then read the alert from the tag.
		 */
		private AlertViewHolder(View itemView, View.OnClickListener listener) {
			this.itemView = itemView;
			itemView.setOnClickListener(listener);

			dotView = itemView.findViewById(R.id.alert_dot);

			closeView = itemView.findViewById(R.id.alert_close);
			closeView.setOnClickListener(listener);

			titleView = (TextView) itemView.findViewById(R.id.alert_title);
			contentView = (TextView) itemView.findViewById(R.id.alert_content);
		}

		void bind(ProfileAlert alert) {
			itemView.setTag(alert);
			// The close view stays tagged even when hidden, so both tags always point to the
			// current alert.
			closeView.setVisibility(alert.isCanClose() ? View.VISIBLE : View.GONE);
			closeView.setTag(alert);

			dotView.setBackground(new DotDrawable(alert.getType().getColor()));

			if (!Strings.isNullOrEmpty(alert.getTitle())) {
				titleView.setVisibility(View.VISIBLE);
				// Title and content are parsed as HTML. The title takes the severity color, and
				// the content keeps the view's default color.
				titleView.setText(TextUtils.html(alert.getTitle()));
				titleView.setTextColor(alert.getType().getColor());
			} else {
				titleView.setVisibility(View.GONE);
			}

			if (!Strings.isNullOrEmpty(alert.getContent())) {
				contentView.setText(TextUtils.html(alert.getContent()));
				contentView.setVisibility(View.VISIBLE);
			} else {
				contentView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Draws a filled, anti-aliased circle in one color as a view background.
	 */
	private static class DotDrawable extends Drawable {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		DotDrawable(int color) {
			paint.setColor(color);
		}

		@Override
		public void draw(@NonNull Canvas canvas) {
			// The radius is half the bound's width, so a wider-than-tall view gets clipped at top
			// and bottom.
			canvas.drawCircle(
					getBounds().exactCenterX(),
					getBounds().exactCenterY(),
					getBounds().width() / 2f,
					paint
			);
		}

		/**
		 * Alpha and color filters are ignored; the color passed in is the only thing that sets the
		 * look.
		 */
		@Override
		public void setAlpha(int i) {}

		@Override
		public void setColorFilter(@Nullable ColorFilter colorFilter) {}

		@Override
		public int getOpacity() {
			// Translucent because the area outside the circle is left undrawn.
			return PixelFormat.TRANSLUCENT;
		}
	}

}
