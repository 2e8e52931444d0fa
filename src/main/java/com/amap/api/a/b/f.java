/*
 * Triangulates a simple polygon by ear clipping and appends each triangle's three vertices, in
 * order, to the caller's list. The signed-area helper decides whether the working index array runs
 * forwards or backwards, so the rest of the code can assume counterclockwise order. The ear test
 * combines a convexity check with a point-in-triangle test against every other remaining vertex.
 * The main loop walks the index array, removes one ear at a time by shifting indices left, and
 * gives up once a full pass finds no ear.
 */
package com.amap.api.a.b;

import com.autonavi.amap.mapcore.FPoint;

import java.util.List;

public class f {
    // 多边形的有向面积（逆时针为正）
    static float a(FPoint[] points) {
        // Shoelace formula over each edge from previous to current, starting with the closing
        // edge. For the square (0,0),(1,0),(1,1),(0,1) the terms are 0, 0, 1, 1, so the result is
        // 2 × 0.5 = 1, positive for counterclockwise order in y-up coordinates.
        int length = points.length;
        float area = 0.0f;
        int previous = length - 1;
        int current = 0;
        while (current < length) {
            area += (points[previous].x * points[current].y) - (points[previous].y * points[current].x);
            previous = current;
            current++;
        }
        return area * 0.5f;
    }

    // 点 (px, py) 是否在三角形 (ax, ay)-(bx, by)-(cx, cy) 内
    static boolean a(float ax, float ay, float bx, float by, float cx, float cy, float px, float py) {
        // The point must be on the left of, or on, each edge of a counterclockwise triangle, so
        // points lying exactly on an edge or a corner count as inside.
        return ((cx - bx) * (py - by)) - ((cy - by) * (px - bx)) >= 0.0f && ((ax - cx) * (py - cy)) - ((ay - cy) * (px - cx)) >= 0.0f && ((bx - ax) * (py - ay)) - ((by - ay) * (px - ax)) >= 0.0f;
    }

    // 顶点 u、v、w 构成的三角形是否为可切下的“耳”
    static boolean a(FPoint[] points, int u, int v, int w, int count, int[] indices) {
        float ax = points[indices[u]].x;
        float ay = points[indices[u]].y;
        float bx = points[indices[v]].x;
        float by = points[indices[v]].y;
        float cx = points[indices[w]].x;
        float cy = points[indices[w]].y;
        // Rejects reflex corners and nearly collinear triples, whose cross product is below 1e-10.
        if (1.0E-10f > ((bx - ax) * (cy - ay)) - ((by - ay) * (cx - ax))) {
            return false;
        }
        int p = 0;
        while (p < count) {
            // p, u, v and w are positions in indices, not point numbers. Any other remaining
            // vertex inside or on the triangle blocks the ear.
            if (p == u || p == v || p == w || !a(ax, ay, bx, by, cx, cy, points[indices[p]].x, points[indices[p]].y)) {
                p++;
            } else {
                return false;
            }
        }
        return true;
    }

    // 耳切法三角剖分，三角形顶点依次加入 list
    public static boolean a(FPoint[] points, List list) {
        int count = points.length;
        // Fewer than three points returns false and adds nothing to the list.
        if (count < 3) {
            return false;
        }
        int[] indices = new int[count];
        float area = a(points);
        // A zero or negative area (clockwise or degenerate input) gets reversed indices.
        if (0.0f < area) {
            for (int i = 0; i < count; i++) {
                indices[i] = i;
            }
        } else {
            for (int i = 0; i < count; i++) {
                indices[i] = (count - 1) - i;
            }
        }
        // Guard against endless looping: after 2 × count tries with no ear the method returns
        // false. Triangles already added stay in the list.
        int remaining = count * 2;
        int u = count - 1;
        while (count > 2) {
            if (remaining <= 0) {
                return false;
            }
            remaining--;
            // Wraps u, v and w around the shrinking count.
            if (count <= u) {
                u = 0;
            }
            int v = u + 1;
            if (count <= v) {
                v = 0;
            }
            int w = v + 1;
            if (count <= w) {
                w = 0;
            }
            if (a(points, u, v, w, count, indices)) {
                int first = indices[u];
                int second = indices[v];
                int third = indices[w];
                list.add(points[first]);
                list.add(points[second]);
                list.add(points[third]);
                // Shifts the later positions left over v, which drops the ear's middle vertex.
                int target = v;
                for (int source = v + 1; source < count; source++) {
                    indices[target] = indices[source];
                    target++;
                }
                count--;
                // The guard is reset after each success, sized to the new count.
                remaining = count * 2;
            }
            // After a removal, position v now holds the former w.
            u = v;
        }
        return true;
    }
}
