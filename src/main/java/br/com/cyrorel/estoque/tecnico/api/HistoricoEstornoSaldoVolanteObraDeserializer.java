package br.com.cyrorel.estoque.tecnico.api;

import br.com.cyrorel.estoque.tecnico.model.HistoricoEstornoSaldoVolanteObra;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class HistoricoEstornoSaldoVolanteObraDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json,
                              Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {

        // Unlike the other deserializers here, nothing is caught. A non-object element makes
        // getAsJsonObject throw, and the whole parse fails instead of yielding null.
        JsonElement auxJson = json.getAsJsonObject();
        // isto testa se o objeto vem dentro da chave "HistoricoEstornoSaldoVolanteObra"
        if (json.getAsJsonObject().get("HistoricoEstornoSaldoVolanteObra") != null) {
            // aqui ele recria o objeto aux com o conteudo da chave
            auxJson = json.getAsJsonObject().get("HistoricoEstornoSaldoVolanteObra");
        }

        // converte o auxJson para a classe que ira utilizar
        return new Gson().fromJson(auxJson, HistoricoEstornoSaldoVolanteObra.class);

    }
}
