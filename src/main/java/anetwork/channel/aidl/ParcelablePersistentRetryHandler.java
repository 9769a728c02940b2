/*
 * Exposes a single call that asks a binder object for a retry URL string. Stub receives the
 * transaction, checks the interface token, calls getRetryUrl and writes the string, possibly null,
 * after the no-exception marker. Proxy on the calling side writes only the token, waits for the
 * reply, rethrows any remote exception and reads the string back. asInterface chooses between the
 * local object and a Proxy depending on whether the binder is in the same process.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public interface ParcelablePersistentRetryHandler extends IInterface {
   String getRetryUrl() throws RemoteException;

   public abstract class Stub extends Binder implements ParcelablePersistentRetryHandler {
      private static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelablePersistentRetryHandler";
      /**
       * The only transaction code; Proxy.getRetryUrl and onTransact must use the same value.
       */
      static final int TRANSACTION_getRetryUrl = 1;

      public Stub() {
         super();
         this.attachInterface(this, "anetwork.channel.aidl.ParcelablePersistentRetryHandler");
      }

      /**
       * A null binder gives null, a binder registered in this process gives the Stub itself so
       * calls are direct, and any other gives a new Proxy.
       */
      public static ParcelablePersistentRetryHandler asInterface(IBinder obj) {
         ParcelablePersistentRetryHandler handler;
         if(obj == null) {
            handler = null;
         }
         else {
            IInterface iface = obj.queryLocalInterface("anetwork.channel.aidl.ParcelablePersistentRetryHandler");
            if(iface != null && iface instanceof ParcelablePersistentRetryHandler) {
               handler = (ParcelablePersistentRetryHandler)iface;
            }
            else {
               handler = new Proxy(obj);
            }

         }

         return handler;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String value;
         boolean handled = true;
         switch(code) {
            case TRANSACTION_getRetryUrl: {
               data.enforceInterface("anetwork.channel.aidl.ParcelablePersistentRetryHandler");
               // The result may be null; writeString carries that null across, and readString on
               // the calling side returns it.
               value = this.getRetryUrl();
               reply.writeNoException();
               reply.writeString(value);
               break;
            }
            // Reply with the descriptor so the caller can identify the interface.
            case IBinder.INTERFACE_TRANSACTION: {
               value = "anetwork.channel.aidl.ParcelablePersistentRetryHandler";
               reply.writeString(value);
               break;
            }
            default: {
               // Other codes fall through to Binder's handling, whose result is returned as is.
               handled = super.onTransact(code, data, reply, flags);
            }
         }

         return handled;
      }

      private static class Proxy implements ParcelablePersistentRetryHandler {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            super();
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "anetwork.channel.aidl.ParcelablePersistentRetryHandler";
         }

         @Override
         public String getRetryUrl() throws RemoteException {
            String result;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("anetwork.channel.aidl.ParcelablePersistentRetryHandler");
               // Blocking call with flags 0: the reply parcel is filled before transact returns.
               this.mRemote.transact(TRANSACTION_getRetryUrl, data, reply, 0);
               // Order matters: the exception header is read before the string, as onTransact
               // wrote them.
               reply.readException();
               result = reply.readString();
            }
            finally {
               // Recycled in finally so the pooled parcels are returned even if the call throws.
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }

}
