/*
 * Adds a borderless tick box to the General page that the Sodium options GUI's general() factory
 * returns, using reflection so nothing here links against those classes at compile time. After
 * general() returns, the page's groups are scanned in order. The first group containing the option
 * keyed options.fullscreen is rebuilt with the new option right after it, unless a group scanned
 * before it already holds options.fullscreenborderless. The new group list is written into the
 * existing page's fields when possible; otherwise a new page built from the same name replaces the
 * return value. The option's binding keeps BorderlessConfig, BorderlessScheduler and the vanilla
 * BorderlessOption in step.
 */
package me.valvavio.fullscreenborderless.mixin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import me.valvavio.fullscreenborderless.BorderlessConfig;
import me.valvavio.fullscreenborderless.BorderlessOption;
import me.valvavio.fullscreenborderless.BorderlessScheduler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
        "net.caffeinemc.mods.sodium.client.gui.SodiumGameOptionPages",
        "net.caffeinemc.mods.sodium.client.gui.options.SodiumGameOptionPages"
}, remap = false)
public abstract class SodiumGameOptionPagesMixin {
    @Unique
    private static final Logger LOGGER = LoggerFactory.getLogger("FullscreenBorderless");
    // Set after the first pass through the RETURN hook, so the activation message is logged once
    // per run.
    @Unique
    private static boolean loggedOnce = false;
    // Guards logDiagnostics so class lookups are reported at most once, even if building the
    // option fails on every call to general().
    @Unique
    private static boolean diagnosticLogged = false;

    // require = 0 on both hooks keeps a missing or changed general() signature from failing mixin
    // application.
    @Inject(method = "general()Lnet/caffeinemc/mods/sodium/client/gui/options/OptionPage;", at = @At("HEAD"), require = 0)
    private static void fullscreenborderless$logGeneralHead(CallbackInfoReturnable<Object> cir) {
        LOGGER.info("[Sodium] SodiumGameOptionPages.general() reached");
    }

    // cancellable is needed for setReturnValue at the end, which swaps in a new page when the
    // existing one cannot be edited.
    @Inject(method = "general()Lnet/caffeinemc/mods/sodium/client/gui/options/OptionPage;", at = @At("RETURN"), cancellable = true, require = 0)
    private static void fullscreenborderless$injectIntoGeneral(CallbackInfoReturnable<Object> cir) {
        if (!loggedOnce) {
            LOGGER.info("[Sodium] SodiumGameOptionPagesMixin active");
            loggedOnce = true;
        }

        Object page = cir.getReturnValue();
        if (page == null) {
            return;
        }

        // A missing getGroups method makes invoke return null, which fails the instanceof check
        // and leaves the page untouched, as does an empty list.
        Object groupsObj = invoke(page, "getGroups");
        if (!(groupsObj instanceof List<?> groups) || groups.isEmpty()) {
            return;
        }

        // Built before scanning so that a failure returns early with nothing rebuilt; the same
        // option object goes into whichever group receives it.
        Object borderless = createBorderlessOption();
        if (borderless == null) {
            return;
        }

        // newGroups mirrors groups one to one, replacing at most one entry; inserted records
        // whether the page will hold the option, either already present or newly added.
        List<Object> newGroups = new ArrayList<>(groups.size());
        boolean inserted = false;

        for (int gi = 0; gi < groups.size(); gi++) {
            Object group = groups.get(gi);
            // Null groups are carried over unchanged so positions in the list are preserved.
            if (group == null) {
                newGroups.add(group);
                continue;
            }

            Object optionsObj = invoke(group, "getOptions");
            if (!(optionsObj instanceof List<?> options)) {
                newGroups.add(group);
                continue;
            }
            
            // A group that already holds the borderless key is kept as is and marks the work done,
            // so no later group is rebuilt.
            if (containsOptionKey(options, "options.fullscreenborderless")) {
                newGroups.add(group);
                inserted = true;
                continue;
            }
            
            // Example: options [resolution, fullscreen, vsync] give index 1, so the rebuilt group
            // reads resolution, fullscreen, borderless, vsync.
            int fullscreenIndex = findOptionIndexByKey(options, "options.fullscreen");
            if (!inserted && fullscreenIndex >= 0) {
                Object newGroup = rebuildGroupWithInsertionAtIndex(options, borderless, fullscreenIndex);
                // If rebuilding fails, the original group is kept and inserted stays false, so a
                // later group with the fullscreen option can still be tried.
                if (newGroup != null) {
                    newGroups.add(newGroup);
                    inserted = true;
                    continue;
                }
            }
        
            newGroups.add(group);
        }

        // No group carried the fullscreen option, or every rebuild failed, so general()'s own page
        // is returned unchanged.
        if (!inserted) {
            return;
        }

        // Editing the existing page is tried first; only when its fields cannot be set is a
        // replacement page built from its name and the new groups.
        if (trySetPageGroups(page, newGroups)) {
            LOGGER.info("[Sodium] Injected borderless option into General (in-place)");
            return;
        }

        Object nameObj = invoke(page, "getName");
        Object newPage = createOptionPage(nameObj, newGroups);
        if (newPage != null) {
            cir.setReturnValue(newPage);
            LOGGER.info("[Sodium] Injected borderless option into General (new page)");
        }
    }

