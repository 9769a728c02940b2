/*
 * Defines a one-method Binder interface, call taking a string, with a local Stub and remote Proxy
 * pair. A client hands an IBinder to Stub.asInterface, which returns the in-process implementation
 * if one is attached under the descriptor and otherwise wraps the binder in a Proxy. The proxy
 * writes the interface token and the string into a parcel and sends it as TRANSACTION_call. The
 * receiving Stub's onTransact checks the token, reads the string and passes it to the subclass's
 * call.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public interface IWeekup extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements
                                                   IWeekup {

        /**
         * Written as the token by the proxy and checked by enforceInterface in onTransact, so both
         * ends must use the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.android.internal.telephony.IWeekup";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.android.internal.telephony.IWeekup
         * interface, generating a proxy if needed.
         */
        public static com.android.internal.telephony.IWeekup asInterface(
            IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj
                    .queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds an object only when the binder was attached in this
            // process, in which case calls skip parceling entirely.
            if (((iin != null) && (iin instanceof com.android.internal.telephony.IWeekup))) {
                return ((com.android.internal.telephony.IWeekup) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query so a remote caller can identify which
                // interface this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_call: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.call(_arg0);
                    // Marks success; the proxy's readException rethrows any exception the reply
                    // carries instead.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements
                                   com.android.internal.telephony.IWeekup {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void call(String aid) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(aid);
                    mRemote.transact(Stub.TRANSACTION_call, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * First user transaction code; proxy and stub must agree on this value for dispatch to
         * reach call.
         */
        static final int TRANSACTION_call = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void call(String aid) throws RemoteException;
}
