// Stand-in for Goety's ModKeybindings: only what goety_integration calls.
package com.Polarice3.Goety.init;

import net.minecraft.client.KeyMapping;

/** Goety's key bindings; index 3 opens the brewing of the worn witch robe. */
public class ModKeybindings {
    public static final KeyMapping[] keyBindings = {
            new KeyMapping("key.goety.wand", 'Z', "key.goety.category"),
            new KeyMapping("key.goety.bag", 'X', "key.goety.category"),
            new KeyMapping("key.goety.focus", 'C', "key.goety.category"),
            new KeyMapping("key.goety.brew", 'V', "key.goety.category")
    };
}