    // Tries the two builders in order and returns the first non-null result. When both fail it
    // warns on every call but runs diagnostics once, and the null result makes the caller leave
    // the page alone.
    @Unique
    private static Object createBorderlessOption() {
        Object built = tryBuildOption_07();
        if (built != null) {
            return built;
        }
        
        built = tryBuildOption_08();
        if (built == null) {
            LOGGER.warn("[Sodium] Failed to build borderless option");
            
            if (!diagnosticLogged) {
                logDiagnostics();
                diagnosticLogged = true;
            }
        }
        
        return built;
    }

    // Checks whether the four classes the builder needs can be loaded by this mixin's class loader
    // and logs each result; any missing class adds a note that the vanilla screen path supplies
    // the option instead.
    @Unique
    private static void logDiagnostics() {
        LOGGER.info("[Sodium] Running diagnostics...");
        
        ClassLoader cl = SodiumGameOptionPagesMixin.class.getClassLoader();
        
        String[] sodiumClasses = {
            "net.caffeinemc.mods.sodium.client.gui.options.OptionImpl",
            "net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage",
            "net.caffeinemc.mods.sodium.client.gui.options.control.TickBoxControl",
            "net.caffeinemc.mods.sodium.client.gui.options.Option"
        };
        
        boolean sodiumPresent = true;
        for (String className : sodiumClasses) {
            try {
                // Passing false for initialize only tests that the class loads, without running
                // its static initialiser.
                Class.forName(className, false, cl);
                LOGGER.info("[Sodium] ✓ Found: {}", className);
            } catch (ClassNotFoundException e) {
                LOGGER.warn("[Sodium] ✗ Missing: {}", className);
                sodiumPresent = false;
            }
        }
        
        if (!sodiumPresent) {
            LOGGER.info("[Sodium] Sodium mod does not appear to be installed. The borderless option will be added via vanilla integration instead.");
            LOGGER.info("[Sodium] To use Sodium integration, install Sodium from: https://modrinth.com/mod/sodium");
        }
    }

