/*
 * Gson adapter that unwraps a GestaoCreditoMotivo from the gestaoCreditoMotivo key when that key
 * is present and otherwise maps the whole object; typeOfT is ignored.
 */
package br.com.cyrorel.frota.gestao.credito.api;

import br.com.cyrorel.core.model.GestaoCreditoMotivo;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GestaoCreditoMotivoDeserializer implements JsonDeserializer<Object> {

    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Input that is not an object, such as a JSON array, makes getAsJsonObject throw
        // IllegalStateException.
        JsonElement content = json.getAsJsonObject();
        if(json.getAsJsonObject().get("gestaoCreditoMotivo") != null){
            content = json.getAsJsonObject().get("gestaoCreditoMotivo");
        }
        return new Gson().fromJson(content, GestaoCreditoMotivo.class);
    }

}
