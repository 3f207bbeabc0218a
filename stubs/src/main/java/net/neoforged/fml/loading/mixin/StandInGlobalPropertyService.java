// Stand-in for the loader's (FML's) Mixin global property store: a plain map.
package net.neoforged.fml.loading.mixin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class StandInGlobalPropertyService implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}
    private final Map<IPropertyKey, Object> map = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) map.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) {
        if (value == null) map.remove(key); else map.put(key, value);
    }
    @Override public <T> T getProperty(IPropertyKey key, T def) { T v = getProperty(key); return v != null ? v : def; }
    @Override public String getPropertyString(IPropertyKey key, String def) { Object v = map.get(key); return v != null ? v.toString() : def; }
}
