/*
 * Gson deserializer that returns an Obra from the "Obra" member when present, otherwise from the
 * whole object.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.model.Obra;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ObraDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement content = json.getAsJsonObject();

        // A non-object input makes getAsJsonObject throw; a JSON null member makes the result
        // null.
        if (json.getAsJsonObject().get("Obra") != null) {
            content = json.getAsJsonObject().get("Obra");
        }

        Gson gson = new Gson();
        return gson.fromJson(content, Obra.class);
    }
}