    // Builds a boolean option through OptionImpl.createBuilder with a stub storage, then sets
    // name, tooltip, control factory and binding before calling build. A ClassNotFoundException or
    // any other throwable is logged at debug level and turned into null so the caller can fall
    // back.
    @Unique
    private static Object tryBuildOption_07() {
        try {
            ClassLoader cl = SodiumGameOptionPagesMixin.class.getClassLoader();
            Class<?> optionImpl = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.OptionImpl", false, cl);
            Class<?> optionStorage = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage", false, cl);
            Class<?> tickBoxControl = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.control.TickBoxControl", false, cl);
            Class<?> option = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.Option", false, cl);

            Object storageProxy = createStorageProxy(cl, optionStorage);

            Method createBuilder = optionImpl.getMethod("createBuilder", Class.class, optionStorage);
            // boolean.class declares the option's value type; createBuilder is static, hence the
            // null receiver.
            Object builder = createBuilder.invoke(null, boolean.class, storageProxy);

            Object name = createText("options.fullscreenborderless");
            Object tooltip = createText("options.fullscreenborderless.tooltip");

            // createText returns null when no text class works; the matching setter call is then
            // skipped.
            if (name != null) {
                invoke(builder, "setName", name);
            }
            if (tooltip != null) {
                invoke(builder, "setTooltip", tooltip);
            }

            // Given the built option, constructs a TickBoxControl through its single Option-typed
            // constructor; a reflection failure yields null instead of an exception. invoke finds
            // setControl only if its parameter type accepts a java.util.function.Function.
            Function<Object, Object> controlFactory = opt -> {
                try {
                    Constructor<?> ctor = tickBoxControl.getConstructor(option);
                    return ctor.newInstance(opt);
                } catch (ReflectiveOperationException e) {
                    LOGGER.debug("[Sodium 0.7] Failed to create control", e);
                    return null;
                }
            };
            
            invoke(builder, "setControl", controlFactory);

            // Ignores the storage argument and writes the new value to three places: the config
            // flag, a scheduled window-mode change, and the vanilla option through its accessor,
            // so both settings screens show the same state.
            BiConsumer<Object, Boolean> setter = (storage, value) -> {
                BorderlessConfig.enabled = value;
                BorderlessScheduler.request(value);
                ((SimpleOptionAccessor) (Object) BorderlessOption.get()).fullscreenborderless$setValue(value);
            };

            // The tick box reads its state straight from the config flag, so it reflects changes
            // made through the vanilla option too.
            Function<Object, Boolean> getter = storage -> BorderlessConfig.enabled;

            // Matched by arity two, so setBinding's parameters must accept a BiConsumer and a
            // Function in that order.
            invoke(builder, "setBinding", setter, getter);

            // invoke turns a missing build method or an exception inside it into null, which the
            // caller treats as failure.
            Object result = invoke(builder, "build");
            if (result != null) {
                LOGGER.info("[Sodium] Successfully built option using Sodium 0.7 API");
            }
            return result;
        } catch (ClassNotFoundException e) {
            LOGGER.debug("[Sodium 0.7] Classes not found (expected if Sodium 0.7 not installed): {}", e.getMessage());
            return null;
        } catch (Throwable t) {
            LOGGER.debug("[Sodium 0.7] Failed to build option", t);
            return null;
        }
    }

    // Same steps as tryBuildOption_07, except the Option class is resolved inside the control
    // factory, so a missing Option class only breaks control creation rather than aborting the
    // build.
    @Unique
    private static Object tryBuildOption_08() {
        try {
            ClassLoader cl = SodiumGameOptionPagesMixin.class.getClassLoader();
            Class<?> optionImpl = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.OptionImpl", false, cl);
            Class<?> optionStorage = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage", false, cl);
            Class<?> tickBoxControl = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.control.TickBoxControl", false, cl);

            Object storageProxy = createStorageProxy(cl, optionStorage);

            Method createBuilder = optionImpl.getMethod("createBuilder", Class.class, optionStorage);
            Object builder = createBuilder.invoke(null, boolean.class, storageProxy);

            Object name = createText("options.fullscreenborderless");
            Object tooltip = createText("options.fullscreenborderless.tooltip");

            if (name != null) {
                invoke(builder, "setName", name);
            }
            if (tooltip != null) {
                invoke(builder, "setTooltip", tooltip);
            }

            Function<Object, Object> controlFactory = opt -> {
                try {
                    // ClassNotFoundException is a ReflectiveOperationException, so a failed lookup
                    // here is caught by the handler below and gives a null control.
                    Constructor<?> ctor = tickBoxControl.getConstructor(Class.forName("net.caffeinemc.mods.sodium.client.gui.options.Option", false, cl));
                    return ctor.newInstance(opt);
                } catch (ReflectiveOperationException e) {
                    LOGGER.debug("[Sodium 0.8] Failed to create control", e);
                    return null;
                }
            };
            
            invoke(builder, "setControl", controlFactory);

            BiConsumer<Object, Boolean> setter = (storage, value) -> {
                BorderlessConfig.enabled = value;
                BorderlessScheduler.request(value);
                ((SimpleOptionAccessor) (Object) BorderlessOption.get()).fullscreenborderless$setValue(value);
            };

            Function<Object, Boolean> getter = storage -> BorderlessConfig.enabled;

            invoke(builder, "setBinding", setter, getter);

            Object result = invoke(builder, "build");
            if (result != null) {
                LOGGER.info("[Sodium] Successfully built option using Sodium 0.8 API");
            }
            return result;
        } catch (ClassNotFoundException e) {
            LOGGER.debug("[Sodium 0.8] Classes not found (expected if Sodium 0.8 not installed): {}", e.getMessage());
            return null;
        } catch (Throwable t) {
            LOGGER.debug("[Sodium 0.8] Failed to build option", t);
            return null;
        }
    }

