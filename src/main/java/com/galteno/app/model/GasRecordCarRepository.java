/*
 * Static helpers around a single cached list of GasRecordCar objects, stored under the key
 * "cache_gasrecordcar" in a subdirectory of the same name. loadActiveCars filters out deleted
 * cars. loadLocals builds on it to return the first active car's fuel records, minus those flagged
 * "-1".
 */
package com.galteno.app.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class GasRecordCarRepository {
    /**
     * Returns null, not an empty list, when there is no active car, when the first one is null, or
     * when its record list is null. For example, records flagged "0", "-1" and null give a list of
     * the first and the third.
     */
    public static ArrayList loadLocals(Context context) {
        List activeCars = GasRecordCarRepository.loadActiveCars(context);
        if (activeCars == null || activeCars.isEmpty() || activeCars.get(0) == null) {
            return null;
        }
        List locals = ((GasRecordCar) activeCars.get(0)).getGasRecordList();
        ArrayList keptLocals = new ArrayList();
        if (locals == null) {
            return null;
        }
        int size = locals.size();
        for (int i = 0; i < size; i++) {
            GasRecordLocal gasRecordLocal = (GasRecordLocal) locals.get(i);
            if (!"-1".equals(gasRecordLocal.getSyncFlag())) {
                keptLocals.add(gasRecordLocal);
            }
        }
        return keptLocals;
    }

    public static void saveCars(ArrayList carList, Context context) {
        // Overwrites the whole stored list, deleted cars included, under the one fixed key.
        new ArrayListCache("cache_gasrecordcar", context).put("cache_gasrecordcar", carList);
    }

    public static List loadActiveCars(Context context) {
        List list = (List) new ArrayListCache("cache_gasrecordcar", context).get("cache_gasrecordcar");
        // Never null: a missing or empty stored list yields an empty list.
        List activeCars = new ArrayList();
        if (!(list == null || list.size() == 0)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (!((GasRecordCar) list.get(i)).isDeleted()) {
                    activeCars.add(list.get(i));
                }
            }
        }
        return activeCars;
    }

    public static List loadCars(Context context) {
        // Unlike loadActiveCars, this returns the stored list as get gives it, deleted cars
        // included.
        return (List) new ArrayListCache("cache_gasrecordcar", context).get("cache_gasrecordcar");
    }
}
