/*
 * Binds each Comment of a station to a row that shows member name, content, rating, reply date and
 * a gas-type label. The label comes from matching the comment's gasPriceInfoId, ignoring case,
 * against the station's gas list, then falls back to the comment's own gas name.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.Comment;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasStation;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Comment entries for one station; the rating bar shows the rating and cannot be changed by
 * the user.
 */
public final class GasDetailAdapter extends BaseAdapter {

	/**
	 * Created again for each new row view, from the stored context.
	 */
	private LayoutInflater inflater;
	private Context context;
	private List items;
	/**
	 * May be null, in which case gas-type matching is skipped.
	 */
	private GasStation station;

	public GasDetailAdapter(Context context, List data,
			GasStation gasStation) {
		this.context = context;
		items = data;
		station = gasStation;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the raw element, a Comment, or null when there is no list.
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		Comment review = (Comment) items.get(position);
		DetailViewHolder holder = null;
		if (view == null) {
			holder = new DetailViewHolder();
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.station_comment_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.comment_user_name);
			holder.subtitleView = (TextView) view.findViewById(R.id.comment_content);
			holder.ratingBar = (RatingBar) view
					.findViewById(R.id.comment_rating);
			holder.dateView = (TextView) view
					.findViewById(R.id.comment_date);
			holder.gasTypeView = (TextView) view
					.findViewById(R.id.comment_gas_type);
			view.setTag(holder);
		} else {
			holder = (DetailViewHolder) view.getTag();
		}
		holder.titleView.setText(review.getMemberName());
		holder.subtitleView.setText(review.getContent());
		// The rating is shown as stars.
		holder.ratingBar.setRating(review.getRating());
		holder.dateView.setText(review.getReplyDate());
		holder.ratingBar
				.setOnRatingBarChangeListener(new DetailRatingListener(review));
		String source = review.getGasPriceInfoId();
		String gasno = "";
		if (station != null) {
			// A null or empty id skips the search and leaves gasno empty.
			if (source != null && !"".equalsIgnoreCase(source)) {
				ArrayList stationGases = station.getGasList();

				// The loop has no break, so when several gases match, the last one's type name
				// wins; a type name of 95 gives the label 95#.
				for (int m = 0; m < stationGases.size(); m++) {
					if (((Gas) stationGases.get(m)).getGasPriceInfoId().equalsIgnoreCase(
							source))
						gasno = new StringBuilder()
								.append(((Gas) stationGases.get(m)).getGasTypeName())
								.append("#").toString();
				}
			}
		}
		// A gas number takes priority over the gas name; with neither, the field is cleared
		// for recycled views.
		if (gasno != null && !"".equals(gasno)) {
			holder.gasTypeView.setText(gasno);
		} else if (review.getGasName() != null
				&& !"".equals(review.getGasName())) {
			holder.gasTypeView.setText(review.getGasName());
		} else {
			holder.gasTypeView.setText("");
		}

		return view;
	}
}
