/*
 * Abstract callback that receives a single result of type S.
 */
package nc.renaelcrepus.tna.cleaner;

public abstract class ValueCallback<S> {

    public abstract void onValue(S result);
}
