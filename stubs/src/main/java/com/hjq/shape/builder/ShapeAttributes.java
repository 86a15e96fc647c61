// Replacement for the ShapeView (com.hjq.shape) library (no registry serves it), written from the app's calls.
package com.hjq.shape.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Reads XML attributes by name (ids looked up in the app's resources, so no R is needed). */
final class ShapeAttributes {
    private static final Map<String, Integer> IDS = new HashMap<>();
    private final TypedArray array;
    private final int[] index;

    ShapeAttributes(Context context, AttributeSet attrs, String[] names) {
        index = new int[names.length];
        Arrays.fill(index, -1);
        if (attrs == null) {
            array = null;
            return;
        }
        int[] ids = new int[names.length];
        int count = 0;
        for (int i = 0; i < names.length; i++) {
            ids[i] = id(context, names[i]);
            if (ids[i] != 0) count++;
        }
        int[] sorted = new int[count];
        int n = 0;
        for (int id : ids) {
            if (id != 0) sorted[n++] = id;
        }
        Arrays.sort(sorted);
        for (int i = 0; i < names.length; i++) {
            index[i] = ids[i] == 0 ? -1 : Arrays.binarySearch(sorted, ids[i]);
        }
        array = count == 0 ? null : context.obtainStyledAttributes(attrs, sorted);
    }

    private static synchronized int id(Context context, String name) {
        String key = context.getPackageName() + ":" + name;
        Integer id = IDS.get(key);
        if (id == null) {
            id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            IDS.put(key, id);
        }
        return id;
    }

    boolean has(int which) {
        return array != null && index[which] >= 0 && array.hasValue(index[which]);
    }

    Integer color(int which) {
        return has(which) ? array.getColor(index[which], 0) : null;
    }

    int dimension(int which, int fallback) {
        return has(which) ? array.getDimensionPixelSize(index[which], fallback) : fallback;
    }

    int integer(int which, int fallback) {
        return has(which) ? array.getInt(index[which], fallback) : fallback;
    }

    void recycle() {
        if (array != null) array.recycle();
    }
}
