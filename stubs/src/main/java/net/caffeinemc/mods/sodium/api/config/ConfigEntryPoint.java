// Stand-in for Sodium's config API entrypoint ("sodium:config_api_user" in fabric.mod.json).
package net.caffeinemc.mods.sodium.api.config;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;

public interface ConfigEntryPoint {
    void registerConfigLate(ConfigBuilder builder);
}
