package nc.renaelcrepus.tna.cleaner;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BinderConnection implements ServiceConnection {
  public final ValueProvider<UnitValue> callback;

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(binder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    CacheTarget.service = RemoteCleaner.Stub.asInterface(binder);
    this.callback.get();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
    CacheTarget.service = null;
  }

  public BinderConnection(ValueProvider<UnitValue> callback) {
    this.callback = callback;
  }
}
