// Stand-in for Patchouli's IVariable: a template value, held as JSON.
package vazkii.patchouli.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface IVariable {
    JsonElement unwrap();

    default String asString() {
        return unwrap().getAsString();
    }

    static IVariable wrap(String value) {
        JsonElement json = new JsonPrimitive(value);
        return () -> json;
    }
}
