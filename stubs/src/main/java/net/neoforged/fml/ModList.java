// Stand-in for FML's ModList: the mods the loader found.
package net.neoforged.fml;

import java.util.List;
import java.util.Optional;

public class ModList {
    private static ModList instance = new ModList(List.of());
    private final List<ModContainer> mods;

    ModList(List<ModContainer> mods) { this.mods = mods; }

    static void set(List<ModContainer> mods) { instance = new ModList(mods); }

    public static ModList get() { return instance; }

    public boolean isLoaded(String modId) { return getModContainerById(modId).isPresent(); }

    public Optional<ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }
}
