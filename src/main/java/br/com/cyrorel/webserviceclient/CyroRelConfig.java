/*
 * Constants holding the production flag and the service and front-end addresses.
 */
package br.com.cyrorel.webserviceclient;

public class CyroRelConfig {

    /**
     * Inlined into callers at compile time, so changing it requires recompiling them.
     */
    public final static boolean IS_PRODUCTION = true;

    public final static String WEB_SERVICE_NUVEM = "https://api.example:8444/nuvemapi/";    

    public final static String WEB_SERVICE_URL_SGM = "https://api.example:8444/SGMApi/rest/";
    
    public final static String URL_FRONT_END = "https://app.example/aprovacoes?filtroaprovacao=all";
}
