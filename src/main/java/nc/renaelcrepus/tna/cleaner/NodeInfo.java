package nc.renaelcrepus.tna.cleaner;

import java.util.List;

/** An auto-action item that applies on this device, as {@link NodeFinder} picks it from a {@link ParsedConfig}. */
public class NodeInfo {
    public String title;
    public boolean matched;
    public String subtitle;
    public int offset;
    public int index;
    public List<Integer> ids;
}
