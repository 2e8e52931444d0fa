package com.galteno.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galteno.app.R;

/**
 * Serves two fixed rows: row 0 is an invisible header and row 1 is the bottom layout.
 */
final class AboutAdapter extends BaseAdapter {
	final AboutUsActivity activity;
	private AboutViewHolder holder;

	AboutAdapter(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 2;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	// Each row has its own layout, so a recycled view only comes back for the row it was made for.
	@Override
	public final int getItemViewType(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Each position inflates a different layout; a recycled view of the same type is reused as it is.
		if (convertView == null) {
			holder = new AboutViewHolder(this);
			if (position == 0) {
				view = LayoutInflater.from(activity).inflate(R.layout.head_town, null);
				view.setVisibility(View.INVISIBLE);
				view.setTag(holder);
			} else if (position == 1) {
				view = LayoutInflater.from(activity).inflate(R.layout.activity_bottom, null);
				view.setTag(holder);
			}
		} else {
			view = convertView;
			holder = ((AboutViewHolder) view.getTag());
		}
		return view;
	}
}
