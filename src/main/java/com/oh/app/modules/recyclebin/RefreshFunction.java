/*
 * Wraps RecycleBinActivity as a zero-argument Kotlin function reference, and onCreate gives one to
 * each PhotoGroup. get() runs onRefresh on the bound activity, recomputing its check state and
 * empty screen, and returns UnitValue.
 */
package com.oh.app.modules.recyclebin;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RefreshFunction extends FunctionReferenceImpl implements ValueProvider<UnitValue> {
   @Override
   public UnitValue get() {
      RecycleBinActivity.onRefresh((RecycleBinActivity)this.receiver);
      return UnitValue.INSTANCE;
   }

   /**
    * Arity 0 and the receiver are passed up so that get() can cast the receiver back to the
    * activity.
    */
   public RefreshFunction(Object receiver) {
      super(0, receiver, RecycleBinActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
   }
}
