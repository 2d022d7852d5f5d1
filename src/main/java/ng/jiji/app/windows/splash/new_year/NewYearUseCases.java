/*
 * Decides once, at construction, whether the holiday promo shows: only on API 21 or later, and
 * only from 20 December to 2 January by the device's current date; otherwise the flag stays false.
 */
package ng.jiji.app.windows.splash.new_year;

import android.os.Build;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class NewYearUseCases {

	private boolean showNewYearPromo = false;

	public NewYearUseCases() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			showNewYearPromo = isNewYearPromoDay(GregorianCalendar.getInstance());
		}
	}

	private boolean isNewYearPromoDay(Calendar dateCalendar) {
		// MONTH is zero-based, so it is compared with Calendar constants and not with month
		// numbers.
		final long month = dateCalendar.get(Calendar.MONTH);
		final long date = dateCalendar.get(Calendar.DAY_OF_MONTH);
		return month == Calendar.DECEMBER && date >= 20 ||
				month == Calendar.JANUARY && date <= 2;
	}

	public boolean shouldShowNewYearPromo() {
		return showNewYearPromo;
	}

}
