// Stand-in for the host program, which cannot be had here.
package com.talnoro.config;

import java.util.Collection;
import java.util.Iterator;

/** A named node of settings: string parameters and child nodes. */
public interface Config {
    void addChild(Config child);

    void clear();

    void copyTo(Config target);

    Config createNew(String name);

    Config createNew();

    boolean getBoolean(String key, boolean defaultValue);

    Config getChild(String name);

    Collection<Config> getChildren();

    Collection<Config> getChildrenCalled(String name);

    Iterator<Config> getChildren_iterator();

    <E extends Enum<E>> E getEnum(Class<E> type, String key, E defaultValue);

    int getInt(String key, int defaultValue);

    String getName();

    boolean getParameters_containsKey(String key);

    void getParameters_remove(String key);

    String getString(String key, String defaultValue);

    String getString(String key);

    boolean isNotEmpty();

    void removeChild(Config child);

    void set(String key, String value);

    void set(String key, int value);

    void set(String key, Object value);

    void set(String key, boolean value);

    void setName(String name);

    void setString(String key, String value);
}