    /**
     * Storage proxy with no real data: getData yields null, hashCode and equals go by identity,
     * and every other call except save is a no-op. Values live in BorderlessConfig through the
     * option's binding, and save persists them.
     */
    @Unique
    private static Object createStorageProxy(ClassLoader cl, Class<?> optionStorage) {
        // Dispatch is by method name alone, so any overload of getData, save, hashCode or equals
        // takes the same branch.
        return Proxy.newProxyInstance(cl, new Class<?>[]{optionStorage}, (proxy, method, args) -> {
            if ("getData".equals(method.getName())) {
                return null;
            }
            if ("save".equals(method.getName())) {
                BorderlessConfig.save();
                return null;
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            if ("equals".equals(method.getName())) {
                // equals always receives one argument, so args[0] exists; comparison is by
                // reference.
                return proxy == args[0];
            }
            return null;
        });
    }

    // Looks up a public method matching name and argument types on the target's runtime class and
    // calls it. A null target, no match, or a ReflectiveOperationException (including an exception
    // thrown by the method itself) all give null, so callers cannot tell a null result from a
    // failure.
    @Unique
    private static Object invoke(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        Method match = findMethod(target.getClass(), name, args);
        if (match == null) {
            return null;
        }
        try {
            return match.invoke(target, args);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    // Returns the first public method, inherited ones included, with the given name and arity
    // whose parameters accept each non-null argument; a null argument matches any parameter.
    // Example: setName(text) matches setName(Component) when text's class implements Component.
    @Unique
    private static Method findMethod(Class<?> type, String name, Object... args) {
        Method[] methods = type.getMethods();
        for (Method method : methods) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != args.length) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < params.length; i++) {
                Object arg = args[i];
                if (arg == null) {
                    continue;
                }
                // Arguments arrive boxed, so a boolean parameter is compared as Boolean.class,
                // which accepts the autoboxed Boolean in args.
                Class<?> expected = wrapPrimitive(params[i]);
                if (!expected.isAssignableFrom(arg.getClass())) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                return method;
            }
        }
        return null;
    }

