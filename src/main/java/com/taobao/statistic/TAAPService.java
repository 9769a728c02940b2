package com.taobao.statistic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public  interface TAAPService extends IInterface
{
  public abstract String sendEvent(String paramString)
    throws RemoteException;

  /**
   * Binder server side. Implementations supply sendEvent, and this class handles parceling for
   * remote callers.
   */
  static abstract class Stub extends Binder
    implements TAAPService
  {
    private static final String DESCRIPTOR = "com.taobao.statistic.TAAPService";
    static final int TRANSACTION_sendEvent = 1;

    public Stub()
    {
      // Registers this object under the descriptor so queryLocalInterface can return it to callers
      // in the same process.
      attachInterface(this, "com.taobao.statistic.TAAPService");
    }

    /**
     * Returns null for a null binder. In the same process it returns the local object itself, so
     * calls skip parceling. Otherwise it wraps the binder in a RemoteProxy.
     */
    public static TAAPService asInterface(IBinder paramIBinder)
    {
      TAAPService localTAAPService;
      if (paramIBinder == null)
        localTAAPService = null;
      else
      {
        IInterface localIInterface = paramIBinder.queryLocalInterface("com.taobao.statistic.TAAPService");
        if ((localIInterface != null) && ((localIInterface instanceof TAAPService)))
          localTAAPService = (TAAPService)localIInterface;
        else
          localTAAPService = new RemoteProxy(paramIBinder);
      }
      return localTAAPService;
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      boolean bool = true;
      // Code 1 is TRANSACTION_sendEvent. The read and write order here must mirror
      // RemoteProxy.sendEvent: token then string in, no-exception marker then string out.
      switch (paramInt1)
      {
      default:
        bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        break;
      case 1:
        // Throws if the caller did not write this descriptor as its interface token.
        paramParcel1.enforceInterface("com.taobao.statistic.TAAPService");
        String str = sendEvent(paramParcel1.readString());
        paramParcel2.writeNoException();
        paramParcel2.writeString(str);
        break;
      // IBinder.INTERFACE_TRANSACTION. It replies with the descriptor, and bool stays true.
      case 1598968902:
        paramParcel2.writeString("com.taobao.statistic.TAAPService");
      }
      return bool;
    }

    private static class RemoteProxy
      implements TAAPService
    {
      private IBinder mRemote;

      RemoteProxy(IBinder paramIBinder)
      {
        this.mRemote = paramIBinder;
      }

      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      /**
       * Sends one synchronous transaction (flags 0) and waits for the reply string.
       */
      @Override
      public String sendEvent(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.taobao.statistic.TAAPService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(1, localParcel1, localParcel2, 0);
          // Rethrows any exception that the remote side wrote instead of a result.
          localParcel2.readException();
          String str = localParcel2.readString();
          return str;
        }
        finally
        {
          // Runs on success and on failure alike, so both obtained parcels always return to the
          // pool.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
