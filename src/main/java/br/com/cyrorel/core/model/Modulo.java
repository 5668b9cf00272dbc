/*
 * Describes an app module by id, name, executable description, download URL, integer version and
 * the Activity class that opens it, built through Lombok's builder or either constructor.
 */
package br.com.cyrorel.core.model;

import android.app.Activity;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class Modulo implements Serializable {
    /**
     * Fixed so previously serialized modules still deserialize after the class is recompiled;
     * changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4479607506976758084L;
    private String id;
    private String nome;
    private String descricaoExecutavel;
    private String urlDownload;
    private int versao;
    private Class<? extends Activity> activityClass;


    public Modulo(final String id, final String nome, final String descricaoExecutavel, final String urlDownload, final int versao, final Class<? extends Activity> activityClass) {
        this.id = id;
        this.nome = nome;
        this.descricaoExecutavel = descricaoExecutavel;
        this.urlDownload = urlDownload;
        this.versao = versao;
        this.activityClass = activityClass;
    }

    public Modulo() {
    }
}
