/*
 * Sorts the caller's list in place, newest first: fuel records by mileage and month groups by
 * year, then by month. Each comparison parses strings: mileage as a double, year and month as
 * ints. A value that is not a number throws NumberFormatException partway through the sort.
 */
package com.galteno.app.util;

import com.galteno.app.model.MonthGroup;
import com.galteno.app.model.GasRecordLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 加油记录排序
 */
public final class GasRecordComparator {

	/** 按累计里程从高到低排序（最新的记录在前） */
	public void sortByMileage(List records) {
		Collections.sort(records, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				// The arguments are swapped, b before a, which gives descending order; for
				// example, mileages 1200 and 950 put 1200 first.
				return Double.compare(Double.parseDouble(((GasRecordLocal) b).getMileage()),
						Double.parseDouble(((GasRecordLocal) a).getMileage()));
			}
		});
	}

	/** 按年（year）、月（month）从新到旧排序分组 */
	public void sortByYearAndMonth(ArrayList groups) {
		Collections.sort(groups, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				MonthGroup ga = (MonthGroup) a;
				MonthGroup gb = (MonthGroup) b;
				int byYear = Integer.parseInt(gb.getYear()) - Integer.parseInt(ga.getYear());
				// The year decides, and the month only breaks ties, so 2023-01 sorts before
				// 2022-12.
				return byYear != 0 ? byYear : Integer.parseInt(gb.getMonth()) - Integer.parseInt(ga.getMonth());
			}
		});
	}
}
