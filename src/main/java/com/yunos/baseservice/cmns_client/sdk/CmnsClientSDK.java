/*
 * Binder interface exposing two calls, a connection check and a device-token lookup. Stub is the
 * service-side base: it receives transactions in onTransact, checks the interface token, runs the
 * subclass's isConnected or getDeviceToken and writes the result into the reply. Proxy is the
 * client side: it writes the same token, sends the matching transaction code and reads the result
 * back. asInterface chooses between the two, returning the local object when the binder lives in
 * this process and a Proxy otherwise.
 */
package com.yunos.baseservice.cmns_client.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


/**
 * AIDL stub接口
 */
public interface CmnsClientSDK extends IInterface {
    public static abstract class Stub
            extends Binder implements CmnsClientSDK {

        private static final String DESCRIPTOR = "com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK";

        /**
         * Proxy and Stub must agree on these codes; renumbering them on one side only would make
         * calls run the wrong method.
         */
        static final int TRANSACTION_isConnected = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getDeviceToken = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself, which lets asInterface skip the Proxy in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static CmnsClientSDK asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && ((iin instanceof CmnsClientSDK))) {
                return (CmnsClientSDK) iin;
            }
            // The binder is remote or implements another interface, so calls are marshalled
            // through a Proxy.
            return new Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    // Codes that are not handled here fall back to the Binder default.
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isConnected:
                    // Rejects a parcel whose leading token is not DESCRIPTOR, matching the
                    // writeInterfaceToken call in Proxy.
                    data.enforceInterface(DESCRIPTOR);
                    boolean connected = isConnected();
                    // The no-exception header must come before the value because Proxy calls
                    // readException before reading the result.
                    reply.writeNoException();
                    // A boolean travels as an int: 1 for true and 0 for false.
                    reply.writeInt(connected ? 1 : 0);
                    return true;
                case TRANSACTION_getDeviceToken:
                    data.enforceInterface(DESCRIPTOR);
                    String token = getDeviceToken();
                    reply.writeNoException();
                    reply.writeString(token);
                    return true;
            }
        }

        private static class Proxy
                implements CmnsClientSDK {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public boolean isConnected()
                    throws RemoteException {
                // Any nonzero int reads as true; for example 1 and 2 both give true, and only 0
                // gives false.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_isConnected, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    if (value == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    // Runs on every path, including when transact or readException throws, so both
                    // pooled parcels are always returned.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getDeviceToken()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDeviceToken, data, reply, 0);
                    reply.readException();
                    String token = reply.readString();
                    return token;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public abstract boolean isConnected()
            throws RemoteException;

    public abstract String getDeviceToken()
            throws RemoteException;
}
