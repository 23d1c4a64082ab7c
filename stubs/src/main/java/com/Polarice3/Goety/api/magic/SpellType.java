// Stand-in for Goety's SpellType: only what goety_integration calls.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.Goety;
import java.util.ArrayList;
import java.util.List;

/**
 * The schools of magic. Goety's own values are the constants below; another mod adds its own with
 * {@link #create(String)} (e.g. {@code SpellType.create("INTEGRATION")}), after which
 * {@link #values()} lists it with the built-in ones.
 */
public final class SpellType {
    private static final List<SpellType> VALUES = new ArrayList<>();

    static {
        Goety.init();
    }

    public static final SpellType NONE = create("NONE");
    public static final SpellType NECROMANCY = create("NECROMANCY");
    public static final SpellType ILL = create("ILL");
    public static final SpellType NETHER = create("NETHER");
    public static final SpellType WILD = create("WILD");

    private final String name;

    private SpellType(String name) {
        this.name = name;
    }

    /** Adds a spell type; a name may be added once only. */
    public static synchronized SpellType create(String name) {
        for (SpellType type : VALUES) {
            if (type.name.equals(name)) throw new IllegalArgumentException("Duplicate spell type " + name);
        }
        SpellType type = new SpellType(name);
        VALUES.add(type);
        return type;
    }

    public static synchronized SpellType[] values() {
        return VALUES.toArray(new SpellType[0]);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
