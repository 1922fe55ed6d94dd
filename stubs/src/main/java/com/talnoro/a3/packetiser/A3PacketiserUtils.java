// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.talnoro.a3.packetiser.allbytes.AllAvailableBytesPacketiser;
import com.talnoro.a3.packetiser.delim.DelimPacketiser;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;

/** Factories over the core packetiser types and the ones plug-ins register. */
public class A3PacketiserUtils {
    private static final Map<String, Supplier<Packetiser>> CORE = new LinkedHashMap<>();
    private static final Map<String, PacketiserPlugin> PLUGINS = new LinkedHashMap<>();

    static {
        CORE.put(AllAvailableBytesPacketiser.TYPE, AllAvailableBytesPacketiser::new);
        CORE.put(SplitTokenPacketiser.TYPE, SplitTokenPacketiser::new);
        CORE.put(DelimPacketiser.TYPE, DelimPacketiser::new);
    }

    /** The host registers each packetiser plug-in under its factory type. */
    public static void register(PacketiserPlugin plugin) {
        PLUGINS.put(plugin.getFactoryType(), plugin);
    }

    public static PacketiserPlugin getPlugin(String type) {
        return PLUGINS.get(type);
    }

    public static PacketiserFactory getFactoryForAllTypes() {
        return getFactoryForCoreTypesPlusNames(AllAvailableBytesPacketiser.TYPE, PLUGINS.keySet().toArray(new String[0]));
    }

    public static PacketiserFactory getFactoryForCoreTypesPlusNames(String defaultType, String[] names) {
        return getFactoryForCoreTypesWithMods(defaultType, names, new String[0]);
    }

    /** The core types less the removed ones, plus the named plug-in types. */
    public static PacketiserFactory getFactoryForCoreTypesWithMods(String defaultType, String[] added, String[] removed) {
        Map<String, Supplier<Packetiser>> types = new LinkedHashMap<>(CORE);
        for (String name : added) {
            PacketiserPlugin plugin = PLUGINS.get(name);
            if (plugin != null) {
                types.put(name, plugin::createPacketiser);
            }
        }
        types.keySet().removeAll(Arrays.asList(removed));
        return new PacketiserFactory(types, defaultType);
    }
}
