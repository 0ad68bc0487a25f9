/*
 * Orders the entries of the organizer settings list. An entry whose isAllowed() is false sorts
 * ahead of one whose isAllowed() is true. Entries with the same flag fall back to comparing their
 * app names through StringUtils.compare. A null on either side throws NullPointerException on
 * every path, so no result is ever returned for it.
 */
package com.oh.app.modules.notificationorganizer.activity;

import java.util.Comparator;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;

// Blocked apps come first, then apps are ordered by name ignoring case.
public final class OrganizerComparator implements Comparator {
    @Override
    public int compare(Object item, Object other) {
        OrganizerSettingActivity.ListItem listItem = (OrganizerSettingActivity.ListItem) item;
        OrganizerSettingActivity.ListItem otherItem = (OrganizerSettingActivity.ListItem) other;
        if (listItem != null) {
            OrganizerSettingActivity.AppItem appItem = (OrganizerSettingActivity.AppItem) listItem;
            // Example: a blocked entry against an allowed one returns -1, so the blocked one is
            // placed first. Two blocked entries fall through to the name comparison.
            if (!appItem.isAllowed()) {
                if (otherItem == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (((OrganizerSettingActivity.AppItem) otherItem).isAllowed()) {
                    return -1;
                }
            }
            if (appItem.isAllowed()) {
                if (otherItem == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (!((OrganizerSettingActivity.AppItem) otherItem).isAllowed()) {
                    return 1;
                }
            }
            // Reached only when both flags match, so the names alone decide the order.
            String appName = appItem.getAppName();
            if (otherItem != null) {
                return StringUtils.compare(appName, ((OrganizerSettingActivity.AppItem) otherItem).getAppName(), true);
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
