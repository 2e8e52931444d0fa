/*
 * Sorts gas stations in place by a mode held on the comparator. Mode 0 sorts by the rating of the
 * first fuel the user selected, highest first. Mode 1 sorts by distance, nearest first. Any other
 * value sorts by price, parsed as a double, lowest first. sortStations overwrites the mode before
 * each sort, so one instance can serve every mode.
 */
package com.galteno.app.util;

import com.galteno.app.model.Gas;
import com.galteno.app.model.GasStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 加油站排序：0 按油品评价（高在前），1 按距离（近在前），2 按价格（低在前）
 */
public final class GasStationComparator implements Comparator {

	private int sortMode;

	public GasStationComparator(int sortMode) {
		this.sortMode = sortMode;
	}

	public void sortStations(ArrayList stations, int mode) {
		sortMode = mode;
		Collections.sort(stations, this);
	}

	@Override
	public int compare(Object a, Object b) {
		GasStation sa = (GasStation) a;
		GasStation sb = (GasStation) b;
		switch (sortMode) {
		case 0:
			return quality(sb) - quality(sa);
		case 1:
			return sa.getDistance() - sb.getDistance();
		default:
			return Double.compare(Double.parseDouble(sa.getPrice()), Double.parseDouble(sb.getPrice()));
		}
	}

	// 与列表显示相同：取第一个在所选油品中的油的评价
	private static int quality(GasStation station) {
		// The shared selection is read from MapState on every comparison. A station that has none
		// of the selected fuels rates 0 and sinks to the end in mode 0.
		ArrayList selectedGasNums = MapState.getSelectedGasNums();
		ArrayList gases = station.getGasList();
		for (int i = 0; i < gases.size(); i++) {
			Gas gas = (Gas) gases.get(i);
			if (selectedGasNums.contains(gas.getGasTypeName())) {
				return gas.getGasEvalute();
			}
		}
		return 0;
	}
}
