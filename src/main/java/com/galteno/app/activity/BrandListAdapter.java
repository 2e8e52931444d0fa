/*
 * Backs the brand list and keeps, in each row, a brand name, a logo handed to ImageLoader with a
 * default bitmap, and a section letter. The letter is shown only on the first row of each run of
 * equal letters. The constructor also rebuilds the activity's letter index, which LetterListener
 * reads to jump to a section. Rows are recycled through a BrandViewHolder stored in the view's
 * tag.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.CarBrand;
import com.galteno.app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;

final class BrandListAdapter extends BaseAdapter {

	final CarSelectActivity activity;
	private Context context;
	private Handler handler;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private List brands;

	public BrandListAdapter(CarSelectActivity carSelectActivity,
			Context ctx, List brandItems) {
		super();
		activity = carSelectActivity;
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		brands = brandItems;
		// This replaces the activity's letter positions and section names, so creating a new adapter discards
		// the old index.
		carSelectActivity.letterPositions = new HashMap();
		// The array has one slot per brand, and only rows that start a section get a letter; every
		// other slot stays null.
		carSelectActivity.sectionNames = new String[brandItems.size()];
		handler = new Handler();
		imageLoader = new ImageLoader(handler);
		// remember the first position of every section letter
		for (int idx = 0; idx < brandItems.size(); idx++) {
			String letter = CarSelectActivity.getSectionLetter(((CarBrand) brandItems.get(idx))
							.getLetter());
			// Row 0 is compared with a single space, so it opens a section unless its own letter
			// is a space. For example, letters A, A, B give letterPositions {A:0, B:2} and
			// sectionNames [A, null, B].
			String previousLetter = (idx - 1 >= 0) ? CarSelectActivity
					.getSectionLetter(((CarBrand) brandItems.get(idx - 1))
							.getLetter()) : " ";
			if (!previousLetter.equals(letter)) {
				String sectionLetter = CarSelectActivity
						.getSectionLetter(((CarBrand) brandItems.get(idx))
								.getLetter());
				// If a letter appears again in a later, separate run (A, B, A), put overwrites the
				// entry, so the map keeps the start of the last run.
				carSelectActivity.letterPositions.put(sectionLetter, Integer.valueOf(idx));
				carSelectActivity.sectionNames[idx] = sectionLetter;
			}
		}
	}

	@Override
	public final int getCount() {
		return brands.size();
	}

	@Override
	public final Object getItem(int idx) {
		return brands.get(idx);
	}

	@Override
	public final long getItemId(int idx) {
		return idx;
	}

	@Override
	public final View getView(int idx, View view, ViewGroup viewgroup) {
		BrandViewHolder holder = null;
		CarBrand brand = (CarBrand) brands.get(idx);
		if (view == null) {
			view = inflater.inflate(R.layout.brand_item_simple2, null);
			holder = new BrandViewHolder(this);
			holder.letterView = (TextView) view.findViewById(R.id.logo_text);
			holder.nameView = (TextView) view.findViewById(R.id.brand_text);
			holder.logoView = (ImageView) view.findViewById(R.id.brand_logo);
			view.setTag(holder);
		} else {
			holder = (BrandViewHolder) view.getTag();
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.
				getResources(), R.drawable.header_custom);
		// The URL is set as the logo view's tag rather than passed to display, which receives only
		// the view and the bitmap.
		holder.logoView.setTag(brand.getLogoUrl());
		imageLoader.display(holder.logoView, bitmap);
		holder.nameView.setText(brand.getBrandName());
		// show the section letter only on the first item of each section
		String letter = CarSelectActivity.getSectionLetter(brand.getLetter());
		// This uses the same comparison as the constructor, so visible headers line up with the
		// entries in sectionNames.
		String previousLetter = (idx - 1 >= 0) ? CarSelectActivity
				.getSectionLetter(((CarBrand) brands.get(idx - 1))
						.getLetter()) : " ";
		if (!previousLetter.equals(letter)) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(letter);
		} else {
			holder.letterView.setVisibility(View.GONE);
		}
		return view;
	}

}
