/*
 * Forwards both data-set notifications, a change and an invalidation, to the
 * PinnedSectionAdapter's refresh method after the base class handling runs.
 */
package com.galteno.app.adapter;

import android.database.DataSetObserver;

	/**
	 * 当数据更新时，监听数据源的变化
	 *
	 */
	final class AdapterChangeObserver extends DataSetObserver {
		final PinnedSectionAdapter adapter;

		AdapterChangeObserver(PinnedSectionAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		/**
		 * 数据有改变时，调用此方法通知数据源已发生变化
		 * */
		@Override
		public final void onChanged() {
			super.onChanged();
			this.adapter.refresh();
		}

		@Override
		public final void onInvalidated() {
			super.onInvalidated();
			this.adapter.refresh();
		}

	}
