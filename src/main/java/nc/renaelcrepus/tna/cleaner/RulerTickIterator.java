/*
 * Generates ruler ticks lazily for a RulerView.UnitScale, from value 0 upward until a tick's pixel
 * position would pass limit. next mutates and returns one shared Tick, so callers must read it
 * before calling again. unitType 0 steps by quarters, and 1 steps by tenths.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.minitools.ruler.RulerView;

import java.util.Iterator;

public class RulerTickIterator implements Iterator {

  public final RulerView.UnitScale ruler;
  public final int limit;
  public int index;
  public RulerView.UnitScale.Tick tick;

  public RulerTickIterator(RulerView.UnitScale ruler, int limit) {
    this.ruler = ruler;
    this.limit = limit;
    index = 0;
    this.tick = ruler.new Tick();
  }

  @Override
  public boolean hasNext() {
    float value = getUnitScale();
    int pixel = (int) (this.ruler.getPixelsPerUnit() * value);
    return pixel <= this.limit;
  }

  @Override
  public Object next() {
    tick.value = getUnitScale();
    tick.position = (int) (ruler.getPixelsPerUnit() * tick.value);
    tick.lengthFactor = calculateLengthFactorForTick(ruler, index);
    index++;
    return tick;
  }

  public final float getUnitScale() {
    int resolution = ruler.unitType;
    // Index 6 gives 1.5 for unitType 0. Any other unitType gives a step of 0, so hasNext stays
    // true whenever limit is at least 0.
    return index * (resolution == 0 ? 0.25f : (resolution == 1 ? 0.1f : 0f));
  }

  @Override
  public void remove() {
  }

  private static float calculateLengthFactorForTick(RulerView.UnitScale ruler, int i) {
    float lengthFactor;
    int resolution = ruler.unitType;
    if (resolution == 0) {
      // Indexes 0, 4, 8 are full length, 2 and 6 are 0.75, and odd indexes are 0.5.
      lengthFactor = i % 4 == 0 ? 1.0f : (i % 2 != 0 ? 0.5f : 0.75f);
    } else {
      lengthFactor = resolution != 1 ? 0.0f : i % 10 == 0 ? 1.0f : i % 5 == 0 ? 0.75f : 0.5f;
    }
    return lengthFactor;
  }
}
