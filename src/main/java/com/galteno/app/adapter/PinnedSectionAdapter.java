/*
 * Passes count and items straight through to the wrapped source and keeps a SectionCountIndexer
 * that refresh builds from runs of equal maker names. The constructor registers an
 * AdapterChangeObserver on the source and runs refresh once; getView, getPinnedHeaderState and
 * configurePinnedHeader all read the indexer. As a scroll listener it records how many rows are
 * visible and passes the first visible row to PinnedHeaderListView.updateHeader, so it only works
 * as the scroll listener of that list type.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.CarSeries;
import com.galteno.app.util.ImageLoader;
import com.galteno.app.util.SectionCountIndexer;
import com.galteno.app.view.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * Series list grouped by maker for PinnedHeaderListView. The rows are the CarSeries items of the
 * wrapped adapter, one maker's series next to each other; the maker name is shown on the first row
 * of each section and in the header pinned over the list.
 */
public final class PinnedSectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private Context context;
	private ListAdapter source;
	private SectionCountIndexer indexer;
	private ImageLoader imageLoader;
	private Bitmap placeholder;
	/**
	 * Stays 0 until the first onScroll, and while it is 0 getPinnedHeaderState reports no header.
	 */
	private int shownRows;

	public PinnedSectionAdapter(Context context, ListAdapter source) {
		this.context = context;
		this.source = source;
		// new Handler() binds to the constructing thread's Looper, so the adapter must be built on
		// a thread that has one, such as the main thread.
		imageLoader = new ImageLoader(new Handler());
		placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.header_custom);
		source.registerDataSetObserver(new AdapterChangeObserver(this));
		refresh();
	}

	/**
	 * 按厂商重新统计各段的名称和行数
	 */
	final void refresh() {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> counts = new ArrayList<Integer>();
		// Sections are runs of consecutive equal maker names, so the source must already be
		// grouped by maker: makers A, A, B, A give three sections A(2), B(1), A(1), with A listed
		// twice. Every item must be a CarSeries.
		for (int i = 0; i < source.getCount(); i++) {
			String name = ((CarSeries) source.getItem(i)).getMakerName();
			if (names.isEmpty() || !names.get(names.size() - 1).equals(name)) {
				names.add(name);
				counts.add(0);
			}
			counts.set(counts.size() - 1, counts.get(counts.size() - 1) + 1);
		}
		int[] sectionCounts = new int[counts.size()];
		for (int i = 0; i < sectionCounts.length; i++) {
			sectionCounts[i] = counts.get(i);
		}
		indexer = new SectionCountIndexer(names.toArray(new String[names.size()]), sectionCounts);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return source.getCount();
	}

	@Override
	public Object getItem(int position) {
		return source.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_item_simple2, null);
			holder = new ListViewHolder();
			holder.sectionView = (TextView) convertView.findViewById(R.id.logo_text);
			holder.nameView = (TextView) convertView.findViewById(R.id.brand_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.brand_logo);
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		CarSeries series = (CarSeries) getItem(position);
		// The series name is kept in the seriesName field and its logo URL in the logoUrl field.
		holder.nameView.setText(series.getSeriesName());
		holder.icon.setTag(series.getLogoUrl());
		imageLoader.display(holder.icon, placeholder);
		// Only the row at its section's start position shows the title; with sections of 3 and 2
		// rows starting at 0 and 3, rows 0 and 3 show titles and rows 1, 2 and 4 hide them.
		int section = indexer.getSectionForPosition(position);
		if (indexer.getPositionForSection(section) == position) {
			holder.sectionView.setVisibility(View.VISIBLE);
			holder.sectionView.setText((String) indexer.getSections()[section]);
		} else {
			// GONE also clears a title that a recycled view showed for an earlier row, and takes
			// up no space.
			holder.sectionView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 0 不显示头部，1 头部固定在顶部，2 该行是本段最后一行，头部被下一段推上去
	 */
	public int getPinnedHeaderState(int position) {
		// A list that shows no rows has no row to place the header against
		if (position < 0 || position >= getCount() || shownRows == 0) {
			return 0;
		}
		// A row right before the next section's start is the last row of its own section: with the
		// next section at 3, row 2 returns 2 so the header gets pushed up. -1 means there is no
		// next section, so rows of the last section return 1.
		int next = indexer.getPositionForSection(indexer.getSectionForPosition(position) + 1);
		if (next != -1 && position == next - 1) {
			return 2;
		}
		return 1;
	}

	/**
	 * 在固定头部显示该位置所在段的厂商名称
	 */
	public void configurePinnedHeader(View header, int position) {
		((TextView) header).setText((String) indexer.getSections()[indexer.getSectionForPosition(position)]);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before updateHeader runs, so any header state read during that call uses this
		// scroll's count.
		shownRows = visibleItemCount;
		((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
