/*
 * Gson deserializer for LocalizacaoMobileDto that unwraps the "localizacaoMobileDto" member if
 * present, or else parses the whole object.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.dto.LocalizacaoMobileDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LocalizacaoMobileDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement content = json.getAsJsonObject();

        // The key is case-sensitive. The input must be a JSON object, or getAsJsonObject throws
        // IllegalStateException.
        if (json.getAsJsonObject().get("localizacaoMobileDto") != null) {
            content = json.getAsJsonObject().get("localizacaoMobileDto");
        }

        Gson gson = new Gson();
        return gson.fromJson(content, LocalizacaoMobileDto.class);
    }
}
