// Stand-in for Sodium's options screen: a button per page, then the chosen page's options as
// toggles "<name>: ON|OFF". Pressing a toggle sets the option through its binding and then saves
// it through its storage, as Sodium's Apply does (the older pages gather storages in a set).
package net.caffeinemc.mods.sodium.client.gui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.caffeinemc.mods.sodium.client.gui.options.Option;
import net.caffeinemc.mods.sodium.client.gui.options.OptionGroup;
import net.caffeinemc.mods.sodium.client.gui.options.OptionPage;
import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SodiumOptionsGUI extends Screen {
    private record Toggle(Component name, Supplier<Boolean> value, Consumer<Boolean> binding, Runnable save) {
    }

    private record Page(Component name, List<Toggle> toggles) {
    }

    private final Screen prevScreen;
    private final List<Page> pages;
    private Page current;

    private SodiumOptionsGUI(Screen prevScreen, List<Page> pages) {
        super(Component.literal("Sodium Options"));
        this.prevScreen = prevScreen;
        this.pages = pages;
        this.current = pages.get(0);
    }

    /** The 0.7 config: Sodium's general page, then the pages of each config API user. */
    public static SodiumOptionsGUI create(Screen prevScreen) {
        ConfigBuilder builder = new ConfigBuilder();
        List<OptionPageBuilder> built = new ArrayList<>(List.of(new SodiumConfigBuilder().buildGeneralPage(builder)));
        for (ConfigEntryPoint user : FabricLoader.getInstance().getEntrypoints("sodium:config_api_user", ConfigEntryPoint.class)) {
            user.registerConfigLate(builder);
        }
        builder.mods.stream().map(mod -> mod.pages).forEach(built::addAll);
        List<Page> pages = new ArrayList<>();
        for (OptionPageBuilder page : built) {
            List<Toggle> toggles = new ArrayList<>();
            for (OptionGroupBuilder group : page.groups) {
                group.options.forEach(option -> toggles.add(new Toggle(option.name, option.getter, option.setter, option.storageHandler)));
            }
            pages.add(new Page(page.name, toggles));
        }
        return new SodiumOptionsGUI(prevScreen, pages);
    }

    /** The older option pages: the page that SodiumGameOptionPages.general() returns. */
    @SuppressWarnings("unchecked")
    public static SodiumOptionsGUI createLegacy(Screen prevScreen) {
        OptionPage page = SodiumGameOptionPages.general();
        List<Toggle> toggles = new ArrayList<>();
        for (OptionGroup group : page.getGroups()) {
            for (Option<?> option : group.getOptions()) {
                Option<Boolean> toggle = (Option<Boolean>) option;
                toggles.add(new Toggle(toggle.getName(), toggle::getValue, toggle::setValue, () -> {
                    // Apply gathers the changed options' storages in a set and saves each once.
                    Set<OptionStorage<?>> dirty = new HashSet<>();
                    dirty.add(toggle.getStorage());
                    dirty.forEach(OptionStorage::save);
                }));
            }
        }
        return new SodiumOptionsGUI(prevScreen, List.of(new Page(page.getName(), toggles)));
    }

    @Override
    protected void init() {
        for (Page page : pages) {
            addRenderableWidget(Button.builder(page.name(), button -> {
                current = page;
                init(minecraft, width, height);
            }).build());
        }
        for (Toggle toggle : current.toggles()) {
            // Each press applies and saves at once here, while Sodium's own screen keeps the
            // change pending until Apply is pressed.
            addRenderableWidget(Button.builder(label(toggle), button -> {
                toggle.binding().accept(!toggle.value().get());
                toggle.save().run();
                button.setMessage(label(toggle));
            }).build());
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> minecraft.setScreen(prevScreen)).build());
    }

    private static Component label(Toggle toggle) {
        return Component.translatable("options.generic_value", toggle.name(),
            Component.translatable(toggle.value().get() ? "options.on" : "options.off"));
    }
}
