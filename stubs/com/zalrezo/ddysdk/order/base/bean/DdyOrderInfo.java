// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): an order, i.e. one cloud phone
// rented by one user.
package com.zalrezo.ddysdk.order.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DdyOrderInfo implements Parcelable {
    public long OrderId;
    public String UCID;
    public String DeviceToken;

    public DdyOrderInfo() {
    }

    protected DdyOrderInfo(Parcel in) {
        OrderId = in.readLong();
        UCID = in.readString();
        DeviceToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(OrderId);
        dest.writeString(UCID);
        dest.writeString(DeviceToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DdyOrderInfo> CREATOR = new Creator<DdyOrderInfo>() {
        @Override
        public DdyOrderInfo createFromParcel(Parcel in) { return new DdyOrderInfo(in); }

        @Override
        public DdyOrderInfo[] newArray(int size) { return new DdyOrderInfo[size]; }
    };

    @Override
    public String toString() {
        return "DdyOrderInfo{OrderId=" + OrderId + ", UCID=" + UCID + "}";
    }
}
