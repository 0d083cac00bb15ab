package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the vehicleStatus table. No code reads or writes its columns, so it holds the row id only.
 */
public class VehicleStatusRecord extends IdParcelRecord {

    public static final Parcelable.Creator<VehicleStatusRecord> CREATOR = new VehicleStatusRecordParcelCreator();

    VehicleStatusRecord() {
        super(CDCommContract.uri("vehicleStatus"));
    }

    VehicleStatusRecord(Parcel parcel) {
        super(CDCommContract.uri("vehicleStatus"), parcel);
    }

    public static ActiveRecordFactory getFactory() {
        return new IdRecordMapper() {
            @Override
            ActiveRecord newRecord() {
                return new VehicleStatusRecord();
            }
        };
    }
}
