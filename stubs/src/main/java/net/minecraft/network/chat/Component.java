// Stand-in for Minecraft's Component: literal and translatable text, with its JSON form.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;

public interface Component {
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    static MutableComponent literal(String text) {
        return MutableComponent.literal(text);
    }

    /** nullToEmpty */
    static Component m_130674_(String text) {
        return MutableComponent.literal(text == null ? "" : text);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    /** Components to and from JSON: {"text"} or {"translate", "with"}, "extra" siblings, style keys. */
    class Serializer {
        private Serializer() {
        }

        /** toJson */
        public static String m_130703_(Component component) {
            return toTree(component).toString();
        }

        /** fromJson: null for a null string */
        public static MutableComponent m_130701_(String json) {
            return json == null ? null : fromTree(JsonParser.parseString(json));
        }

        private static JsonElement toTree(Component c) {
            JsonObject obj = new JsonObject();
            if (!(c instanceof MutableComponent m)) {
                obj.addProperty("text", c.getString());
                return obj;
            }
            if (m.getKey() == null) {
                obj.addProperty("text", m.ownString());
            } else {
                obj.addProperty("translate", m.getKey());
                if (m.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.getArgs()) {
                        if (a instanceof Component ac) with.add(toTree(ac));
                        else with.add(String.valueOf(a));
                    }
                    obj.add("with", with);
                }
            }
            Style style = m.m_7383_();
            if (style.color() != null) obj.addProperty("color", style.color().name().toLowerCase(java.util.Locale.ROOT));
            // Keys come from the enum names, so underline is written as "underline", not the
            // game's "underlined".
            for (ChatFormatting f : style.formats()) obj.addProperty(f.name().toLowerCase(java.util.Locale.ROOT), true);
            if (!m.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                m.getSiblings().forEach(s -> extra.add(toTree(s)));
                obj.add("extra", extra);
            }
            return obj;
        }

        private static MutableComponent fromTree(JsonElement json) {
            if (json.isJsonPrimitive()) return MutableComponent.literal(json.getAsString());
            if (json.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement e : json.getAsJsonArray()) {
                    if (first == null) first = fromTree(e);
                    else first.m_7220_(fromTree(e));
                }
                if (first == null) throw new IllegalArgumentException("Unexpected empty array of components");
                return first;
            }
            JsonObject obj = json.getAsJsonObject();
            MutableComponent c;
            if (obj.has("text")) {
                c = MutableComponent.literal(obj.get("text").getAsString());
            } else if (obj.has("translate")) {
                Object[] args = new Object[0];
                if (obj.has("with")) {
                    JsonArray with = obj.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement a = with.get(i);
                        args[i] = a.isJsonPrimitive() ? a.getAsString() : fromTree(a);
                    }
                }
                c = MutableComponent.translatable(obj.get("translate").getAsString(), args);
            } else {
                // Keybind, score, selector and nbt objects also end up here, though the game reads
                // them.
                throw new IllegalArgumentException("Don't know how to turn " + json + " into a Component");
            }
            // Only named colours parse here; a "#rrggbb" value, which the game accepts, makes
            // valueOf throw IllegalArgumentException.
            if (obj.has("color")) c.m_130940_(ChatFormatting.valueOf(obj.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
            for (ChatFormatting f : ChatFormatting.values()) {
                String name = f.name().toLowerCase(java.util.Locale.ROOT);
                // Looks for "underline", the enum name, so the game's "underlined" key is ignored
                // in this stub.
                if (!f.m_126664_() && obj.has(name) && obj.get(name).getAsBoolean()) c.m_130940_(f);
            }
            if (obj.has("extra")) obj.getAsJsonArray("extra").forEach(e -> c.m_7220_(fromTree(e)));
            return c;
        }
    }
}
