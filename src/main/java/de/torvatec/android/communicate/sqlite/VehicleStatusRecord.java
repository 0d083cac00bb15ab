package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the vehicleStatus table. No code reads or writes its columns, so it holds the row id only.
 */
public class VehicleStatusRecord extends b implements Parcelable {

    public static final Parcelable.Creator<VehicleStatusRecord> CREATOR = new VehicleStatusRecordParcelCreator();

    VehicleStatusRecord() {
        super(CDCommContract.uri("vehicleStatus"));
    }

    VehicleStatusRecord(Parcel parcel) {
        this();
        setId(parcel.readLong());
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new VehicleStatusRecord();
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
    }
}
