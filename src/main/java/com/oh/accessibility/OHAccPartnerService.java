package com.oh.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oh.accessibility.service.OHAccessibilityService;

import nc.renaelcrepus.tna.cleaner.AccessibilityCallback2;
import nc.renaelcrepus.tna.cleaner.HandlerHolder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.RemoteService;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class OHAccPartnerService extends Service {

    public PartnerBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new PartnerBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;
    }


    public static final class PartnerBinder extends RemoteService.ServiceStub {

        @Override
        public int registerCallback(AccessibilityCallback2 callback) {
            Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            OHAccessibilityService.Companion companion = OHAccessibilityService.Companion;
            Preconditions.checkNotNullParameter(callback,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            synchronized (OHAccessibilityService.listeners) {
                // ids wrap around after 10000
                if (++OHAccessibilityService.activeId > 10000) {
                    OHAccessibilityService.activeId = 0;
                }
                OHAccessibilityService.listeners.put(OHAccessibilityService.activeId, new HandlerHolder<>(callback, null));
                return OHAccessibilityService.activeId;
            }
        }

        @Override
        public boolean isEnabled() {
            OHAccessibilityService.Companion companion = OHAccessibilityService.Companion;
            boolean connected = true;
            if (OHAccessibilityService.instance == null) {
                connected = false;
            }
            return connected;
        }

        @Override
        public boolean hasFeature(int action) {
            OHAccessibilityService.Companion companion = OHAccessibilityService.Companion;
            AccessibilityService service = OHAccessibilityService.instance;
            return service == null ? false : service.performGlobalAction(action);
        }

        @Override
        public void setMode(int id) {
            OHAccessibilityService.Companion companion = OHAccessibilityService.Companion;
            synchronized (OHAccessibilityService.listeners) {
                OHAccessibilityService.listeners.remove(id);
            }
        }
    }
}
