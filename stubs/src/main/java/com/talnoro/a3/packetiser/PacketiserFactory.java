// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.talnoro.config.Config;

/** Creates packetisers of the types it offers, by type name; an unknown type gives null. */
public class PacketiserFactory {
    private final Map<String, Supplier<Packetiser>> m_types;
    private final String m_defaultType;

    PacketiserFactory(Map<String, Supplier<Packetiser>> types, String defaultType) {
        m_types = types;
        m_defaultType = defaultType;
    }

    public List<String> getTypes() {
        return List.copyOf(m_types.keySet());
    }

    public String getDefaultType() {
        return m_defaultType;
    }

    /** The packetiser named by the config's type key, restored from the config. */
    public Packetiser create(Config config) {
        if (config == null) {
            return null;
        }
        return create(config.getString(Packetiser.TYPE_CONFIG), config);
    }

    public Packetiser create(String type) {
        Supplier<Packetiser> supplier = type == null ? null : m_types.get(type);
        return supplier == null ? null : supplier.get();
    }

    public Packetiser create(String type, Config config) {
        Packetiser packetiser = create(type);
        if (packetiser != null && config != null) {
            packetiser.restoreState(config);
        }
        return packetiser;
    }
}
