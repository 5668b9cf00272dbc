/*
 * Picks the object that holds the schedule restriction and maps it to RestricaoHorarioMobile with
 * a new default Gson, so adapters registered on the calling Gson are not used for it.
 */
package br.com.cyrorel.core.helper;

import br.com.cyrorel.core.model.RestricaoHorarioMobile;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Accepts {"RestricaoHorarioMobile": {...}} or a bare {...}. Any non-object JSON makes
 * getAsJsonObject() throw.
 */
public class RestricaoHorarioMobileDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement content = json.getAsJsonObject();

        // When the wrapper key exists, its value is parsed instead, so {"RestricaoHorarioMobile":
        // {...}} and {...} yield the same object.
        if (json.getAsJsonObject().get("RestricaoHorarioMobile") != null) {
            content = json.getAsJsonObject().get("RestricaoHorarioMobile");
        }

        Gson gson = new Gson();
        return gson.fromJson(content, RestricaoHorarioMobile.class);
    }
}
