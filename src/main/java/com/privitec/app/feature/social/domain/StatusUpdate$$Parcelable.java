/*
 * Parceler wrapper that lets a StatusUpdate cross Android Parcel boundaries. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read, which
 * flatten and rebuild the object field by field through its getters and setters. The identity map
 * lets an instance met twice in one pass be written once and then referenced by key. write and
 * read must keep exactly the same field order and encodings, or every value after the first
 * mismatch is misread.
 */
package com.privitec.app.feature.social.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StatusUpdate$$Parcelable implements Parcelable, ParcelWrapper<StatusUpdate>
{
  private StatusUpdate statusUpdate;

  public static final Parcelable.Creator<StatusUpdate$$Parcelable> CREATOR = new Parcelable.Creator<StatusUpdate$$Parcelable>() {

    @Override
    public StatusUpdate$$Parcelable createFromParcel(Parcel parcel) {
      return new StatusUpdate$$Parcelable(StatusUpdate$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public StatusUpdate$$Parcelable[] newArray(int size) {
      return new StatusUpdate$$Parcelable[size];
    }
  };

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    StatusUpdate$$Parcelable.write(this.statusUpdate, parcel, flags, new IdentityCollection());
  }

  /**
   * If this instance was already written in the same pass, only its key is written; getKey returns
   * -1 when it was not, and put then assigns a new key that goes before the full field dump.
   */
  public static void write(StatusUpdate statusUpdate, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int key = identityMap.getKey(statusUpdate);
    if (key != -1) {
      parcel.writeInt(key);
    }
    else {
      parcel.writeInt(identityMap.put(statusUpdate));
      parcel.writeInt(statusUpdate.getRequestUpdates());
      parcel.writeInt(statusUpdate.getComments());
      parcel.writeString(statusUpdate.getTranslatedComment());
      parcel.writeInt(statusUpdate.getToZuluAccountId());
      parcel.writeString(statusUpdate.getSource());
      // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
      parcel.writeInt(statusUpdate.isTranslated() ? 1 : 0);
      parcel.writeString(statusUpdate.getType());
      parcel.writeLong(statusUpdate.getDateCreated());
      parcel.writeInt(statusUpdate.getFromZuluAccountId());
      parcel.writeInt(statusUpdate.isOwnEvent() ? 1 : 0);
      // A null like id is written as the single marker -1; otherwise 1 is written and then the
      // value, so 42 becomes 1, 42.
      if (statusUpdate.getLikeId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(statusUpdate.getLikeId().intValue());
      }
      parcel.writeString(statusUpdate.getName());
      parcel.writeString(statusUpdate.getComment());
      parcel.writeInt(statusUpdate.getId());
      parcel.writeInt(statusUpdate.getLikes());
    }
  }

  public StatusUpdate$$Parcelable(StatusUpdate statusUpdate)
  {
    this.statusUpdate = statusUpdate;
  }

  @Override
  public StatusUpdate getParcel()
  {
    return this.statusUpdate;
  }

  public static StatusUpdate read(Parcel parcel, IdentityCollection identityMap)
  {
    // The first int is either a key already seen in this pass, which returns the shared instance,
    // or the key for a new object.
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A key that is reserved but not yet filled means that object is still being built, so
      // returning it would hand out a half-made instance.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (StatusUpdate)identityMap.get(key);
    }

    int index = identityMap.reserve();
    StatusUpdate statusUpdate = new StatusUpdate();
    identityMap.put(index, statusUpdate);
    statusUpdate.setRequestUpdates(parcel.readInt());
    statusUpdate.setComments(parcel.readInt());
    statusUpdate.setTranslatedComment(parcel.readString());
    statusUpdate.setToZuluAccountId(parcel.readInt());
    statusUpdate.setSource(parcel.readString());
    statusUpdate.setTranslated(parcel.readInt() == 1);
    statusUpdate.setType(parcel.readString());
    statusUpdate.setDateCreated(parcel.readLong());
    statusUpdate.setFromZuluAccountId(parcel.readInt());
    statusUpdate.setOwnEvent(parcel.readInt() == 1);
    // Reads the marker first and the value only after it, mirroring write: -1 yields null with one
    // int consumed, while 1 followed by 42 yields 42.
    Integer likeIdValue = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    statusUpdate.setLikeId(likeIdValue);
    statusUpdate.setName(parcel.readString());
    statusUpdate.setComment(parcel.readString());
    statusUpdate.setId(parcel.readInt());
    statusUpdate.setLikes(parcel.readInt());
    identityMap.put(key, statusUpdate);
    return statusUpdate;
  }
}
