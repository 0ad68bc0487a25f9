package nc.renaelcrepus.tna.cleaner;

/** Makes the platform's source of random numbers; {@link RequestFactory} gives a thread-local one. */
public class RequestFactoryBase {
    public RandomSource createRandom() {
        return RandomSource.DEFAULT;
    }
}
