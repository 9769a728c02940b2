/*
 * Defines a Binder interface with one call, sendEvent, which takes a string and returns a string.
 * Stub is the receiving side: subclasses implement sendEvent, and onTransact unpacks incoming
 * calls into it. asInterface hands back the local object when the binder is in the same process,
 * and otherwise wraps it in RemoteProxy, which packs the call into Parcels and sends it across.
 * Both sides rely on the same descriptor string and transaction code.
 */
package com.taobao.statistic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public  interface TAAPService extends IInterface
{
  public abstract String sendEvent(String event)
    throws RemoteException;

  static abstract class Stub extends Binder
    implements TAAPService
  {
    private static final String DESCRIPTOR = "com.taobao.statistic.TAAPService";
    /**
     * Equals IBinder.FIRST_CALL_TRANSACTION, the lowest code free for user calls.
     */
    static final int TRANSACTION_sendEvent = 1;

    public Stub()
    {
      // Registering under the descriptor lets queryLocalInterface in asInterface find this object
      // and skip the proxy.
      attachInterface(this, "com.taobao.statistic.TAAPService");
    }

    public static TAAPService asInterface(IBinder binder)
    {
      TAAPService service;
      if (binder == null)
        service = null;
      else
      {
        IInterface iface = binder.queryLocalInterface("com.taobao.statistic.TAAPService");
        if ((iface != null) && ((iface instanceof TAAPService)))
          service = (TAAPService)iface;
        else
          service = new RemoteProxy(binder);
      }
      return service;
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled = true;
      // The read and write order here must mirror
      // RemoteProxy.sendEvent: token then string in, no-exception marker then string out.
      switch (code)
      {
      default:
        // Any code not matched below goes to Binder's default handling, whose result is returned.
        handled = super.onTransact(code, data, reply, flags);
        break;
      case TRANSACTION_sendEvent:
        data.enforceInterface("com.taobao.statistic.TAAPService");
        String result = sendEvent(data.readString());
        reply.writeNoException();
        reply.writeString(result);
        break;
      // It replies with the descriptor, and handled stays true.
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("com.taobao.statistic.TAAPService");
      }
      return handled;
    }

    private static class RemoteProxy
      implements TAAPService
    {
      private IBinder mRemote;

      RemoteProxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      @Override
      public String sendEvent(String event)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.taobao.statistic.TAAPService");
          data.writeString(event);
          // Flags 0 make a blocking two-way call, so this waits for the reply.
          this.mRemote.transact(TRANSACTION_sendEvent, data, reply, 0);
          // Rethrows any exception the remote side wrote, before the result string is read.
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          // Both Parcels are recycled in finally, so they go back to the pool even when transact
          // or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
