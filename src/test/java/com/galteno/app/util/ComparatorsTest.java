/*
 * Sorts small hand-built lists with GasRecordComparator and GasStationComparator and checks the
 * order as a joined string of names or dates. The station case first sets the selected grades in
 * the static MapState, since the quality order is expected to rank by those grades only.
 */
package com.galteno.app.util;

import static org.junit.Assert.assertEquals;

import com.galteno.app.model.MonthGroup;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.model.GasStation;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ComparatorsTest {

	private static GasRecordLocal record(String mileage) {
		GasRecordLocal r = new GasRecordLocal();
		r.setMileage(mileage);
		return r;
	}

	private static MonthGroup group(String year, String month) {
		MonthGroup g = new MonthGroup();
		g.setYear(year);
		g.setMonth(month);
		return g;
	}

	private static GasStation station(String name, int distance, String price, String grade, int quality) {
		GasStation s = new GasStation();
		s.setName(name);
		s.setDistance(distance);
		s.setPrice(price);
		// Every station also gets grade 0 rated 5, which is not selected; if it counted, all three
		// would tie on quality.
		Gas other = new Gas();
		other.setGasTypeName("0");
		other.setGasEvalute(5);
		Gas gas = new Gas();
		gas.setGasTypeName(grade);
		gas.setGasEvalute(quality);
		s.setGasList(new ArrayList(Arrays.asList(other, gas)));
		return s;
	}

	private static String names(ArrayList stations) {
		StringBuilder sb = new StringBuilder();
		for (Object o : stations) {
			sb.append(((GasStation) o).getName());
		}
		return sb.toString();
	}

	@Test
	public void recordsNewestMileageFirstAndGroupsNewestMonthFirst() {
		// Mileage compares as numbers: as strings 900 would come first, but the expected order is
		// 12000.5, 1500, 900.
		ArrayList records = new ArrayList(Arrays.asList(record("900"), record("12000.5"), record("1500")));
		new GasRecordComparator().sortByMileage(records);
		assertEquals("12000.5", ((GasRecordLocal) records.get(0)).getMileage());
		assertEquals("1500", ((GasRecordLocal) records.get(1)).getMileage());
		assertEquals("900", ((GasRecordLocal) records.get(2)).getMileage());

		ArrayList groups = new ArrayList(Arrays.asList(group("2013", "12"), group("2014", "2"),
				group("2014", "11"), group("2013", "3")));
		new GasRecordComparator().sortByYearAndMonth(groups);
		StringBuilder order = new StringBuilder();
		for (Object g : groups) {
			order.append(((MonthGroup) g).getYear()).append('-').append(((MonthGroup) g).getMonth()).append(' ');
		}
		// 2014-11 before 2014-2 shows months compare as numbers within a year, newest first.
		assertEquals("2014-11 2014-2 2013-12 2013-3 ", order.toString());
	}

	@Test
	public void stationsByFuelQualityDistanceAndPrice() {
		MapState.setSelectedGasNums(new ArrayList(Arrays.asList("93", "92")));
		ArrayList stations = new ArrayList(Arrays.asList(station("A", 900, "7.30", "93", 2),
				station("B", 300, "10.10", "92", 4), station("C", 600, "7.05", "93", 3)));
		GasStationComparator sorter = new GasStationComparator(1);
		// Mode 1 orders by quality of the selected grade, highest first: B 4, C 3, A 2.
		sorter.sortStations(stations, 1);
		assertEquals("BCA", names(stations));
		// Mode 2 orders by price as numbers, cheapest first: 7.05, 7.30, then 10.10, which would
		// lead as a string.
		sorter.sortStations(stations, 2);
		assertEquals("CAB", names(stations));
		// Mode 0 orders by distance, nearest first: 300, 600, 900.
		sorter.sortStations(stations, 0);
		assertEquals("BCA", names(stations));
	}
}
