package ng.jiji.presentations.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import ng.jiji.presentations.R;

/**
 * The three pages of the app presentation: what the app is for, browsing by category, chatting
 * with sellers. Only the first page's texts are visible at start; the dialog animates the others
 * in as they are selected.
 */
class AppPresentationAdapter extends PagerAdapter {

    private static final int[][] PAGES = {
            {R.string.presentation_title_1, R.string.presentation_subtitle_1},
            {R.string.presentation_title_2, R.string.presentation_subtitle_2},
            {R.string.presentation_title_3, R.string.presentation_subtitle_3},
    };

    private final LayoutInflater inflater;
    private final SparseArray<PresentationViewHolder> holders = new SparseArray<>();

    AppPresentationAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    /** The page's holder, or null while that page is not created. */
    PresentationViewHolder getPageViewHolder(int position) {
        return holders.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View page = inflater.inflate(R.layout.app_presentation_page, container, false);
        final TextView title = page.findViewById(R.id.title);
        final TextView subtitle = page.findViewById(R.id.subtitle);
        title.setText(PAGES[position][0]);
        subtitle.setText(PAGES[position][1]);
        if (position != 0) {
            title.setVisibility(View.INVISIBLE);
            subtitle.setVisibility(View.INVISIBLE);
        }
        container.addView(page);
        final PresentationViewHolder holder = new PresentationViewHolder(page, title, subtitle);
        holders.put(position, holder);
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((PresentationViewHolder) object).getItemView());
        holders.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((PresentationViewHolder) object).getItemView();
    }
}
