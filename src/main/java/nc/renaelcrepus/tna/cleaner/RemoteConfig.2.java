package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

// Класс RemoteConfig, расширяющий ReadOnlyConfigStore, со значениями из map
// с ключами типа String и значениями любого типа.
public class RemoteConfig extends ReadOnlyConfigStore {
    
    // Конструктор, передающий map в базовый класс.
    public RemoteConfig(Map<String, ?> configMap) {
        super(configMap);
    }
}
