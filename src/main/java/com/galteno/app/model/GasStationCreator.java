/*
 * Rebuilds a GasStation from a Parcel by reading its fields one after another: strings, two
 * coordinates, two lists, a serialized discount flag and three more values. A Parcel carries no
 * field names, so the reads must follow exactly the order and types in which the parcel was
 * written.
 */
package com.galteno.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GasStationCreator implements Parcelable.Creator {
    GasStationCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        GasStation gasStation = new GasStation();
        gasStation.setStationId(parcel.readString());
        gasStation.setName(parcel.readString());
        gasStation.setAddress(parcel.readString());
        gasStation.setBrand(parcel.readString());
        gasStation.setPhone(parcel.readString());
        gasStation.setDistrict(parcel.readString());
        gasStation.setLat(parcel.readDouble());
        gasStation.setLng(parcel.readDouble());
        gasStation.setGasList(parcel.readArrayList(null));
        gasStation.setServices(parcel.readArrayList(null));
        // The discount flag is written as a serialized Boolean; a null there makes the unboxing
        // throw.
        gasStation.setDiscount(((Boolean) parcel.readSerializable()).booleanValue());
        gasStation.setStatus(parcel.readInt());
        gasStation.setRegion(parcel.readString());
        gasStation.setDistance(parcel.readInt());
        return gasStation;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GasStation[size];
    }
}
