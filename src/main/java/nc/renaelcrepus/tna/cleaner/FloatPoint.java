/*
 * A serializable pair of float coordinates that compares and hashes by value.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.Serializable;

public class FloatPoint implements Serializable {
  public float pointX;
  public float pointY;

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (FloatPoint.class != obj.getClass())
      return false;
    FloatPoint other = (FloatPoint) obj;
    // Compares bit patterns rather than using ==, so NaN equals NaN and 0.0f differs from -0.0f,
    // which keeps equals consistent with hashCode.
    if (Float.floatToIntBits(pointX) != Float.floatToIntBits(other.pointX))
      return false;
    if (Float.floatToIntBits(pointY) != Float.floatToIntBits(other.pointY))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + Float.floatToIntBits(pointX);
    result = prime * result + Float.floatToIntBits(pointY);
    return result;
  }

  @Override
  public String toString() {
    // Formats the point as (x,y); for example, x 1.5 and y 2.0 give (1.5,2.0).
    return StringUtils2.newBuilder("(").append(pointX).append(",").append(pointY).append(")").toString();
  }
}