    // Maps each of the eight primitive types to its wrapper so isAssignableFrom can test boxed
    // arguments; reference types, and void.class, come back unchanged.
    @Unique
    private static Class<?> wrapPrimitive(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == char.class) {
            return Character.class;
        }
        return type;
    }

    // Copies the options in order into a new OptionGroup builder and adds borderless right after
    // position insertAfter. With three options, insertAfter 2 puts it last, while 3 never matches,
    // so null is returned; any reflective throw also gives null.
    @Unique
    private static Object rebuildGroupWithInsertionAtIndex(List<?> options, Object borderless, int insertAfter) {
        try {
            ClassLoader cl = SodiumGameOptionPagesMixin.class.getClassLoader();
            Class<?> optionGroup = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.OptionGroup", false, cl);
            Method createBuilder = optionGroup.getMethod("createBuilder");
            Object builder = createBuilder.invoke(null);

            boolean inserted = false;
            for (int i = 0; i < options.size(); i++) {
                Object opt = options.get(i);
                invoke(builder, "add", opt);
                if (!inserted && i == insertAfter) {
                    invoke(builder, "add", borderless);
                    inserted = true;
                }
            }

            if (!inserted) {
                return null;
            }

            // A missing or failing build yields null, and the caller then keeps the original
            // group.
            return invoke(builder, "build");
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Index of the first option whose name carries the translation key, or -1; a null option
    // cannot match because invoke returns null for a null target.
    @Unique
    private static int findOptionIndexByKey(List<?> options, String key) {
        for (int i = 0; i < options.size(); i++) {
            Object opt = options.get(i);
            if (hasOptionKey(opt, key)) {
                return i;
            }
        }
        return -1;
    }

    // Same test as findOptionIndexByKey, stopping at the first hit and reporting only whether one
    // exists.
    @Unique
    private static boolean containsOptionKey(List<?> options, String key) {
        for (Object opt : options) {
            if (hasOptionKey(opt, key)) {
                return true;
            }
        }
        return false;
    }

    // Reads the option's name, then tries getContents and, failing a match, getContent, each
    // expected to yield an object with getKey; covering both accessor names lets either text API
    // be matched.
    @Unique
    private static boolean hasOptionKey(Object option, String key) {
        Object name = invoke(option, "getName");
        if (name == null) {
            return false;
        }

        Object contents = invoke(name, "getContents");
        if (contents != null) {
            Object translatableKey = invoke(contents, "getKey");
            // key.equals(null) is false, so a missing getKey method counts as no match.
            if (key.equals(translatableKey)) {
                return true;
            }
        }

        Object legacyContent = invoke(name, "getContent");
        if (legacyContent != null) {
            Object translatableKey = invoke(legacyContent, "getKey");
            if (key.equals(translatableKey)) {
                return true;
            }
        }

        return false;
    }

    // Returns a translatable text for the key from whichever of the two text classes the class
    // loader finds, trying net.minecraft.network.chat.Component first; null if both fail.
    @Unique
    private static Object createText(String key) {
        try {
            ClassLoader cl = SodiumGameOptionPagesMixin.class.getClassLoader();
            try {
                Class<?> comp = Class.forName("net.minecraft.network.chat.Component", false, cl);
                Method translatable = comp.getMethod("translatable", String.class);
                return translatable.invoke(null, key);
            } catch (ClassNotFoundException ignored) {
                Class<?> text = Class.forName("net.minecraft.text.Text", false, cl);
                Method translatable = text.getMethod("translatable", String.class);
                return translatable.invoke(null, key);
            }
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Wraps the groups in a Guava ImmutableList and calls the first public two-argument
    // constructor whose parameters accept the name and that list; a null name matches any first
    // parameter. Null if none fits or any step throws.
    @Unique
    private static Object createOptionPage(Object name, List<Object> groups) {
        try {
            ClassLoader cl = SodiumGameOptionPagesMixin.class.getClassLoader();
            Class<?> optionPage = Class.forName("net.caffeinemc.mods.sodium.client.gui.options.OptionPage", false, cl);
            Class<?> immutableList = Class.forName("com.google.common.collect.ImmutableList", false, cl);
            Method copyOf = immutableList.getMethod("copyOf", Iterable.class);
            // ImmutableList.copyOf rejects null elements, so a group list that carried a null
            // group ends in the catch and gives null.
            Object immutableGroups = copyOf.invoke(null, groups);

            for (Constructor<?> ctor : optionPage.getConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                if (params.length == 2 && (name == null || params[0].isAssignableFrom(name.getClass()))
                        && params[1].isAssignableFrom(immutableGroups.getClass())) {
                    return ctor.newInstance(name, immutableGroups);
                }
            }

            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Overwrites the page's groups field and its options field so both include the new option;
    // both must be declared directly on the page's runtime class. Any failure returns false and
    // the caller builds a new page instead.
    @Unique
    private static boolean trySetPageGroups(Object page, List<Object> groups) {
        try {
            ClassLoader cl = SodiumGameOptionPagesMixin.class.getClassLoader();
            Class<?> immutableList = Class.forName("com.google.common.collect.ImmutableList", false, cl);
            Method copyOf = immutableList.getMethod("copyOf", Iterable.class);
            Object immutableGroups = copyOf.invoke(null, groups);

            // The options field holds every group's options flattened in order: groups [[a, b],
            // [c]] give [a, b, c].
            List<Object> options = new ArrayList<>();
            for (Object group : groups) {
                Object opts = invoke(group, "getOptions");
                if (opts instanceof List<?> list) {
                    options.addAll(list);
                }
            }
            Object immutableOptions = copyOf.invoke(null, options);

            Field groupsField = page.getClass().getDeclaredField("groups");
            groupsField.setAccessible(true);
            groupsField.set(page, immutableGroups);

            Field optionsField = page.getClass().getDeclaredField("options");
            optionsField.setAccessible(true);
            optionsField.set(page, immutableOptions);

            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
