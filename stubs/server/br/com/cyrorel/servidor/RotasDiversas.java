/* Part of the stand-in for the company's back end, for area Diversas (certification to pending documents). */
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RotasDiversas {

    private RotasDiversas() {
    }

    static void registrar(ServidorStandIn s) {
        // the user's services for quality certification (by IdTel or by IdZeus), each with its last certification
        s.rotas.put("GET certificacao/qualidade", r -> {
            JsonArray lista = new JsonArray();
            String idZeus = ServidorStandIn.texto(r.usuario, "idTecnicoVivoZeus");
            for (JsonElement e : s.colecoes.getOrDefault("servicosCertificacao", new JsonArray())) {
                JsonObject servico = e.getAsJsonObject();
                if (ServidorStandIn.texto(servico, "idTelSolicitante").equals(ServidorStandIn.texto(r.usuario, "idtel"))
                        || !idZeus.isEmpty() && idZeus.equals(ServidorStandIn.texto(servico, "idTecnicoVivoZeus"))) {
                    JsonObject item = new JsonObject();
                    item.add("servico", servico);
                    item.add("certificacao", certificacao(s, servico.get("id").getAsLong()));
                    lista.add(item);
                }
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // a new certification request, awaiting a verdict
        s.rotas.put("POST certificacao/qualidade/enviar", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            JsonObject servico = s.buscar("servicosCertificacao", "id", ServidorStandIn.texto(corpo, "idServico"));
            if (servico == null || !"Iniciada".equalsIgnoreCase(ServidorStandIn.texto(servico, "statusToa"))) {
                throw new ServidorStandIn.Erro(422, "Serviço não encontrado ou não iniciado.");
            }
            JsonObject atual = certificacao(s, servico.get("id").getAsLong());
            if (atual != null && !"Reprovado".equalsIgnoreCase(ServidorStandIn.texto(atual, "status"))) {
                throw new ServidorStandIn.Erro(409, "Já existe certificação para este serviço.");
            }
            JsonObject nova = new JsonObject();
            nova.addProperty("idServico", servico.get("id").getAsLong());
            nova.addProperty("status", "Aguardando");
            nova.add("latitude", corpo.get("latitude"));
            nova.add("longitude", corpo.get("longitude"));
            nova.add("pendencias", new JsonArray());
            s.inserir("certificacoes", nova);
            return new ServidorStandIn.Resposta(201, null);
        });
        // a rejected certification sent again
        s.rotas.put("POST certificacao/qualidade/{idCertificado}/reenviar", r -> {
            JsonObject certificacao = s.buscar("certificacoes", "id", r.query.get("idCertificado"));
            if (certificacao == null || !"Reprovado".equalsIgnoreCase(ServidorStandIn.texto(certificacao, "status"))) {
                throw new ServidorStandIn.Erro(422, "Somente certificação reprovada pode ser reenviada.");
            }
            certificacao.addProperty("status", "Aguardando");
            certificacao.add("pendencias", new JsonArray());
            return new ServidorStandIn.Resposta(200, null);
        });
        // the technician's IdZeus, accepted when it matches a service of that technician by PON or activity code
        s.rotas.put("PUT certificacao/qualidade/atualizar-idzeus", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            String campo = "PON".equals(ServidorStandIn.texto(corpo, "tipo")) ? "pon" : "codigoAtividade";
            for (JsonElement e : s.colecoes.getOrDefault("servicosCertificacao", new JsonArray())) {
                JsonObject servico = e.getAsJsonObject();
                if (ServidorStandIn.texto(servico, "idTecnicoVivoZeus").equals(ServidorStandIn.texto(corpo, "idTecnicoVivoZeus"))
                        && ServidorStandIn.texto(servico, campo).equals(ServidorStandIn.texto(corpo, "codigoAtividadeOuPon"))) {
                    r.usuario.addProperty("idTecnicoVivoZeus", ServidorStandIn.texto(corpo, "idTecnicoVivoZeus"));
                    return new ServidorStandIn.Resposta(200, null);
                }
            }
            throw new ServidorStandIn.Erro(422, "Cadastro Rejeitado: dados não correspondem a um serviço do técnico.");
        });
        // the calculator's device models (losses per unit) and regions (levels)
        s.rotas.put("GET calculo-frequencia/modelos", r -> new ServidorStandIn.Resposta(200, s.colecoes.getOrDefault("frequenciaModelos", new JsonArray())));
        s.rotas.put("GET calculo-frequencia/regioes", r -> new ServidorStandIn.Resposta(200, s.colecoes.getOrDefault("frequenciaRegioes", new JsonArray())));
        // the user's indicators of a month (yyyy-MM); none is 204 with no body
        s.rotas.put("GET indicador/buscar-indicador/{mesReferencia}", r -> {
            for (JsonElement e : s.colecoes.getOrDefault("indicadores", new JsonArray())) {
                JsonObject indicador = e.getAsJsonObject();
                if (ServidorStandIn.texto(indicador, "id_tel").equals(ServidorStandIn.texto(r.usuario, "idtel"))
                        && ServidorStandIn.texto(indicador, "mes_referencia").equals(r.query.get("mesReferencia"))) {
                    return new ServidorStandIn.Resposta(200, indicador);
                }
            }
            return new ServidorStandIn.Resposta(204, null, new byte[0], "application/json");
        });
        // a new PontoMais password for the user's account; a user without an account gets "erro"
        s.rotas.put("GET pontomais/senha", r -> {
            JsonObject conta = s.buscar("pontomais", "idtel", ServidorStandIn.texto(r.usuario, "idtel"));
            JsonObject resposta = new JsonObject();
            if (conta == null) {
                resposta.addProperty("erro", "Usuário sem cadastro no PontoMais.");
            } else {
                conta.addProperty("senha", "Pm#" + (10000 + new java.security.SecureRandom().nextInt(90000)));
                resposta.addProperty("novaSenha", ServidorStandIn.texto(conta, "senha"));
            }
            return new ServidorStandIn.Resposta(200, resposta);
        });
        // the active fuel-credit reasons
        s.rotas.put("GET gestao-abastecimento/listar-motivo-credito", r -> {
            JsonArray ativos = new JsonArray();
            for (JsonElement e : s.colecoes.getOrDefault("motivosCredito", new JsonArray())) {
                if ("S".equals(ServidorStandIn.texto(e.getAsJsonObject(), "ativo"))) {
                    ativos.add(e);
                }
            }
            return new ServidorStandIn.Resposta(200, ativos);
        });
        // the vehicle of the logged-in driver, or the one with a plate
        s.rotas.put("GET veiculo/buscar-por-condutor", r -> veiculo(s.buscar("veiculos", "idUsuario", ServidorStandIn.texto(r.usuario, "id"))));
        s.rotas.put("GET veiculo/buscar-por-placa/{placa}", r -> veiculo(s.buscar("veiculos", "placa", r.query.get("placa"))));
        // the balance of a plate's fuel card
        s.rotas.put("POST gestao-abastecimento/buscar-saldo", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            JsonObject saldo = saldo(s, ServidorStandIn.texto(corpo, "placa"), ServidorStandIn.texto(corpo, "empresaBandeira"));
            JsonObject resposta = corpo.deepCopy();
            resposta.add("valorSaldoAtual", saldo.get("valorSaldoAtual"));
            return new ServidorStandIn.Resposta(200, resposta);
        });
        // a credit request (multipart, with the odometer photo), added to the card's balance
        s.rotas.put("POST gestao-abastecimento/adicionar-credito", r -> {
            JsonObject partes = multipart(r);
            JsonObject saldo = saldo(s, ServidorStandIn.texto(partes, "placa"), ServidorStandIn.texto(partes, "empresaBandeira"));
            if (!partes.has("fotoOdometro") || partes.get("fotoOdometro").getAsInt() == 0) {
                throw new ServidorStandIn.Erro(422, "Foto do odômetro obrigatória.");
            }
            double valor = Double.parseDouble(ServidorStandIn.texto(partes, "valorSolicitacao"));
            if (valor <= 0 || s.buscar("motivosCredito", "id", ServidorStandIn.texto(partes, "idGestaoCreditoMotivo")) == null) {
                throw new ServidorStandIn.Erro(422, "Valor ou motivo do crédito inválido.");
            }
            double atual = saldo.get("valorSaldoAtual").getAsDouble();
            saldo.addProperty("valorSaldoAtual", atual + valor);
            partes.addProperty("idtel", ServidorStandIn.texto(r.usuario, "idtel"));
            s.inserir("creditosAbastecimento", partes);
            JsonObject resposta = new JsonObject();
            resposta.addProperty("placa", ServidorStandIn.texto(partes, "placa"));
            resposta.addProperty("empresaBandeira", ServidorStandIn.texto(partes, "empresaBandeira"));
            resposta.addProperty("tipoSolicitacao", "CREDITO");
            resposta.addProperty("valorSaldoAtual", atual);
            resposta.addProperty("valorSolicitacao", valor);
            resposta.addProperty("valorSaldoAtualizado", atual + valor);
            return new ServidorStandIn.Resposta(200, resposta);
        });
        // the user's street reports and pending RM/DM documents
        s.rotas.put("GET relatorioRua/listar", r -> new ServidorStandIn.Resposta(200, doUsuario(s, "relatoriosRua", r)));
        s.rotas.put("GET documentos/listarDocumentosPendentes", r -> new ServidorStandIn.Resposta(200, doUsuario(s, "documentosPendentes", r)));
    }

    private static JsonArray doUsuario(ServidorStandIn s, String colecao, ServidorStandIn.Requisicao r) {
        JsonArray lista = new JsonArray();
        for (JsonElement e : s.colecoes.getOrDefault(colecao, new JsonArray())) {
            if (ServidorStandIn.texto(e.getAsJsonObject(), "idtel").equals(ServidorStandIn.texto(r.usuario, "idtel"))) {
                lista.add(e);
            }
        }
        return lista;
    }

    private static ServidorStandIn.Resposta veiculo(JsonObject veiculo) {
        if (veiculo == null) {
            throw new ServidorStandIn.Erro(404, "Nenhum veículo encontrado.");
        }
        return new ServidorStandIn.Resposta(200, veiculo);
    }

    private static JsonObject saldo(ServidorStandIn s, String placa, String bandeira) {
        for (JsonElement e : s.colecoes.getOrDefault("saldosAbastecimento", new JsonArray())) {
            JsonObject saldo = e.getAsJsonObject();
            if (ServidorStandIn.texto(saldo, "placa").equalsIgnoreCase(placa) && ServidorStandIn.texto(saldo, "empresaBandeira").equals(bandeira)) {
                return saldo;
            }
        }
        throw new ServidorStandIn.Erro(404, "Cartão " + bandeira + " não encontrado para a placa " + placa + ".");
    }

    /** The text parts of a multipart body by name; a file part gives its size in bytes. */
    private static JsonObject multipart(ServidorStandIn.Requisicao r) {
        String limite = "--" + r.tipo.replaceFirst(".*boundary=", "").replace("\"", "");
        String corpo = new String(r.bruto, StandardCharsets.ISO_8859_1);
        JsonObject partes = new JsonObject();
        for (String parte : corpo.split(Pattern.quote(limite))) {
            int fim = parte.indexOf("\r\n\r\n");
            Matcher nome = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(parte);
            if (fim < 0 || !nome.find()) {
                continue;
            }
            String valor = parte.substring(fim + 4, parte.length() - 2);
            if (nome.group(2) != null) {
                partes.addProperty(nome.group(1), valor.length());
            } else {
                partes.addProperty(nome.group(1), new String(valor.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return partes;
    }

    /** The last certification of a service, or null. */
    private static JsonObject certificacao(ServidorStandIn s, long idServico) {
        JsonObject ultima = null;
        for (JsonElement e : s.colecoes.getOrDefault("certificacoes", new JsonArray())) {
            if (e.getAsJsonObject().get("idServico").getAsLong() == idServico) {
                ultima = e.getAsJsonObject();
            }
        }
        return ultima;
    }
}
