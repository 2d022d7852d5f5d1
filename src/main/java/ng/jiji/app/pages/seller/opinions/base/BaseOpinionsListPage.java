/*
 * Shows a paged list of opinions under a header of rating counts, and draws everything from the
 * view model's LiveData. setupUI builds the list, swipe-to-refresh and adapter, then lets
 * subclasses build the header through setupHeaders. setupData subscribes to items, header info,
 * tab state and the loading flag, then starts the first load with init(). Scrolling near the end
 * asks for the next page, and a pull-to-refresh starts over from page one. The header's rating
 * buttons act as filter tabs.
 */
package ng.jiji.app.pages.seller.opinions.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BaseMVVMPage;
import ng.jiji.app.pages.seller.opinions.advert.seller_opinions.OpinionsAdapter;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;

import org.json.JSONObject;

public abstract class BaseOpinionsListPage<T extends BaseOpinionsListViewModel> extends BaseMVVMPage<T> implements SwipeRefreshLayout.OnRefreshListener {

	protected RecyclerView list;
	protected SwipeRefreshLayout swipe;
	protected View loading;
	protected OpinionsAdapter adapter;

	/**
	 * The arrays are parallel and share one index order: 0 is positive/"good", 1 is neutral, 2 is
	 * negative/"bad". The buttons and texts arrays follow the same order, so reordering any one of
	 * them mismatches labels, icons, colours and filter keys.
	 */
	public static class OpinionsHeaderHolder extends StaticViewHolder {

		public static final int LAYOUT = R.layout.block_opinions_header;

		LinearLayout positive;
		LinearLayout neutral;
		LinearLayout negative;

		TextView positiveText;
		TextView negativeText;
		TextView neutralText;

		View emptyBlock;
		View statsBlock;

		final LinearLayout[] buttons;
		final TextView[] texts;
		final String[] keys = {"good", "neutral", "bad"};
		final String[] titlePlaceholders = {"Positive (%s)", "Neutral (%s)", "Negative (%s)"};
		final int[] iconsRes = {R.drawable.ic_positive, R.drawable.ic_neutral, R.drawable.ic_negative};
		final int[] backgroundsRes = {R.drawable.green_bordered_sel, R.drawable.orange_bordered_sel, R.drawable.red_bordered};
		final int[] colorRes = {R.color.green, R.color.orange_button, R.color.red_button};

		/**
		 * When false, the no-comments state hides both the empty block and the stats block,
		 * leaving the header blank.
		 */
		boolean needEmptyBlock;

		public OpinionsHeaderHolder(View itemView, View.OnClickListener clickListener, boolean needEmptyBlock) {
			super(itemView, LAYOUT);
			positive = itemView.findViewById(R.id.rating_positive);
			neutral = itemView.findViewById(R.id.rating_neutral);
			negative = itemView.findViewById(R.id.rating_negative);
			positive.setOnClickListener(clickListener);
			neutral.setOnClickListener(clickListener);
			negative.setOnClickListener(clickListener);
			positiveText = positive.findViewById(R.id.text);
			negativeText = negative.findViewById(R.id.text);
			neutralText = neutral.findViewById(R.id.text);

			emptyBlock = itemView.findViewById(R.id.no_feedback);
			statsBlock = itemView.findViewById(R.id.opinion_stats);

			buttons = new LinearLayout[]{positive, neutral, negative};
			texts = new TextView[]{positiveText, neutralText, negativeText};
			// each button carries its rating key, used as the filter value
			for (int i = 0; i < buttons.length; i++)
				buttons[i].setTag(keys[i]);
			this.needEmptyBlock = needEmptyBlock;
		}

		/**
		 * Keeps selection exclusive: only the target can end up activated, and every other button
		 * is cleared. A view that is none of the three buttons clears all of them.
		 */
		private void setRatingActive(View target, boolean active) {
			for (int i = 0; i < buttons.length; i++) {
				if (target == buttons[i]) {
					buttons[i].setBackgroundResource(active ? backgroundsRes[i] : 0);
					buttons[i].setActivated(active);
				} else {
					buttons[i].setBackgroundResource(0);
					buttons[i].setActivated(false);
				}
			}
		}

		/**
		 * Counts are read from content by the keys, and a missing key shows 0; e.g. {"good":3}
		 * gives "Positive (3)", "Neutral (0)" and "Negative (0)". In the no-comments state content
		 * is not read at all.
		 */
		private void fill(JSONObject content, boolean noCommentsState) {
			if (noCommentsState) {
				emptyBlock.setVisibility(needEmptyBlock ? View.VISIBLE : View.GONE);
				statsBlock.setVisibility(View.GONE);
			} else {
				emptyBlock.setVisibility(View.GONE);
				statsBlock.setVisibility(View.VISIBLE);
				for (int i = 0; i < buttons.length; i++) {
					texts[i].setCompoundDrawablesWithIntrinsicBounds(0, iconsRes[i], 0, 0);
					texts[i].setText(String.format(titlePlaceholders[i], String.valueOf(content.optInt(keys[i], 0))));
					texts[i].setTextColor(itemView.getContext().getResources().getColor(colorRes[i]));
				}
			}
		}
	}

	/**
	 * Expected to be set by the subclass in setupHeaders; until then, header and tab updates from
	 * the view model are dropped.
	 */
	public OpinionsHeaderHolder header;

	@Override
	protected void setupUI(View view) {
		list = view.findViewById(R.id.list);
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		list.setLayoutManager(llm);

		swipe = view.findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeColors(getResources().getColor(R.color.green));
		loading = view.findViewById(R.id.loading);
		adapter = new OpinionsAdapter(getContext(), this);

		// Runs after the adapter is created and before it is attached to the list, so subclasses
		// can already use the adapter.
		setupHeaders();

		list.setAdapter(adapter);

		// The view model ignores these calls while a page is loading or once no more data is
		// reported, so repeated scroll callbacks do not duplicate requests.
		list.addOnScrollListener(new EndlessLinearOnScrollListener(llm)
			.withLazyLoadListener(this::getMoreOpinions));
	}

	abstract protected void setupHeaders();

	@Override
	protected void setupData() {
		super.setupData();

		viewModel.getItemsList().observe(this, this::displayItems);
		viewModel.getHeaderInfo().observe(this, this::fillHeader);
		viewModel.getHeaderRatingActive().observe(this, this::setRatingActive);
		viewModel.getShowLoading().observe(this, this::setLoading);

		// Resets paging and requests page one.
		viewModel.init();
	}

	protected void displayItems(List<OpinionItem> items) {
		adapter.setItems(items);
	}

	/**
	 * first is the tapped header button; second is whether it becomes the active filter.
	 */
	private void setRatingActive(Pair<View, Boolean> tabData) {
		if (header == null || tabData == null) return;
		header.setRatingActive(tabData.first, tabData.second);
	}

	/**
	 * second is true when no opinions have been loaded, which switches the header to its empty
	 * state.
	 */
	private void fillHeader(Pair<JSONObject, Boolean> data) {
		if (data == null || header == null) return;
		header.fill(data.first, data.second);
	}

	private void setLoading(Boolean data) {
		if (data == null) return;
		loading.setVisibility(data ? View.VISIBLE : View.GONE);
	}

	private void getMoreOpinions() {
		viewModel.loadOpinions();
	}

	@Override
	public void onRefresh() {
		// Ignored by the view model while a load is running. The swipe spinner is stopped at once
		// because the separate loading view shows progress instead.
		viewModel.resetPage();
		swipe.setRefreshing(false);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}
}
