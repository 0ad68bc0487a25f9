package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

/* Lambda that invokes the wrapped function and returns UnitValue.INSTANCE */
public final class UnitFunctionWrapper extends Lambda implements ValueProvider<UnitValue> {

  public final ValueProvider<?> function;

  @Override
  public UnitValue get() {
    function.get();
    return UnitValue.INSTANCE;
  }

  public UnitFunctionWrapper(ValueProvider<?> function) {
    super(0);
    this.function = function;
  }
}
