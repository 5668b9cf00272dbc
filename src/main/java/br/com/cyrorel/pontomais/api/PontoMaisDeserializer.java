/*
 * Converts a JSON object into a ResetSenhaPontoMaisDto. It reads either the object nested under
 * "resetSenhaPontoMais" or, when that key is absent, the whole object.
 */
package br.com.cyrorel.pontomais.api;

import br.com.cyrorel.pontomais.dto.ResetSenhaPontoMaisDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PontoMaisDeserializer implements JsonDeserializer<Object> {

    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonElement content = json.getAsJsonObject();
        // For example, {"resetSenhaPontoMais":{"novaSenha":"x"}} and {"novaSenha":"x"} both yield
        // novaSenha "x". A JSON null value under the key also falls back to the whole object.
        // Input that is not an object makes getAsJsonObject throw.
        JsonElement pontoMaisDto = json.getAsJsonObject().get("resetSenhaPontoMais") != null ?
                json.getAsJsonObject().get("resetSenhaPontoMais") : content;

        // A plain Gson is built here, so adapters registered on the calling Gson are not applied
        // to the chosen element.
        return new Gson().fromJson(pontoMaisDto, ResetSenhaPontoMaisDto.class);

    }

}
