/*
 * Defines a binder interface that delivers string messages across processes and lets a caller ask
 * whether a given listener matches the receiving one. Stub wraps a local implementation: each
 * incoming transaction is matched on its code, checked against the interface token, unpacked from
 * the Parcel and dispatched to onMsg or equalListener, and any result is written to the reply.
 * asInterface returns the local object when the binder lives in the same process and otherwise
 * wraps it in a Proxy, which packs the same arguments in the same order, calls transact and reads
 * the reply. Proxy and Stub must agree on codes, token and field order, or calls read the wrong
 * data.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public interface ParcelableMsgListener extends IInterface {
   boolean equalListener(ParcelableMsgListener listener) throws RemoteException;

   void onMsg(String msg) throws RemoteException;

   public abstract class Stub extends Binder implements ParcelableMsgListener {
      private static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableMsgListener";
      /**
       * Transaction codes shared by Proxy and onTransact; changing the value on one side only
       * routes calls to the wrong method.
       */
      static final int TRANSACTION_equalListener = 2;
      static final int TRANSACTION_onMsg = 1;

      public Stub() {
         super();
         // Registering this object under the descriptor lets queryLocalInterface in asInterface
         // find it, so same-process callers skip the Proxy.
         this.attachInterface(this, "anetwork.channel.aidl.ParcelableMsgListener");
      }

      /**
       * Returns null for a null binder, the object itself when the binder is local, and otherwise
       * a new Proxy on each call.
       */
      public static ParcelableMsgListener asInterface(IBinder obj) {
         ParcelableMsgListener listener;
         if(obj == null) {
            listener = null;
         }
         else {
            IInterface iface = obj.queryLocalInterface("anetwork.channel.aidl.ParcelableMsgListener");
            if(iface != null && iface instanceof ParcelableMsgListener) {
               listener = (ParcelableMsgListener)iface;
            }
            else {
               listener = new Proxy(obj);
            }

         }

         return listener;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor;
         boolean handled = true;
         switch(code) {
            case TRANSACTION_onMsg: {
               // enforceInterface checks the token written by Proxy, so a parcel meant for another
               // interface throws instead of being misread.
               data.enforceInterface("anetwork.channel.aidl.ParcelableMsgListener");
               this.onMsg(data.readString());
               reply.writeNoException();
               break;
            }
            case TRANSACTION_equalListener: {
               data.enforceInterface("anetwork.channel.aidl.ParcelableMsgListener");
               // The binder read here goes back through asInterface, so a local wrapper arrives as
               // itself; the boolean is stored in the reused code variable as 1 or 0.
               code = this.equalListener(Stub.asInterface(data.readStrongBinder())) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(code);
               break;
            }
            // Answering the interface query with the descriptor lets the platform check which
            // interface this binder implements.
            case IBinder.INTERFACE_TRANSACTION: {
               descriptor = "anetwork.channel.aidl.ParcelableMsgListener";
               reply.writeString(descriptor);
               break;
            }
            default: {
               // Unknown codes go to Binder's default handling, whose return value tells the
               // caller whether the code was consumed.
               handled = super.onTransact(code, data, reply, flags);
            }
         }

         return handled;
      }

      private static class Proxy implements ParcelableMsgListener {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            super();
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public boolean equalListener(ParcelableMsgListener listener) throws RemoteException {
            // Both parcels come from the pool and are recycled in finally, even when transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            IBinder binder = null;
            try {
               data.writeInterfaceToken("anetwork.channel.aidl.ParcelableMsgListener");
               // A null listener is sent as a null binder.
               if(listener != null) {
                  binder = listener.asBinder();
               }

               data.writeStrongBinder(binder);
               this.mRemote.transact(TRANSACTION_equalListener, data, reply, 0);
               // readException rethrows an exception reported by the remote side before the int is
               // read.
               reply.readException();
               // Any nonzero int counts as true, matching the 1 or 0 written in onTransact.
               if(reply.readInt() != 0) {
                  result = true;
               }
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public String getInterfaceDescriptor() {
            return "anetwork.channel.aidl.ParcelableMsgListener";
         }

         @Override
         public void onMsg(String msg) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("anetwork.channel.aidl.ParcelableMsgListener");
               data.writeString(msg);
               // Flags 0 makes this a blocking call, so the reply is filled and can be checked for
               // an exception once transact returns.
               this.mRemote.transact(TRANSACTION_onMsg, data, reply, 0);
               reply.readException();
            }
            finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }

}
