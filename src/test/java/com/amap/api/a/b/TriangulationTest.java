/*
 * Tests f.a on small polygons given as flat x,y lists: a convex pentagon, a clockwise L shape, and
 * degenerate input. checkTriangles reads the output list as consecutive point triples, requires
 * each triple to turn counterclockwise, and returns their summed area for comparison with the
 * polygon's area.
 */
package com.amap.api.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.autonavi.amap.mapcore.FPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TriangulationTest {

	private static FPoint[] polygon(float... xy) {
		// An odd-length input drops its last number; for example, five floats make two points.
		FPoint[] points = new FPoint[xy.length / 2];
		for (int i = 0; i < points.length; i++) {
			points[i] = new FPoint(xy[2 * i], xy[2 * i + 1]);
		}
		return points;
	}

	// twice the signed area of each triangle; all must be positive (counterclockwise)
	private static float checkTriangles(List list, int expected) {
		assertEquals(expected * 3, list.size());
		float total = 0f;
		for (int i = 0; i < list.size(); i += 3) {
			FPoint a = (FPoint) list.get(i);
			FPoint b = (FPoint) list.get(i + 1);
			FPoint c = (FPoint) list.get(i + 2);
			float cross = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
			assertTrue(cross > 0f);
			// For example, a=(0,0), b=(2,0), c=(0,1) gives a cross value of 2 and adds an area of
			// 1.
			total += cross / 2f;
		}
		return total;
	}

	@Test
	public void convexPolygonSplitsIntoFanOfTriangles() {
		List list = new ArrayList();
		assertTrue(f.a(polygon(0, 0, 2, 0, 3, 2, 1, 3, -1, 2), list));
		// Five vertices need three triangles, n minus 2. The shoelace terms 0+4+7+5+0 = 16 give an
		// area of 8.
		assertEquals(8f, checkTriangles(list, 3), 1e-4f);
	}

	@Test
	public void concaveClockwisePolygonIsCoveredExactly() {
		// L shape listed clockwise, reflex corner at (1,1)
		FPoint[] shape = polygon(0, 0, 0, 2, 1, 2, 1, 1, 2, 1, 2, 0);
		List list = new ArrayList();
		assertTrue(f.a(shape, list));
		// Three unit squares give an area of 3, and six vertices give four triangles.
		assertEquals(3f, checkTriangles(list, 4), 1e-4f);
		for (int i = 0; i < list.size(); i += 3) {
			FPoint a = (FPoint) list.get(i);
			FPoint b = (FPoint) list.get(i + 1);
			FPoint c = (FPoint) list.get(i + 2);
			// no triangle may reach over the notch (centroid of the missing square)
			assertFalse(f.a(a.x, a.y, b.x, b.y, c.x, c.y, 1.5f, 1.5f));
		}
	}

	@Test
	public void fewerThanThreePointsOrALineGiveNoTriangles() {
		List list = new ArrayList();
		assertFalse(f.a(polygon(0, 0, 1, 1), list));
		assertFalse(f.a(polygon(0, 0, 1, 0, 2, 0), list));
		// Both calls share the same list, so an empty list shows that neither call added points.
		assertTrue(list.isEmpty());
	}
}
