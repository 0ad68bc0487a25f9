package com.oh.app.modules.notificationorganizer.activity;

import java.util.Comparator;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;

// Blocked apps come first, then apps are ordered by name ignoring case.
public final class OrganizerComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        OrganizerSettingActivity.ListItem listItem = (OrganizerSettingActivity.ListItem) obj;
        OrganizerSettingActivity.ListItem listItem2 = (OrganizerSettingActivity.ListItem) obj2;
        if (listItem != null) {
            OrganizerSettingActivity.AppItem appItem = (OrganizerSettingActivity.AppItem) listItem;
            if (!appItem.isAllowed()) {
                if (listItem2 == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (((OrganizerSettingActivity.AppItem) listItem2).isAllowed()) {
                    return -1;
                }
            }
            if (appItem.isAllowed()) {
                if (listItem2 == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (!((OrganizerSettingActivity.AppItem) listItem2).isAllowed()) {
                    return 1;
                }
            }
            String appName = appItem.getAppName();
            if (listItem2 != null) {
                return StringUtils.compare(appName, ((OrganizerSettingActivity.AppItem) listItem2).getAppName(), true);
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
