/*
 * Reads the notifications stored by NotificationCenter a page at a time and lays them out for a
 * ListView, with a header row for each calendar day. The constructor clears the rows and loads
 * page one. When getView reaches the last row and the last page was full, it posts the next load.
 * rows, loadedPage and allLoaded are shared by these steps, and each load appends to rows and
 * redraws the list.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.texts.TextUtils;

/**
 * The notifications kept on the device, newest first, a page at a time (the next page loads when
 * the last row is shown), with a date row above each day's notifications. A notification row
 * carries its notification as its tag; a follow button carries the notification's info.
 */
public class PushNotificationsAdapter extends BaseAdapter implements IImageLoaderHelper {

    private static final int TYPE_DATE = 0;
    private static final int TYPE_NOTIFICATION = 1;

    private final Context context;
    private final View.OnClickListener listener;
    private final ImageLoader imageLoader;
    private final List<Notification> rows = new ArrayList<>();
    private int loadedPage;
    /**
     * Set once a page comes back shorter than PAGE_SIZE; after that, reaching the end of the list
     * loads nothing more.
     */
    private boolean allLoaded;

    public PushNotificationsAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.imageLoader = new ImageLoader(context);
        resetAndLoadInitialData();
    }

    public void resetAndLoadInitialData() {
        rows.clear();
        loadedPage = 0;
        allLoaded = false;
        loadNextPage();
    }

    private void loadNextPage() {
        List<Notification> page = NotificationCenter.notifications(context, loadedPage + 1);
        loadedPage++;
        // A full page keeps loading open, so after a last page of exactly PAGE_SIZE one more read
        // runs, and its short or empty result ends paging.
        allLoaded = page.size() < NotificationCenter.PAGE_SIZE;
        appendWithDateRows(rows, page);
        notifyDataSetChanged();
    }

    /**
     * Appends the notifications (newest first) to rows, a date row before the first one of each
     * day that rows do not show yet.
     */
    static void appendWithDateRows(List<Notification> rows, List<Notification> notifications) {
        // Starts from the day of the last row already shown, so a page that continues that day
        // gets no second header; date rows carry a notified time too, so either kind of last row
        // works.
        int lastDay = -1;
        for (int i = rows.size() - 1; i >= 0 && lastDay == -1; i--) {
            lastDay = dayOf(rows.get(i).notified);
        }
        for (Notification n : notifications) {
            int day = dayOf(n.notified);
            if (day != lastDay) {
                // A header row is a DATE Notification with no bundle; getView reads only its
                // notified time.
                Notification date = new Notification((android.os.Bundle) null, Notification.Type.DATE);
                date.notified = n.notified;
                rows.add(date);
                lastDay = day;
            }
            rows.add(n);
        }
    }

    private static int dayOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Day key: year times 1000 plus day of year (at most 366), so day 33 of year Y gives
        // Y*1000 + 33 and no two days share a key; the default time zone decides where a day ends.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    public Notification notification(int index) {
        return index >= 0 && index < rows.size() ? rows.get(index) : null;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return notification(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep ListView from handing a notification row to a date row; the TextView
        // cast below depends on that.
        return rows.get(position).type == Notification.Type.DATE ? TYPE_DATE : TYPE_NOTIFICATION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Notification n = rows.get(position);
        if (position == rows.size() - 1 && !allLoaded) {
            // Posted rather than run at once, so rows and notifyDataSetChanged change only after
            // the current getView returns.
            parent.post(this::loadNextPage);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (getItemViewType(position) == TYPE_DATE) {
            TextView date = (TextView) (convertView != null ? convertView
                    : inflater.inflate(R.layout.item_push_notification_date, parent, false));
            date.setText(DateUtils.niceDayOrDate(n.notified));
            return date;
        }
        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.item_push_notification, parent, false);
        row.setTag(n);
        row.setOnClickListener(listener);
        String title = n.info == null ? null : n.info.getString("title");
        String text = n.info == null ? null : n.info.getString("text");
        ((TextView) row.findViewById(R.id.title)).setText(title == null ? null : TextUtils.html(title));
        TextView subtitle = row.findViewById(R.id.subtitle);
        subtitle.setText(text == null ? null : TextUtils.html(text));
        // Hidden when the text is missing or empty, so a reused row shows no stale subtitle.
        subtitle.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.adDate)).setText(DateUtils.niceTime(n.notified));

        ImageView image = row.findViewById(R.id.adImage);
        // img_url is preferred; Bundle.getString with a default falls back to avatar_url when
        // img_url is absent or null.
        String url = n.info == null ? null : n.info.getString("img_url", n.info.getString("avatar_url"));
        imageLoader.loadImageUrl(url, image, ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                ImageView.ScaleType.CENTER_INSIDE, getImageBestSize());

        TextView follow = row.findViewById(R.id.follow);
        if (n.type == Notification.Type.FOLLOWERS) {
            boolean followed = n.info != null && n.info.getBoolean("is_followed", false);
            follow.setActivated(followed);
            follow.setText(followed ? R.string.following : R.string.follow);
            // The listener gets the notification's info as JSON here, not the notification itself.
            follow.setTag(n.infoAsJSON());
            follow.setOnClickListener(listener);
            follow.setVisibility(View.VISIBLE);
        } else {
            // Hidden for every other type, since a recycled row may still show the button.
            follow.setVisibility(View.GONE);
        }
        return row;
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public int getImageBestSize() {
        return context.getResources().getDimensionPixelSize(R.dimen.default_menu_height);
    }
}
