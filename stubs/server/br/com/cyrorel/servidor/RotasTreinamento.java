// Part of the stand-in for the company's back end (ServidorStandIn), for trainings and electronic sign-offs (vistos).
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class RotasTreinamento {

    /** Type of the vistos that a training's attendance generates. */
    private static final long TIPO_DOCUMENTO_TREINAMENTO = 50L;

    private RotasTreinamento() {
    }

    static void registrar(ServidorStandIn s) {
        // the trainings the user leads (ORIENTADOR) or whose participants he supervises (SUPERVISOR)
        s.rotas.put("GET treinamento-normativa/pesquisar-treinamento-normativa", r -> {
            long usuario = r.usuario.get("id").getAsLong();
            JsonArray lista = new JsonArray();
            for (JsonElement e : s.colecoes.getOrDefault("treinamentos", new JsonArray())) {
                JsonObject t = e.getAsJsonObject();
                String papel = papel(s, t, usuario);
                if (papel == null) {
                    continue;
                }
                JsonObject dto = t.deepCopy();
                dto.remove("idOrientador");
                dto.addProperty("orientadorSupervisor", papel);
                int pendentes = 0;
                for (JsonObject p : participantes(s, t.get("id").getAsLong())) {
                    boolean meu = papel.equals("ORIENTADOR") || p.get("codigoSupervisor").getAsLong() == usuario;
                    if (meu && "L".equals(ServidorStandIn.texto(p, "status")) && "PENDENTE".equals(ServidorStandIn.texto(p, "situacao"))) {
                        pendentes++;
                    }
                }
                dto.addProperty("quantidadePendente", pendentes);
                lista.add(dto);
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // the training with its participants, the user's own and those of another supervision
        s.rotas.put("GET treinamento-normativa/participantes/{idTreinamento}/{orientadorSupervisor}", r -> {
            JsonObject t = treinamento(s, r.query.get("idTreinamento"));
            long usuario = r.usuario.get("id").getAsLong();
            boolean orientador = "ORIENTADOR".equals(r.query.get("orientadorSupervisor")) && t.get("idOrientador").getAsLong() == usuario;
            JsonArray meus = new JsonArray();
            JsonArray outros = new JsonArray();
            for (JsonObject p : participantes(s, t.get("id").getAsLong())) {
                JsonObject dto = p.deepCopy();
                dto.remove("id");
                dto.remove("idTreinamento");
                dto.remove("idUsuario");
                (orientador || p.get("codigoSupervisor").getAsLong() == usuario ? meus : outros).add(dto);
            }
            if (!orientador && meus.size() == 0) {
                throw new ServidorStandIn.Erro(403, "Usuário não é orientador nem supervisor de participantes deste treinamento.");
            }
            JsonObject dto = t.deepCopy();
            dto.remove("idOrientador");
            dto.addProperty("orientadorSupervisor", orientador ? "ORIENTADOR" : "SUPERVISOR");
            dto.add("treinamentoNormativaParticipantes", meus);
            dto.add("treinamentoNormativaParticipantesOutraSupervisao", orientador ? new JsonArray() : outros);
            return new ServidorStandIn.Resposta(200, dto);
        });
        // keeps a training's attendance QR code (its UUID) with the time it was made
        s.rotas.put("POST treinamento-normativa/salvar-treinamento-normativa-redis", r -> {
            JsonObject qr = r.corpo.getAsJsonObject();
            JsonObject t = treinamento(s, ServidorStandIn.texto(qr, "idTreinamento"));
            if ("N".equalsIgnoreCase(ServidorStandIn.texto(t, "modalidade"))) {
                throw new ServidorStandIn.Erro(400, "Não é permitido gerar QRCode na modalidade NORMATIVA.");
            }
            if (t.get("idOrientador").getAsLong() != r.usuario.get("id").getAsLong()) {
                throw new ServidorStandIn.Erro(403, "Somente o orientador do treinamento pode gerar o QR Code de presença.");
            }
            qr.addProperty("criadoEm", System.currentTimeMillis());
            synchronized (s) {
                s.colecoes.computeIfAbsent("treinamentoQrCodes", c -> new JsonArray()).add(qr);
            }
            return new ServidorStandIn.Resposta(200, qr);
        });
        // a QR code still in force
        s.rotas.put("GET treinamento-normativa/obter-treinamento-normativa-redis/{id}", r ->
                new ServidorStandIn.Resposta(200, qrCodeValido(s, r.query.get("id"))));
        // the scanned QR code gives the participant his training visto; 302 when he already has it
        s.rotas.put("POST treinamento-normativa/gerar-visto-eletronico-treinamento-normativa", r -> {
            JsonObject qr = qrCodeValido(s, ServidorStandIn.texto(r.corpo.getAsJsonObject(), "id"));
            long idTreinamento = qr.get("idTreinamento").getAsLong();
            long usuario = r.usuario.get("id").getAsLong();
            JsonObject participante = null;
            for (JsonObject p : participantes(s, idTreinamento)) {
                if (p.has("idUsuario") && p.get("idUsuario").getAsLong() == usuario && "L".equals(ServidorStandIn.texto(p, "status"))) {
                    participante = p;
                }
            }
            if (participante == null) {
                throw new ServidorStandIn.Erro(400, "Usuário não é participante liberado deste treinamento.");
            }
            synchronized (s) {
                for (JsonElement e : s.colecoes.getOrDefault("vistos", new JsonArray())) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.has("idTreinamento") && v.get("idTreinamento").getAsLong() == idTreinamento && v.get("idUsuario").getAsLong() == usuario) {
                        // no Location header, so the app sees the 302 itself
                        throw new ServidorStandIn.Erro(302, "Visto Eletrônico já gerado para este treinamento. Código: " + ServidorStandIn.texto(v, "id"));
                    }
                }
                JsonObject t = treinamento(s, String.valueOf(idTreinamento));
                JsonObject tipo = new JsonObject();
                tipo.addProperty("id", TIPO_DOCUMENTO_TREINAMENTO);
                tipo.addProperty("descricao", "TREINAMENTO NORMATIVA");
                tipo.addProperty("identificador", "TREINAMENTO_NORMATIVA");
                tipo.addProperty("permiteReprovarVisto", "N");
                JsonObject visto = new JsonObject();
                visto.addProperty("idUsuario", usuario);
                visto.addProperty("idTreinamento", idTreinamento);
                visto.add("tipoDocumento", tipo);
                visto.addProperty("dataCadastro", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
                visto.addProperty("descricaoDocumento", ServidorStandIn.texto(t, "codigoDocumento") + " - " + ServidorStandIn.texto(t, "tema"));
                visto.addProperty("versao", 1);
                visto.addProperty("situacaoSigla", "E");
                visto.addProperty("latitude", r.corpo.getAsJsonObject().get("latitude").getAsDouble());
                visto.addProperty("longitute", r.corpo.getAsJsonObject().get("longitude").getAsDouble());
                s.inserir("vistos", visto);
                visto.addProperty("linkCadastro", "https://api.example:8444/nuvemapi/vistoeletronico/documento?id=" + visto.get("id").getAsString());
                participante.addProperty("situacao", "CONFIRMADO");
                return new ServidorStandIn.Resposta(200, null, visto.get("id").getAsString().getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            }
        });
        // a notice of the user's documents awaiting withdrawal; nothing (204) when there are none
        s.rotas.put("GET documentos/listarDocumentosAguardandoRetirada", r -> {
            List<String> documentos = new ArrayList<>();
            for (JsonElement e : s.colecoes.getOrDefault("documentosRetirada", new JsonArray())) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("idUsuario").getAsLong() == r.usuario.get("id").getAsLong() && ServidorStandIn.texto(d, "dataRetirada").isEmpty()) {
                    documentos.add(ServidorStandIn.texto(d, "descricao"));
                }
            }
            if (documentos.isEmpty()) {
                return new ServidorStandIn.Resposta(204, null, new byte[0], "text/plain; charset=utf-8");
            }
            String aviso = "Existem " + documentos.size() + " documento(s) aguardando retirada: " + String.join(", ", documentos) + ".";
            return new ServidorStandIn.Resposta(200, null, aviso.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        });
        // how many of the user's vistos await his sign-off
        s.rotas.put("GET vistoeletronico/quantidade-vistos-pendentes", r -> {
            long pendentes = 0;
            for (JsonObject v : vistosDoUsuario(s, r.usuario)) {
                if ("E".equals(ServidorStandIn.texto(v, "situacaoSigla"))) {
                    pendentes++;
                }
            }
            return new ServidorStandIn.Resposta(200, new JsonPrimitive(pendentes));
        });
        // the user's vistos by situation, type (0: all) and registration dates (the same route under /nuvemapi/ and /servicos/)
        s.rotas.put("GET vistoeletronico/buscar", r -> {
            String sigla = siglaSituacao(r.query.get("situacao"));
            long tipo = Long.parseLong(r.query.getOrDefault("idTipoDocumento", "0"));
            Date inicio = data(r.query.get("dataInicial"), "00:00:00");
            Date fim = data(r.query.get("dataFinal"), "23:59:59");
            JsonArray lista = new JsonArray();
            for (JsonObject v : vistosDoUsuario(s, r.usuario)) {
                Date cadastro = data(ServidorStandIn.texto(v, "dataCadastro"), null);
                if (!sigla.equals(ServidorStandIn.texto(v, "situacaoSigla"))
                        || (tipo != 0 && (!v.has("tipoDocumento") || v.getAsJsonObject("tipoDocumento").get("id").getAsLong() != tipo))
                        || (inicio != null && fim != null && (cadastro.before(inicio) || cadastro.after(fim)))) {
                    continue;
                }
                JsonObject visto = v.deepCopy();
                visto.remove("idUsuario");
                visto.remove("idTreinamento");
                visto.remove("dataVisualizacao");
                JsonObject dto = new JsonObject();
                dto.add("id", v.get("id"));
                dto.add("dataVisualizacao", v.get("dataVisualizacao"));
                dto.add("vistoEletronico", visto);
                lista.add(dto);
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // the user's decision on a visto awaiting it
        s.rotas.put("POST vistoeletronico/aprovar", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            JsonObject v = vistoDoUsuario(s, r.usuario, ServidorStandIn.texto(corpo, "id"));
            String situacao = ServidorStandIn.texto(corpo, "situacao");
            synchronized (s) {
                if (!"E".equals(ServidorStandIn.texto(v, "situacaoSigla"))) {
                    throw new ServidorStandIn.Erro(400, "Visto Eletrônico não está em aprovação.");
                }
                if (!situacao.equals("A") && !situacao.equals("R")) {
                    throw new ServidorStandIn.Erro(400, "Situação inválida: " + situacao);
                }
                if (situacao.equals("R") && v.has("tipoDocumento") && "N".equals(ServidorStandIn.texto(v.getAsJsonObject("tipoDocumento"), "permiteReprovarVisto"))) {
                    throw new ServidorStandIn.Erro(400, "Este tipo de documento permite somente aprovação.");
                }
                v.addProperty("situacaoSigla", situacao);
                v.addProperty("dataAcaoAprovacao", ServidorStandIn.texto(corpo, "dataVisualizacao"));
            }
            return new ServidorStandIn.Resposta(200, corpo);
        });
        // the log of a visto's view; the first one marks the visto as viewed
        s.rotas.put("POST vistoeletronico/log", r -> {
            JsonObject log = r.corpo.getAsJsonObject();
            JsonObject v = vistoDoUsuario(s, r.usuario, ServidorStandIn.texto(log, "idVistoEletronico"));
            synchronized (s) {
                if (ServidorStandIn.texto(v, "dataVisualizacao").isEmpty()) {
                    v.addProperty("dataVisualizacao", ServidorStandIn.texto(log, "dataVisualizacao"));
                }
            }
            return new ServidorStandIn.Resposta(200, s.inserir("vistoLogs", log));
        });
        // A training's document, as a PDF: the link in the trainings list (downloaded without a token)
        s.rotasPublicas.put("GET treinamento-normativa/documento", r -> {
            JsonObject t = treinamento(s, r.query.get("id"));
            return new ServidorStandIn.Resposta(200, null, pdf(ServidorStandIn.texto(t, "codigoDocumento") + " - " + ServidorStandIn.texto(t, "tema")), "application/pdf");
        });
        // A visto's document as a web page: the links in the vistos search, shown in a WebView
        s.rotasPublicas.put("GET vistoeletronico/documento", r -> {
            JsonObject v = s.buscar("vistos", "id", r.query.get("id"));
            if (v == null) {
                throw new ServidorStandIn.Erro(404, "Documento não encontrado.");
            }
            String html = "<html><body><h1>" + ServidorStandIn.texto(v, "descricaoDocumento") + "</h1></body></html>";
            return new ServidorStandIn.Resposta(200, null, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    private static JsonObject treinamento(ServidorStandIn s, String id) {
        JsonObject t = s.buscar("treinamentos", "id", id);
        if (t == null) {
            throw new ServidorStandIn.Erro(404, "Treinamento não encontrado: " + id);
        }
        return t;
    }

    private static List<JsonObject> participantes(ServidorStandIn s, long idTreinamento) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonElement e : s.colecoes.getOrDefault("treinamentoParticipantes", new JsonArray())) {
            if (e.getAsJsonObject().get("idTreinamento").getAsLong() == idTreinamento) {
                lista.add(e.getAsJsonObject());
            }
        }
        return lista;
    }

    /** ORIENTADOR, SUPERVISOR of one of its participants, or null. */
    private static String papel(ServidorStandIn s, JsonObject t, long usuario) {
        if (t.get("idOrientador").getAsLong() == usuario) {
            return "ORIENTADOR";
        }
        for (JsonObject p : participantes(s, t.get("id").getAsLong())) {
            if (p.get("codigoSupervisor").getAsLong() == usuario) {
                return "SUPERVISOR";
            }
        }
        return null;
    }

    private static JsonObject qrCodeValido(ServidorStandIn s, String id) {
        JsonObject qr = s.buscar("treinamentoQrCodes", "id", id);
        if (qr == null) {
            throw new ServidorStandIn.Erro(404, "QR Code não localizado.");
        }
        if (qr.get("criadoEm").getAsLong() + qr.get("tempoQrCodeExpiracao").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new ServidorStandIn.Erro(400, "QR Code expirado. Solicite ao orientador um novo QR Code.");
        }
        return qr;
    }

    private static List<JsonObject> vistosDoUsuario(ServidorStandIn s, JsonObject usuario) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonElement e : s.colecoes.getOrDefault("vistos", new JsonArray())) {
            if (e.getAsJsonObject().get("idUsuario").getAsLong() == usuario.get("id").getAsLong()) {
                lista.add(e.getAsJsonObject());
            }
        }
        return lista;
    }

    private static JsonObject vistoDoUsuario(ServidorStandIn s, JsonObject usuario, String id) {
        for (JsonObject v : vistosDoUsuario(s, usuario)) {
            if (ServidorStandIn.texto(v, "id").equals(id)) {
                return v;
            }
        }
        throw new ServidorStandIn.Erro(404, "Visto Eletrônico não encontrado: " + id);
    }

    static String siglaSituacao(String situacao) {
        switch (String.valueOf(situacao)) {
            case "EM_APROVACAO":
                return "E";
            case "APROVADO":
                return "A";
            case "REPROVADO":
                return "R";
            case "CANCELADO":
                return "C";
            default:
                throw new ServidorStandIn.Erro(400, "Situação inválida: " + situacao);
        }
    }

    /** dd/MM/yyyy [HH:mm:ss]; null when empty. */
    private static Date data(String texto, String hora) {
        if (texto == null || texto.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(hora == null ? texto : texto + " " + hora);
        } catch (ParseException e) {
            throw new ServidorStandIn.Erro(400, "Data inválida: " + texto);
        }
    }

    /** A one-page PDF with one line of text. */
    static byte[] pdf(String texto) {
        String linha = texto.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String conteudo = "BT /F1 12 Tf 20 70 Td (" + linha + ") Tj ET";
        String[] objetos = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + conteudo.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + conteudo + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] posicoes = new int[objetos.length];
        for (int i = 0; i < objetos.length; i++) {
            posicoes[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objetos.length + 1).append("\n0000000000 65535 f \n");
        for (int posicao : posicoes) {
            pdf.append(String.format("%010d 00000 n \n", posicao));
        }
        pdf.append("trailer\n<< /Size ").append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
