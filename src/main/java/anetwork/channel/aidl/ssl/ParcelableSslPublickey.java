/*
 * Carries a public key, two byte arrays plus an int sequence number and error code, across binder
 * calls. writeToParcel writes each array as an int length followed by the array, using a single 0
 * for null or empty, then the two ints; readFromParcel reads the same layout back, and the static
 * CREATOR routes the platform's unparceling through it. Sequence number defaults to 1 and error
 * code to -1 until they are set or read.
 */
package anetwork.channel.aidl.ssl;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

import mtopsdk.common.util.TBSdkLog;

public class ParcelableSslPublickey implements Parcelable {
    private static final String TAG = "ANet.SSL-ParcelablePublickey";
    public static final Creator<ParcelableSslPublickey> CREATOR;
    /**
     * Set only by writeToParcel, to the parcel's total data size afterwards, and returned by
     * describeContents.
     */
    private int dataSize;
    public byte[] exponent;
    public int errorCode;
    public byte[] module;
    public int versionSeqNum;

    static {
        CREATOR = new Creator<ParcelableSslPublickey>() {
            @Override
            public ParcelableSslPublickey createFromParcel(Parcel parcel) {
                return ParcelableSslPublickey.readFromParcel(parcel);
            }

            @Override
            public ParcelableSslPublickey[] newArray(int size) {
                return new ParcelableSslPublickey[size];
            }
        };
    }

    public ParcelableSslPublickey() {
        this.versionSeqNum = 1;
        this.errorCode = -1;
    }

    /**
     * The defaults assigned first are immediately overwritten by the arguments.
     */
    public ParcelableSslPublickey(byte[] module, byte[] exponent, int seqnum, int errorCode) {
        this.versionSeqNum = 1;
        this.errorCode = -1;
        this.module = module;
        this.exponent = exponent;
        this.versionSeqNum = seqnum;
        this.errorCode = errorCode;
    }

    public static ParcelableSslPublickey readFromParcel(Parcel parcel) {
        ParcelableSslPublickey publicKey = new ParcelableSslPublickey();
        try {
            // A positive length is followed by the array as writeByteArray wrote it, and
            // readByteArray fills an array of that exact size; a zero length leaves the field
            // null, so an empty array sent from the other side comes back as null.
            int moduleLength = parcel.readInt();
            if (moduleLength > 0) {
                publicKey.module = new byte[moduleLength];
                parcel.readByteArray(publicKey.module);
            }
            int exponentLength = parcel.readInt();
            if (exponentLength > 0) {
                publicKey.exponent = new byte[exponentLength];
                parcel.readByteArray(publicKey.exponent);
            }
            publicKey.versionSeqNum = parcel.readInt();
            publicKey.errorCode = parcel.readInt();
        } catch (Throwable th) {
            TBSdkLog.e(TAG, "[readFromParcel]", th);
        }
        return publicKey;
    }

    @Override
    public int describeContents() {
        return this.dataSize;
    }

    @Override
    public String toString() {
        // Module bytes are shown as text in the default charset, while the exponent is shown as a
        // list of numbers.
        return "ParcelableSslPublickey [module=" + (this.module == null ? "" : new String(this.module)) + ", exponent=" + Arrays.toString(this.exponent) + ", seqnum=" + this.versionSeqNum + ", error=" + this.errorCode + ", dataSize=" + this.dataSize + "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            try {
                // Null and empty arrays both become a single 0 with no array after it, matching
                // the positive-length check in readFromParcel.
                if (this.module == null || this.module.length == 0) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(this.module.length);
                    parcel.writeByteArray(this.module);
                }
                if (this.exponent == null || this.exponent.length == 0) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(this.exponent.length);
                    parcel.writeByteArray(this.exponent);
                }
                parcel.writeInt(this.versionSeqNum);
                parcel.writeInt(this.errorCode);
            } catch (Throwable th) {
                TBSdkLog.e(TAG, "[writeToParcel]", th);
            } finally {
                // Runs even after a failure and records the whole parcel's size, which includes
                // anything written before this object, not only this key's bytes.
                this.dataSize = parcel.dataSize();
            }
        }
    }
}
