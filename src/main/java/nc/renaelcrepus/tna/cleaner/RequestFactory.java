/*
 * Factory whose createRandom returns a new DefaultRequest on each call.
 */
package nc.renaelcrepus.tna.cleaner;

public class RequestFactory
extends RequestFactoryBase {

  @Override
  public RandomSource createRandom() {
    return new DefaultRequest();
  }
}
