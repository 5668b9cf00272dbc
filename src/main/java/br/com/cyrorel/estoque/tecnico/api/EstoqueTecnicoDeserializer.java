package br.com.cyrorel.estoque.tecnico.api;

import android.util.Log;

import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Accepts an object either wrapped under the "EstoqueTecnico" key or bare, and always builds
 * EstoqueTecnico whatever typeOfT asks for.
 */
public class EstoqueTecnicoDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json,
                              Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {

        // Any failure, including a JSON array or null element, is logged and yields null, so
        // callers must expect null entries.
        try {

            // criando um objeto aux com o elemento que deve ser convertido
            JsonElement auxJson = json.getAsJsonObject();
            // isto testa se o objeto vem dentro da chave "EstoqueTecnico"
            if (json.getAsJsonObject().get("EstoqueTecnico") != null) {
                // aqui ele recria o objeto aux com o conteudo da chave
                auxJson = json.getAsJsonObject().get("EstoqueTecnico");
            }

            // converte o auxJson para a classe que ira utilizar
            return new Gson().fromJson(auxJson, EstoqueTecnico.class);

        } catch (Exception e) {
            // em caso de erro registra no log e retorna null
            Log.i("ERRO DESERIALIZER", e.getMessage());
            return null;
        }
    }
}
