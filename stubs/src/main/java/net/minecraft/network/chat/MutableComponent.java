// Stand-in for Minecraft's MutableComponent: literal text or a translation key with arguments, plus siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    /** getStyle */
    public Style m_7383_() {
        return style;
    }

    /** withStyle(format) */
    public MutableComponent m_130940_(ChatFormatting format) {
        this.style = style.m_131157_(format);
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    protected String ownString() {
        if (key == null) return text;
        String template = Language.m_128107_().m_6834_(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try {
            // Uses String.format, which also takes %d and other conversions that the game's own
            // parser, limited to %s, rejects.
            return String.format(template, shown);
        } catch (java.util.IllegalFormatException e) {
            return template;
        }
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownString());
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(text, m.text) && Objects.equals(key, m.key)
                && java.util.Arrays.deepEquals(args, m.args) && siblings.equals(m.siblings) && style.equals(m.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
