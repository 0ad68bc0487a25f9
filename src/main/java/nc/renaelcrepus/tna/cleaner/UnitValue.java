/*
 * Singleton empty result shared through INSTANCE by providers that have nothing to return.
 */
package nc.renaelcrepus.tna.cleaner;

public final class UnitValue {

  public static final UnitValue INSTANCE = new UnitValue();

  @Override
  public String toString() {
    return "kotlin.Unit";
  }
}
