/*
 * Gson deserializer that reads a UsuarioMobileDto either under a "UsuarioMobileDto" key or as the
 * object itself.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.dto.UsuarioMobileDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UsuarioMobileDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement jsonElement = json.getAsJsonObject();
        // When the key is present its value is parsed; otherwise the whole object is; non-object
        // input throws.
        JsonElement jsonElement1 = (json.getAsJsonObject().get("UsuarioMobileDto") != null) ? json.getAsJsonObject().get("UsuarioMobileDto") : jsonElement;

        // A new default Gson does the parse, so the call does not loop back into this
        // deserializer.
        Gson gson = new Gson();
        return gson.fromJson(jsonElement1, UsuarioMobileDto.class);
    }
}
