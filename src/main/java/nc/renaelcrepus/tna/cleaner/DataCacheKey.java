/*
 * Feeds both wrapped keys into a shared MessageDigest, source key first, and defines equality and
 * hashing over the same pair, so that keys that are equal also produce equal digests.
 */
package nc.renaelcrepus.tna.cleaner;

import java.security.MessageDigest;

/**
 * Combines a source key and a signature into one cache key.
 */

public final class DataCacheKey implements Key {

  public final Key sourceKey;
  public final Key signature;

  public DataCacheKey(Key sourceKey, Key signature) {
    this.sourceKey = sourceKey;
    this.signature = signature;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // The order matters: swapping these two calls changes the digest for the same pair of keys.
    sourceKey.updateDigest(messageDigest);
    signature.updateDigest(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DataCacheKey) {
      DataCacheKey other = (DataCacheKey) o;
      // Both fields must be non-null, since equals and hashCode call methods on them directly.
      return sourceKey.equals(other.sourceKey)
          && signature.equals(other.signature);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    // For example, part hashes 2 and 5 give 31*2+5 = 67, while the swapped pair gives 31*5+2 =
    // 157.
    result = 31 * result + signature.hashCode();
    return result;
  }

  @Override
  public String toString() {

    return "DataCacheKey{"
        + "sourceKey=" + sourceKey
        + ", signature=" + signature
        + '}';
  }
}
