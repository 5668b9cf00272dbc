/*
 * Gson adapter that maps a vehicle response to VeiculoDto, reading the vehicle from a veiculoDto
 * field when present and from the root object otherwise.
 */
package br.com.cyrorel.frota.veiculo.api;

import br.com.cyrorel.frota.veiculo.dto.VeiculoDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VeiculoDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement veiculos = null;
        // getAsJsonObject throws IllegalStateException when the root is an array or primitive, so
        // only object bodies get past this point.
        JsonElement content = json.getAsJsonObject();
        // Accepts the vehicle either wrapped in "veiculoDto" or at the root
        if (json.getAsJsonObject().get("veiculoDto") != null){
            veiculos = json.getAsJsonObject().get("veiculoDto");
        } else {
            veiculos = content;
        }
        // A new Gson with no custom adapters binds fields by name, including the nested model and
        // brand, and never calls back into this class.
        return new Gson().fromJson(veiculos, VeiculoDto.class);
    }
}
