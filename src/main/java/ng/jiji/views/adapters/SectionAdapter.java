/*
 * Presents a list of sections as one flat RecyclerView list in which each section takes a header
 * view, then its items, then a footer view. Subclasses supply the section and item counts, item
 * view types and item binding. The final RecyclerView callbacks turn a flat position into a
 * section and a row through the inner observer, then call the header, item or footer hook for that
 * section. The observer keeps cumulative item counts per section and rebuilds them when it
 * receives onChanged, which notifyDataSetChanged triggers. Headers and footers default to view
 * type 0, which is built as an empty view.
 */
package ng.jiji.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"UnusedParameters", "unused"})
public abstract class SectionAdapter extends Adapter<RecyclerView.ViewHolder>
{
	// View type 0 makes onCreateViewHolder build a blank placeholder view; header and footer view
	// types return it by default.
	protected static final int NO_HEADER_FOOTER_VIEW = 0;

	// One header and one footer for each section.
	private static final int SUPPLEMENTARY_VIEWS_PER_SECTION = 2;

	private IndexPathConverter positionConverter;


	protected SectionAdapter(Context context)
	{
		super(context);
		positionConverter = new IndexPathConverter();
		// Until the first onChanged the offsets array is empty, so getItemCount returns 0.
		registerAdapterDataObserver(positionConverter);
	}

	private int getSectionItemsOffset(int section)
	{
		return positionConverter.getSectionItemsOffset(section);
	}

	private int getSectionItemsCount(int section)
	{
		// Difference of cumulative counts. With offsets [2, 5], section 1 has 5 - 2 = 3 items.
		return getSectionItemsOffset(section + 1) - getSectionItemsOffset(section);
	}

	private int getTotalItemsCount()
	{
		// With no sections the array is empty and there is no last entry to read. Otherwise the
		// offset of the index one past the last section is the cumulative total of all items.
		return 0 == positionConverter.sectionOffsets.length ? 0 : getSectionItemsOffset(positionConverter.sectionOffsets.length);
	}

	private RecyclerView.ViewHolder getEmptyViewHolder(ViewGroup parent)
	{
		return new EmptyViewHolder(parent.getContext());
	}

	@SuppressWarnings("WeakerAccess")
	protected abstract int getSectionsCount();

	@SuppressWarnings("WeakerAccess")
	protected abstract int getItemsCount(int section);


	@Override
	public final int getItemCount()
	{
		// With two sections of 2 and 3 items: 5 items + 2 * 2 supplementary views = 9 positions.
		return getTotalItemsCount() + SUPPLEMENTARY_VIEWS_PER_SECTION * positionConverter.sectionOffsets.length;
	}

	private int extractSection(int position)
	{
		return positionConverter.extractSection(position, SUPPLEMENTARY_VIEWS_PER_SECTION, RecyclerView.NO_POSITION);
	}

	int extractRow(int section, int position)
	{
		return positionConverter.extractRow(section, position, SUPPLEMENTARY_VIEWS_PER_SECTION, RecyclerView.NO_POSITION);
	}


	protected long getHeaderId(int section)
	{
		return RecyclerView.NO_ID;
	}

	protected long getItemId(int section, int row)
	{
		return RecyclerView.NO_ID;
	}

	protected long getFooterId(int section)
	{
		return RecyclerView.NO_ID;
	}


	@Override
	public final long getItemId(int position)
	{
		int section = extractSection(position);
		int row = extractRow(section, position);
		// Row 0 is the header, rows 1..n are items with index row - 1, and row n + 1 is the
		// footer.
		if(0 == row) { return getHeaderId(section); }
		if(row <= getSectionItemsCount(section)) { return getItemId(section, row - 1); }
		return getFooterId(section);
	}


	@SuppressWarnings("WeakerAccess")
	protected int getHeaderViewType(int section)
	{
		return 0;
	}

	@SuppressWarnings("WeakerAccess")
	protected abstract int getItemViewType(int section, int row);

	@SuppressWarnings("WeakerAccess")
	protected int getFooterViewType(int section)
	{
		return 0;
	}


	@Override
	public final int getItemViewType(int position)
	{
		int section = extractSection(position);
		int row = extractRow(section, position);
		if(0 == row) { return getHeaderViewType(section); }
		if(row <= getSectionItemsCount(section)) { return getItemViewType(section, row - 1); }
		return getFooterViewType(section);
	}


