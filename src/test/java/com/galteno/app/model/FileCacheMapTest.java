/*
 * Checks the file-backed caches ArrayListCache, ListCache, LocalListCache and ByteArrayCache by
 * putting entries through one instance and reading them through fresh ones, sometimes after
 * rewriting the file by hand. The hand-written entry is an int format version, the write time and
 * a lifetime, then the serialized value; the tests expect the version to decide a hit while the
 * lifetime is not enforced. The last test covers GasRecordCarRepository and how it filters cars
 * and records when loading.
 */
package com.galteno.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheMapTest {

	/**
	 * One week in milliseconds: 7 × 24 × 3600 × 1000 = 604800000, stored by writeEntry as each
	 * entry's lifetime.
	 */
	private static final long WEEK = 604800000L;
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Overwrites the cache file with an entry in the layout the caches read; the tests show
	 * version 0 is accepted and 1 is not.
	 */
	private static void writeEntry(File file, int version, long writeTime, Object value) throws Exception {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
		oos.writeInt(version);
		oos.writeLong(writeTime);
		oos.writeLong(WEEK);
		oos.writeObject(value);
		oos.close();
	}

	@Test
	public void entriesOutliveTheirWrittenLifetime() throws Exception {
		ArrayList cars = new ArrayList(Arrays.asList("car1", "car2"));
		new ArrayListCache("expiry", context).put("cars", cars);
		File file = new ArrayListCache("expiry", context).fileFor("cars");
		// Written five weeks ago with a one-week lifetime, yet all three list caches still return
		// it, and all three find it under the same name and key.
		writeEntry(file, 0, System.currentTimeMillis() - 5 * WEEK, cars);

		assertEquals(cars, new ArrayListCache("expiry", context).get("cars"));
		assertEquals(cars, new ListCache("expiry", context).get("cars"));
		assertEquals(cars, new LocalListCache("expiry", context).get("cars"));
	}

	@Test
	public void otherFormatVersionIsAMissAndDeletesTheFile() throws Exception {
		ByteArrayCache cache = new ByteArrayCache("version", context);
		cache.put("head", new byte[] {1, 2});
		File file = cache.fileFor("head");
		writeEntry(file, 1, System.currentTimeMillis(), new byte[] {1, 2});

		// A new instance has to read the file, so null here shows version 1 is rejected although
		// the value was put moments before; the rejected file is also deleted.
		assertNull(new ByteArrayCache("version", context).get("head"));
		assertFalse(file.exists());
	}

	/** Descriptors of this process that are open on the file. */
	private static int openDescriptors(File file) {
		int count = 0;
		// Reads this process's descriptor links under /proc, so the check works only on Linux.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.isSameFile(fd.toPath(), file.toPath())) {
					count++;
				}
			} catch (IOException e) {
				// the descriptor of the listing itself is gone by now
			}
		}
		return count;
	}

	@Test
	public void readsLeaveNoDescriptorOpen() throws Exception {
		new ArrayListCache("descriptors", context).put("cars", new ArrayList(Arrays.asList("car1")));
		new ByteArrayCache("descriptors", context).put("head", new byte[] {1, 2});
		new LocalListCache("descriptors", context).put("cities", new ArrayList(Arrays.asList("北京")));

		ArrayListCache cars = new ArrayListCache("descriptors", context);
		assertEquals(Arrays.asList("car1"), cars.get("cars"));
		// No descriptor left on the file after a successful get shows the read closed its stream.
		assertEquals(0, openDescriptors(cars.fileFor("cars")));
		ByteArrayCache head = new ByteArrayCache("descriptors", context);
		assertEquals(2, ((byte[]) head.get("head")).length);
		assertEquals(0, openDescriptors(head.fileFor("head")));
		LocalListCache cities = new LocalListCache("descriptors", context);
		assertEquals(Arrays.asList("北京"), cities.get("cities"));
		assertEquals(0, openDescriptors(cities.fileFor("cities")));
	}

	// a draft list written while its record class had another serialVersionUID
	@Test
	public void listOfAnOtherClassVersionIsAMiss() throws Exception {
		CarRecord record = new CarRecord();
		new ListCache("cache_draft", context).put("cache_draft", new ArrayList(Arrays.asList(record)));
		File file = new ListCache("cache_draft", context).fileFor("cache_draft");
		byte[] bytes = Files.readAllBytes(file.toPath());
		byte[] name = CarRecord.class.getName().getBytes(StandardCharsets.UTF_8);
		// Searches the raw serialized bytes for the class name; Java serialization writes the
		// 8-byte serialVersionUID right after that name in the class descriptor.
		for (int i = 0; i + name.length < bytes.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(bytes, i, i + name.length), name)) {
				// the last byte of the UID that follows the class name: 1 becomes 2
				bytes[i + name.length + 7] = 2;
			}
		}
		Files.write(file.toPath(), bytes);

		// ObjectInputStream rejects the changed UID, and the cache is expected to report that as a
		// miss rather than throw.
		assertNull(new ListCache("cache_draft", context).get("cache_draft"));
	}

	@Test
	public void removeAndClearDropMemoryAndFiles() {
		ArrayListCache cache = new ArrayListCache("clear", context);
		cache.put("a", new ArrayList(Arrays.asList("x")));
		cache.put("b", new ArrayList(Arrays.asList("y")));
		cache.remove("a");
		// A fresh instance misses a, so remove deletes the file too, while b is still read from
		// its own file.
		assertNull(new ArrayListCache("clear", context).get("a"));
		assertEquals(Arrays.asList("y"), new ArrayListCache("clear", context).get("b"));
		cache.clear();
		// clear empties this instance's memory as well as the files, so both the same and a new
		// instance miss.
		assertNull(cache.get("b"));
		assertNull(new ArrayListCache("clear", context).get("b"));
	}

	@Test
	public void repositoryHidesDeletedCarsAndRemovedRecords() {
		GasRecordCar kept = new GasRecordCar();
		kept.setGasRecordCarId("c1");
		GasRecordLocal live = new GasRecordLocal();
		live.setGasRecordId("r1");
		GasRecordLocal removed = new GasRecordLocal();
		removed.setGasRecordId("r2");
		removed.setSyncFlag("-1");
		kept.setGasRecordList(new ArrayList(Arrays.asList(live, removed)));
		GasRecordCar deleted = new GasRecordCar();
		deleted.setGasRecordCarId("c0");
		deleted.markDeleted();
		// The deleted car is saved along with the kept one, so loadCars below still returns both.
		GasRecordCarRepository.saveCars(new ArrayList(Arrays.asList(deleted, kept)), context);

		assertEquals(2, GasRecordCarRepository.loadCars(context).size());
		// loadActiveCars leaves out the car marked deleted.
		List active = GasRecordCarRepository.loadActiveCars(context);
		assertEquals(1, active.size());
		assertEquals("c1", ((GasRecordCar) active.get(0)).getGasRecordCarId());
		// Only r1 is expected: the record with SyncFlag -1 is left out of the locals.
		ArrayList locals = GasRecordCarRepository.loadLocals(context);
		assertEquals(1, locals.size());
		assertEquals("r1", ((GasRecordLocal) locals.get(0)).getGasRecordId());
	}
}
