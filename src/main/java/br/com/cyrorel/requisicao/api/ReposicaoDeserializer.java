/*
 * Gson deserializer that reads a Reposicao either wrapped in a "Reposicao" property or given
 * directly as the top-level object.
 */
package br.com.cyrorel.requisicao.api;

import br.com.cyrorel.requisicao.model.Reposicao;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ReposicaoDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {

        // getAsJsonObject throws IllegalStateException when the JSON is an array, primitive or
        // null rather than an object.
        final JsonElement content = json.getAsJsonObject();
        final JsonElement element = json.getAsJsonObject().get("Reposicao") != null ?
                json.getAsJsonObject().get("Reposicao") : content;

        // A fresh Gson has no custom adapters, so parsing the inner element never calls this
        // deserializer again.
        return new Gson().fromJson(element, Reposicao.class);

    }

}
