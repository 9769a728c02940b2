/*
 * Defines a binder interface for SSL support: reading and setting an integer mode, handing over a
 * certificate byte array with a sequence number to get an int back, and fetching a public key
 * object. Stub decodes each transaction by code on the receiving side, checks the interface token,
 * reads arguments in the order Proxy wrote them and writes a no-exception marker followed by any
 * result. Proxy mirrors this on the calling side with blocking transact calls and recycles both
 * parcels in finally. The public key travels as a presence flag followed by the fields written by
 * ParcelableSslPublickey.writeToParcel, which its CREATOR reads back in the same order.
 */
package anetwork.channel.aidl.ssl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;


public interface ParcelableSslCallback extends IInterface {
   ParcelableSslPublickey getPublicKey() throws RemoteException;

   int getSslMode() throws RemoteException;

   int putCertificate(byte[] cert, int seqnum) throws RemoteException;

   void setSslMode(int sslMode) throws RemoteException;

   public abstract class Stub extends Binder implements ParcelableSslCallback {
      private static final String DESCRIPTOR = "anetwork.channel.aidl.ssl.ParcelableSslCallback";
      /**
       * The codes do not follow declaration order.
       */
      static final int TRANSACTION_getPublicKey = 4;
      /**
       * Proxy sends these values and onTransact switches on them; renumbering one side only would
       * call the wrong method with misread arguments.
       */
      static final int TRANSACTION_getSslMode = 1;
      static final int TRANSACTION_putCertificate = 3;
      static final int TRANSACTION_setSslMode = 2;

      public Stub() {
         super();
         // Registration under the descriptor is what lets asInterface return this object directly
         // to callers in the same process.
         this.attachInterface(this, "anetwork.channel.aidl.ssl.ParcelableSslCallback");
      }

      /**
       * Null binder gives null, a local binder gives the Stub itself, and any other gets a new
       * Proxy wrapper on each call.
       */
      public static ParcelableSslCallback asInterface(IBinder obj) {
         ParcelableSslCallback callback;
         if(obj == null) {
            callback = null;
         }
         else {
            IInterface iface = obj.queryLocalInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
            if(iface != null && iface instanceof ParcelableSslCallback) {
               callback = (ParcelableSslCallback)iface;
            }
            else {
               callback = new Proxy(obj);
            }

         }

         return callback;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         boolean handled = true;
         switch(code) {
            case TRANSACTION_getSslMode: {
               data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               // The code parameter is reused to hold the mode before it is written to the reply.
               code = this.getSslMode();
               reply.writeNoException();
               reply.writeInt(code);
               break;
            }
            case TRANSACTION_setSslMode: {
               data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               // setSslMode returns nothing, so the reply holds only the no-exception marker.
               this.setSslMode(data.readInt());
               reply.writeNoException();
               break;
            }
            case TRANSACTION_putCertificate: {
               data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               // Java evaluates arguments left to right, so the array is read before the sequence
               // number, matching the order Proxy.putCertificate wrote them.
               code = this.putCertificate(data.createByteArray(), data.readInt());
               reply.writeNoException();
               reply.writeInt(code);
               break;
            }
            case TRANSACTION_getPublicKey: {
               data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               ParcelableSslPublickey publicKey = this.getPublicKey();
               reply.writeNoException();
               // A leading 1 or 0 marks whether a key follows, so a null key crosses the binder as
               // null.
               if(publicKey != null) {
                  reply.writeInt(1);
                  // ParcelableSslPublickey.writeToParcel does not look at the flags, so the key's
                  // fields are written the same way whatever flag is passed.
                  publicKey.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
               }
               else {
                  reply.writeInt(0);
               }

               break;
            }
            // Answered with the descriptor.
            case IBinder.INTERFACE_TRANSACTION: {
               reply.writeString("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               break;
            }
            default: {
               // Unknown codes go to Binder's default handling, whose result tells the caller
               // whether the code was consumed.
               handled = super.onTransact(code, data, reply, flags);
            }
         }

         return handled;
      }

      private static class Proxy implements ParcelableSslCallback {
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
            return "anetwork.channel.aidl.ssl.ParcelableSslCallback";
         }

         @Override
         public ParcelableSslPublickey getPublicKey() throws RemoteException {
            // Stays null when the presence flag read below is 0.
            ParcelableSslPublickey result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               this.mRemote.transact(TRANSACTION_getPublicKey, data, reply, 0);
               reply.readException();
               // Reads the presence flag written by onTransact; a nonzero flag is followed by the
               // key's fields.
               if(reply.readInt() != 0) {
                  // CREATOR delegates to readFromParcel, which reads lengths, bytes, sequence
                  // number and error code in the order writeToParcel wrote them.
                  result = ParcelableSslPublickey.CREATOR.createFromParcel(reply);
               }
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public int getSslMode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int result;
            try {
               data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               this.mRemote.transact(TRANSACTION_getSslMode, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public int putCertificate(byte[] cert, int seqnum) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int result;
            try {
               data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               // writeByteArray writes the array's length before its bytes, so createByteArray on
               // the other side rebuilds it, and a null cert arrives as null.
               data.writeByteArray(cert);
               data.writeInt(seqnum);
               this.mRemote.transact(TRANSACTION_putCertificate, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public void setSslMode(int sslMode) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
               data.writeInt(sslMode);
               this.mRemote.transact(TRANSACTION_setSslMode, data, reply, 0);
               // Only checks for a remote exception; no result follows in the reply.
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