	@SuppressWarnings("WeakerAccess")
	protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section)
	{
	}

	@SuppressWarnings("WeakerAccess")
	protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int row);

	@SuppressWarnings("WeakerAccess")
	protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int section)
	{
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		switch(viewType)
		{
			// Any other view type throws, so a subclass must override this for its own item types
			// and pass type 0 to super.
			case NO_HEADER_FOOTER_VIEW: return getEmptyViewHolder(parent);
				default: throw new AbstractMethodError();
		}
	}


	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		int section = extractSection(position);
		int row = extractRow(section, position);
		if(0 == row) { onBindHeaderViewHolder(holder, section); }
		else if(row <= getSectionItemsCount(section)) { onBindItemViewHolder(holder, section, row - 1); }
		else { onBindFooterViewHolder(holder, section); }
	}


	private final class IndexPathConverter extends RecyclerView.AdapterDataObserver
	{

		/**
		 * Entry s holds the number of items in sections 0 through s, so it grows monotonically.
		 */
		private int[] sectionOffsets;

		IndexPathConverter()
		{
			sectionOffsets = new int[0];
		}


		@Override
		public void onChanged()
		{
			super.onChanged();
			recalculateDataCount();
		}

		int getSectionItemsOffset(int section)
		{
			// Section 0 has no items before it. For s ≥ 1 the count comes from entry s - 1, which
			// also makes s == length yield the total.
			return section < 1 ? 0 : sectionOffsets[section - 1];
		}

		int getSectionViewsOffset(int section, int supplementaryViewsPerSection)
		{
			// Each earlier section adds its header and footer on top of the items before it.
			return getSectionItemsOffset(section) + supplementaryViewsPerSection * section;
		}

		int extractSection(int viewIndex, int supplementaryViewsPerSection, @SuppressWarnings("SameParameterValue") int noSuchSection)
		{
			int startIndex = 0;
			int endIndex = sectionOffsets.length - 1;
			int index;
			// Binary search for the section whose view range [offset(s), offset(s+1)) contains the
			// position. With offsets [2, 5] and position 6: mid 0 covers [0, 4), so the search
			// moves right; mid 1 covers [4, 9) and is returned.
			while((index = endIndex - startIndex) >= 0)
			{
				int middleSection = startIndex + index / 2;
				int startViewIndex = getSectionViewsOffset(middleSection, supplementaryViewsPerSection);
				int endViewIndex = getSectionViewsOffset(middleSection + 1, supplementaryViewsPerSection);
				if(viewIndex >= startViewIndex && viewIndex < endViewIndex)
				{
					return middleSection;
				}
				else if(viewIndex > startViewIndex)
				{
					startIndex = middleSection + 1;
				}
				else
				{
					endIndex = middleSection - 1;
				}
			}
			// RecyclerView.NO_POSITION when the position lies past the last section.
			return noSuchSection;
		}

		int extractRow(int section, int viewIndex, int supplementaryViewsPerSection, @SuppressWarnings("SameParameterValue") int noSuchRow)
		{
			// Position 6 in section 1 (view offset 4) gives row 2, which is item index 1.
			return viewIndex - getSectionViewsOffset(section, supplementaryViewsPerSection);
		}

		void recalculateDataCount()
		{
			int sectionsCount = getSectionsCount();
			if(sectionOffsets.length != sectionsCount)
			{
				// The array is reused when the section count is unchanged; every entry is then
				// overwritten below.
				sectionOffsets = new int[sectionsCount];
			}
			int itemsCount = 0;
			for(int section = 0; section < sectionOffsets.length; section++)
			{
				itemsCount += getItemsCount(section);
				// Running sum, for example item counts 2 and 3 give [2, 5].
				sectionOffsets[section] = itemsCount;
			}
		}
	}


	// Holds a bare View so that type-0 headers and footers take a position without showing
	// anything.
	private static final class EmptyViewHolder extends RecyclerView.ViewHolder
	{

		private EmptyViewHolder(View itemView)
		{
			super(itemView);
		}

		EmptyViewHolder(Context context)
		{
			this(new View(context));
		}
	}
}
