/*
 * Feeds the offline-map city list from the shared static displayedCities list of
 * OfflineDownloadActivity, and draws each row in one of four download states: downloading, paused,
 * waiting or downloaded. getView inflates a row only once, keeps its child views in a ViewHolder
 * stored as the row's tag, and then sets the button image, status text, the visible progress bar
 * and a downloaded/total size label. Row buttons get a PauseClickListener or a
 * ResumeClickListener. These change the activity's currentCity and queues, then ask the activity
 * to refresh the list. updateProgress is called separately during a download and repaints only the
 * progress of activity.currentCity, without rebuilding the list.
 */
package com.galteno.app.activity;

import static com.galteno.app.activity.OfflineDownloadActivity.displayedCities;
import static com.galteno.app.util.CommonUtils.formatOneDecimal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;

/**
 * 城市列表适配器
 *
 */
final class CityListAdapter extends BaseAdapter {

    /**
     * The owning activity. The adapter and its listeners read and change its downloadListView,
     * currentCity and queues through this reference.
     */
    final OfflineDownloadActivity activity;
	/**
	 * Used to inflate rows. The listeners also pass it to toasts and dialogs.
	 */
	Context context;
	
		public CityListAdapter(OfflineDownloadActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
		}

		// 反馈到ViewHolder中，并且更新TextView中的text
		public final void updateProgress(int progress, int max) {
			// A ListView child index is the adapter position minus the first visible position, so
			// 0 - first gives the child showing position 0. When position 0 is scrolled off
			// screen, getChildAt returns null and nothing is repainted.
			int visiblePosition = activity.downloadListView.getFirstVisiblePosition();
			int offset = 0 - visiblePosition;
			View view = activity.downloadListView.getChildAt(offset);
			// This fresh holder only groups the looked-up views for this call. It is never stored
			// on the row.
			ViewHolder holder = new ViewHolder(this);
			if (view != null) {
				// The row is repainted only while the current city is still downloading, so a
				// progress callback that arrives after a pause leaves the paused row alone.
				if(activity.currentCity.getDownMode()==OFFLINE_MODE.downloading){
					holder.progressBar = (ProgressBar) view
							.findViewById(R.id.downloaded_progress);
					holder.title = (TextView) view
							.findViewById(R.id.offline_city_name);
					holder.sizeText = (TextView) view
							.findViewById(R.id.offline_city_size_text);
					holder.title.setText(activity.currentCity.getCityName());
					holder.progressBar.setProgress(progress);
					holder.progressBar.setMax(max);
					// Byte counts are divided by 1048576 (1024 × 1024) to give megabytes before
					// formatting. For example, 3145728 bytes gives 3.0, and the label reads
					// downloaded M/total M.
					String city_total_size_string = formatOneDecimal(activity.currentCity.getCitySize() / 1048576f);
					String downloaded_size_string = formatOneDecimal(activity.currentCity.getCityCurProgress() / 1048576f);
					holder.sizeText.setText(downloaded_size_string + "M/"
							+ city_total_size_string + "M");
				}
			}
		}

		@Override
		public final int getCount() {
			// The row count follows the static list, so the ListView sees changes to
			// displayedCities only after the list is refreshed.
			return displayedCities.size();
		}

		@Override
		public final Object getItem(int position) {
			return displayedCities.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Positions double as ids, so an id moves with the row whenever displayedCities is
			// reordered.
			return position;
		}

