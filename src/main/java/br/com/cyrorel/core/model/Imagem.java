/*
 * Carries the data of one image record: local and public URL strings, the raw image bytes, several
 * integer record references, and string markers for S3 and SGM integration, resend and rejection.
 * Each field is reached only through a hand-written getter and setter pair that reads or assigns
 * it with no checks or conversion, so callers do all validation.
 */
package br.com.cyrorel.core.model;

/**
 * The class overrides no equals, hashCode or toString, unlike the Lombok models beside it, so two
 * instances compare by identity and cannot serve as value keys in sets or maps.
 */
public class Imagem {
    private String imgUrlLocal;
    private String imgUrlPublica;
    /**
     * The getter and setter hand over the same array reference, so a caller that changes the array
     * after setting or getting it also changes this object's bytes.
     */
    private byte[] imgImagem;
    /**
     * The int reference fields start at 0 until set, so 0 cannot be told apart from a reference
     * that was never assigned.
     */
    private int apvRecno;
    private int appRecno;
    private int proRecno;
    private int usuRecno;
    private String apvNumOsBd;
    private String proComplementar;
    private int lotRecno;
    /**
     * The integration, resend and rejection markers are plain Strings that stay null until set,
     * and nothing here limits their values.
     */
    private String imgIntegradoS3;
    private String imgIntegradoSGM;
    private String imgFlagApvRecno;
    private String imgReenvio;
    private int usuRecnoReenvio;
    private int retRecno;
    private String imgUrlRejeitado;

    public String getImgUrlLocal() {
        return imgUrlLocal;
    }

    public void setImgUrlLocal(String imgUrlLocal) {
        this.imgUrlLocal = imgUrlLocal;
    }

    public String getImgUrlPublica() {
        return imgUrlPublica;
    }

    public void setImgUrlPublica(String imgUrlPublica) {
        this.imgUrlPublica = imgUrlPublica;
    }

    public byte[] getImgImagem() {
        return imgImagem;
    }

    public void setImgImagem(byte[] imgImagem) {
        this.imgImagem = imgImagem;
    }

    public int getApvRecno() {
        return apvRecno;
    }

    public void setApvRecno(int apvRecno) {
        this.apvRecno = apvRecno;
    }

    public int getAppRecno() {
        return appRecno;
    }

    public void setAppRecno(int appRecno) {
        this.appRecno = appRecno;
    }

    public int getProRecno() {
        return proRecno;
    }

    public void setProRecno(int proRecno) {
        this.proRecno = proRecno;
    }

    public int getUsuRecno() {
        return usuRecno;
    }

    public void setUsuRecno(int usuRecno) {
        this.usuRecno = usuRecno;
    }

    public String getApvNumOsBd() {
        return apvNumOsBd;
    }

    public void setApvNumOsBd(String apvNumOsBd) {
        this.apvNumOsBd = apvNumOsBd;
    }

    public String getProComplementar() {
        return proComplementar;
    }

    public void setProComplementar(String proComplementar) {
        this.proComplementar = proComplementar;
    }

    public int getLotRecno() {
        return lotRecno;
    }

    public void setLotRecno(int lotRecno) {
        this.lotRecno = lotRecno;
    }

    public String getImgIntegradoS3() {
        return imgIntegradoS3;
    }

    public void setImgIntegradoS3(String imgIntegradoS3) {
        this.imgIntegradoS3 = imgIntegradoS3;
    }

    public String getImgIntegradoSGM() {
        return imgIntegradoSGM;
    }

    public void setImgIntegradoSGM(String imgIntegradoSGM) {
        this.imgIntegradoSGM = imgIntegradoSGM;
    }

    public String getImgFlagApvRecno() {
        return imgFlagApvRecno;
    }

    public void setImgFlagApvRecno(String imgFlagApvRecno) {
        this.imgFlagApvRecno = imgFlagApvRecno;
    }

    public String getImgReenvio() {
        return imgReenvio;
    }

    public void setImgReenvio(String imgReenvio) {
        this.imgReenvio = imgReenvio;
    }

    public int getUsuRecnoReenvio() {
        return usuRecnoReenvio;
    }

    public void setUsuRecnoReenvio(int usuRecnoReenvio) {
        this.usuRecnoReenvio = usuRecnoReenvio;
    }

    public int getRetRecno() {
        return retRecno;
    }

    public void setRetRecno(int retRecno) {
        this.retRecno = retRecno;
    }

    public String getImgUrlRejeitado() {
        return imgUrlRejeitado;
    }

    public void setImgUrlRejeitado(String imgUrlRejeitado) {
        this.imgUrlRejeitado = imgUrlRejeitado;
    }


}
