// Stand-in for Minecraft's Style: a colour and the set formats of a text.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Set<ChatFormatting> formats) {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, Set.of());

    /** applyFormat: a colour replaces the colour, RESET clears all, a format is added */
    public Style m_131157_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.m_126664_()) return new Style(f, formats);
        Set<ChatFormatting> set = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        set.add(f);
        return new Style(color, Set.copyOf(set));
    }
}
