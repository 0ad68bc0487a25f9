/*
 * Uses the same parcel layout as BlackListData with a timestamp added to each item, and is the
 * type BlockHistoryActivity loads from storage, trims with removeAll and writes back. Item defines
 * equals over number, label and timestamp, so list removal matches items by value rather than by
 * identity.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class BlockedData implements Parcelable {
   public static final BlockedCreator CREATOR = new BlockedCreator(null);
   /**
    * Items in stored order; BlockHistoryActivity groups them by their formatted timestamp.
    */
   public final ArrayList<Item> items = new ArrayList<>();

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      Preconditions.checkParameterIsNotNull(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Written as a typed list so createFromParcel can rebuild it element by element with
      // Item.CREATOR.
      dest.writeTypedList(this.items);
   }

   public static final class BlockedCreator implements Parcelable.Creator {
      public BlockedCreator(ConstructorMarker marker) {
      }

      @Override
      public Object createFromParcel(Parcel source) {
         Preconditions.checkParameterIsNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkParameterIsNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
         BlockedData data = new BlockedData();
         // Reads back as many items as writeToParcel wrote, each through Item.CREATOR.
         source.readTypedList(data.items, BlockedData.Item.CREATOR);
         return data;
      }

      @Override
      public Object[] newArray(int size) {
         return new BlockedData[size];
      }
   }

   public static final class Item implements Parcelable {
      public static final ItemCreator CREATOR = new ItemCreator(null);
      public final String number;
      public String label;
      /**
       * Compared in equals; BlockHistoryActivity wraps it in a Date to choose the item's group, so
       * it is treated as epoch milliseconds.
       */
      public long timestamp;

      public Item(String number, String label, long timestamp) {
         Preconditions.checkParameterIsNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkParameterIsNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.number = number;
         this.label = label;
         this.timestamp = timestamp;
      }

      /**
       * All three fields must match. BlockHistoryActivity's removeAll calls this on each stored
       * item, so a removed item is deleted from storage only when its number, label and timestamp
       * are identical.
       */
      @Override
      public boolean equals(Object other) {
         if (!(other instanceof Item)) {
            return false;
         }
         Item item = (Item) other;
         return number.equals(item.number) && label.equals(item.label) && timestamp == item.timestamp;
      }

      @Override
      public int hashCode() {
         // Leaves label out, which still keeps the contract because equal items share number and
         // timestamp; items that differ only by label hash alike. Example: number "5" (hash 53)
         // with timestamp 0 gives 53*31+0 = 1643.
         return number.hashCode() * 31 + Long.hashCode(timestamp);
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         Preconditions.checkParameterIsNotNull(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
         dest.writeString(this.number);
         dest.writeString(this.label);
         // The order number, label, timestamp must match the reads in
         // ItemCreator.createFromParcel.
         dest.writeLong(this.timestamp);
      }

      public static final class ItemCreator implements Parcelable.Creator {
         public ItemCreator(ConstructorMarker marker) {
         }

         @Override
         public Object createFromParcel(Parcel source) {
            Preconditions.checkParameterIsNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String rawNumber = source.readString();
            // Null strings become empty so that the constructor checks pass; the timestamp is a
            // primitive and cannot read back as null.
            String number = rawNumber == null ? "" : rawNumber;
            String rawLabel = source.readString();
            String label = rawLabel != null ? rawLabel : "";
            long timestamp = source.readLong();
            return new Item(number, label, timestamp);
         }

         @Override
         public Object[] newArray(int size) {
            return new Item[size];
         }
      }
   }
}
