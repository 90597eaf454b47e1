/*
 * Buckets a collection into a HashMap keyed by whatever the caller's GroupBy callback returns for
 * each element, keeping elements with equal keys together in iteration order.
 */
package com.caldanor.icity.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupUtils {

    public static final <T extends Comparable<T>, D> Map<T, List<D>> group(
            Collection<D> origin,
            GroupBy<T> groupBy) {
        // Null or empty input yields null rather than an empty map, so callers must null-check the
        // result.
        if (origin == null || origin.isEmpty()) {
            return null;
        }

        if (groupBy == null) {
            return null;
        }

        Map<T, List<D>> result;
        D           item;
        Iterator<D> iterator = origin.iterator();
        List<D>     values;
        T           key;
        result = new HashMap<>();
        while (iterator.hasNext()) {
            item = iterator.next();
            key = groupBy.groupBy(item);
            // The list is stored when a key is first seen; later items are appended to that same
            // list in place, so no second put is needed.
            if (result.containsKey(key)) {
                values = result.get(key);
            } else {
                values = new ArrayList<>();
                result.put(key, values);
            }
            values.add(item);
        }

        return result;
    }

    public interface GroupBy<T> {
        T groupBy(Object item);
    }

}