		@Override
		public final View getView(final int position, View convertView,
													  ViewGroup parent) {
			final ViewHolder holder;
			// Only a new row inflates the layout and looks up its children. A recycled row gets
			// its holder back from the tag set below.
			if (convertView == null) {
				holder = new ViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.offline_map_city_list_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.offline_city_name);
				holder.actionButton = (Button) convertView
						.findViewById(R.id.offline_city_download_button);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.downloaded_progress);
				holder.pauseProgressBar = (ProgressBar) convertView
						.findViewById(R.id.pause_progress);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.offline_city_size_text);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.offline_city_status_text);
				// Fake bold is set once per inflated row and stays in place when the row is
				// recycled.
				holder.sizeText.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String city_total_size_string,downloaded_size_string;
			// A null entry skips all binding, so the row keeps the text and widget states from its
			// last use.
			if (displayedCities.get(position) != null) {
				holder.title.setText(displayedCities.get(position).getCityName());
				// Downloading: stop image and an enabled button that pauses. The main bar uses the
				// city size in bytes as max and the bytes fetched as progress, and the pause bar
				// is hidden.
				if (displayedCities.get(position).getDownMode() == OFFLINE_MODE.downloading) {
					holder.actionButton
							.setBackgroundResource(R.drawable.com_btn_download_city_stop);
					holder.statusText.setText("下载中");
					holder.actionButton.setEnabled(true);
					holder.actionButton
							.setOnClickListener(new PauseClickListener(this, holder));
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setMax((int) displayedCities.get(position).getCitySize());
					holder.progressBar
							.setProgress((int) displayedCities.get(position).getCityCurProgress());
					holder.pauseProgressBar.setVisibility(View.GONE);
					city_total_size_string = formatOneDecimal(displayedCities.get(position).getCitySize() / 1048576f);
					downloaded_size_string = formatOneDecimal(displayedCities.get(position).getCityCurProgress() / 1048576f);
					holder.sizeText.setText(downloaded_size_string + "M/"
							+ city_total_size_string + "M");
				} else if (displayedCities.get(position).getDownMode() == OFFLINE_MODE.pause) {
					// Paused: start image and a ResumeClickListener bound to this position.
					// Progress moves to the separate pause bar, and the main bar is hidden.
					holder.actionButton
							.setBackgroundResource(R.drawable.com_btn_download_city_start);
					holder.statusText.setText("暂停");
					holder.actionButton.setEnabled(true);
					holder.actionButton
							.setOnClickListener(new ResumeClickListener(this, position, holder));
					holder.pauseProgressBar.setVisibility(View.VISIBLE);
					holder.pauseProgressBar.setMax((int) displayedCities.get(position).getCitySize());
					holder.pauseProgressBar
							.setProgress((int) displayedCities.get(position).getCityCurProgress());
					holder.progressBar.setVisibility(View.GONE);
					city_total_size_string = formatOneDecimal(displayedCities.get(position).getCitySize() / 1048576f);
					downloaded_size_string = formatOneDecimal(displayedCities.get(position).getCityCurProgress() / 1048576f);
					holder.sizeText.setText(downloaded_size_string + "M/"
							+ city_total_size_string + "M");
				} else if (displayedCities.get(position).getDownMode() == OFFLINE_MODE.waiting) {
					// Waiting: progress shows on the main bar, but the button is disabled and uses
					// its disable image, so a queued city cannot be paused or resumed from its
					// row.
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setMax((int) displayedCities.get(position).getCitySize());
					holder.progressBar
							.setProgress((int) displayedCities.get(position).getCityCurProgress());
					holder.pauseProgressBar.setVisibility(View.GONE);
					holder.actionButton
							.setBackgroundResource(R.drawable.com_btn_download_city_disable);
					holder.statusText.setText("等待下载");
					holder.actionButton.setEnabled(false);
					city_total_size_string = formatOneDecimal(displayedCities.get(position).getCitySize() / 1048576f);
					downloaded_size_string = formatOneDecimal(displayedCities.get(position).getCityCurProgress() / 1048576f);
					holder.sizeText.setText(downloaded_size_string + "M/"
							+ city_total_size_string + "M");
				} else if (displayedCities.get(position).getDownMode() == OFFLINE_MODE.downloaded) {
					// Downloaded: the bar is filled by using the size as both max and progress.
					// The label shows the total twice, e.g. 3.0M/3.0M.
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setMax((int) displayedCities.get(position).getCitySize());
					holder.progressBar
							.setProgress((int) displayedCities.get(position).getCitySize());
					holder.pauseProgressBar.setVisibility(View.GONE);
					holder.actionButton
							.setBackgroundResource(R.drawable.com_btn_check_mark);
					holder.statusText.setText("已完成");
					holder.actionButton.setEnabled(false);
					city_total_size_string = formatOneDecimal(displayedCities.get(position).getCitySize() / 1048576f);
					holder.sizeText.setText(city_total_size_string + "M/"
							+ city_total_size_string + "M");
				}
			}

			// Any other mode, such as undownload, matches no branch, so the title is set but the
			// button, bars and labels keep their previous state.
			return convertView;
		}
	}
