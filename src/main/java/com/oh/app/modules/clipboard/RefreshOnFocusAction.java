/*
 * Wraps ClipboardManagerActivity's list refresh as a zero-argument ValueProvider, which
 * onWindowFocusChanged hands to AdTracker.syncClipboard.
 */
package com.oh.app.modules.clipboard;

import kotlin.jvm.internal.FunctionReferenceImpl;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

public final class RefreshOnFocusAction extends FunctionReferenceImpl implements ValueProvider<UnitValue> {
    public RefreshOnFocusAction(Object obj) {
        super(0, obj, ClipboardManagerActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override // nc.renaelcrepus.tna.cleaner.ValueProvider
    public Object get() {
        // receiver is the object given to the constructor, so it must be a
        // ClipboardManagerActivity or this cast fails.
        ClipboardManagerActivity.callRefreshList((ClipboardManagerActivity) this.receiver);
        return UnitValue.INSTANCE;
    }
}
