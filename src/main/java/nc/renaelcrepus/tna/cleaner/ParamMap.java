package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

/** A RemoteConfig that get params directly from a Map. */
public class ParamMap extends RemoteConfig {

    public ParamMap(Map<String, ?> params) {
        super(params);
    }
}
