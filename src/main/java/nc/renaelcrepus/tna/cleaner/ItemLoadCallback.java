/*
 * Forwards item events from a remote service to an ItemCollection.Callback while the owner's
 * loading flag is set. On connection it either posts a whole-list refresh when loading is already
 * off, or registers a remote stub over the shared item list. Per-item updates and removals pass
 * through only while loading stays true. moveItem, swapItems, a failed registration and a
 * disconnect each clear the flag with compareAndSet, so only the first of them posts its final
 * notice. Every listener call runs on owner.handler, and a null listener is skipped.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.RemoteException;

import java.util.List;

public class ItemLoadCallback implements ServiceConnector.Listener {
    public final ItemCollection owner;
    public final ItemCollection.Callback listener;
    public final List items;
    /**
     * Holder whose listener is removed from the ServiceConnector singleton once this load ends, so
     * no later connection events reach this callback.
     */
    public final ServiceConnector.ListenerHolder task;

    public ItemLoadCallback(ItemCollection owner, ItemCollection.Callback listener, List items, ServiceConnector.ListenerHolder task) {
        this.owner = owner;
        this.listener = listener;
        this.items = items;
        this.task = task;
    }

    @Override
    public void onConnected(IRemoteService service) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // If loading was already cleared, nothing is registered; the whole range 0 to items.size()
        // is refreshed and the listener is removed from inside the posted runnable.
        if (!owner.loading.get()) {
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRangeChanged(0, items.size());
                    ServiceConnector.SingletonHolder.INSTANCE.removeListener(task.listener);
                }
            });
            return;
        }
        try {
            service.registerCallback(items, new RemoteUpdateService.Stub() {
                @Override
                public void updateItem(final int index, final boolean field, final String content) {
                    // Once loading is cleared, updates that are still arriving are dropped rather
                    // than posted.
                    if (owner.loading.get())
                        owner.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null)
                                    listener.onItemUpdated(index, field, content);
                            }
                        });
                }

                @Override
                public void removeItem(final int index) {
                    if (owner.loading.get())
                        owner.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // Removing index 0 yields onListEmpty followed by
                                    // onItemRemoved(0); removing index 3 yields only
                                    // onItemRemoved(3).
                                    if (index == 0)
                                        listener.onListEmpty();
                                    listener.onItemRemoved(index);
                                }
                            }
                        });
                }

                @Override
                public void moveItem(final int start, final int count) {
                    // compareAndSet lets only the first terminal event post; if swapItems already
                    // cleared the flag, this call skips the range notice but still unregisters
                    // below.
                    if (owner.loading.compareAndSet(true, false))
                        owner.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onRangeChanged(start, count);
                            }
                        });
                    // Unregistering happens whether or not this call won the flag, so any terminal
                    // event detaches the listener.
                    ServiceConnector.SingletonHolder.INSTANCE.removeListener(task.listener);
                }

                @Override
                public void swapItems(int one, int two) {
                    if (owner.loading.compareAndSet(true, false))
                        owner.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onItemsSwapped();
                            }
                        });
                    ServiceConnector.SingletonHolder.INSTANCE.removeListener(task.listener);
                }
            });
        } catch (RemoteException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String content = StringDecoder.decode(new byte[]{}, new byte[]{});
            content += e;
            // A failed registration ends loading and refreshes the full list, the same as a
            // connection that finds loading already off.
            if (owner.loading.compareAndSet(true, false))
                owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onRangeChanged(0, items.size());
                    }
                });
            ServiceConnector.SingletonHolder.INSTANCE.removeListener(task.listener);
        }
    }

    @Override
    public void onDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A disconnect during loading ends it and refreshes the full list; if loading had already
        // ended, only the unregister runs.
        if (owner.loading.compareAndSet(true, false))
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRangeChanged(0, items.size());
                }
            });
        ServiceConnector.SingletonHolder.INSTANCE.removeListener(task.listener);
    }
}
