/*
 * A custom View that draws a rounded bar split into thirds and turns a tap on one third into the
 * state -1, 0 or 1. The constructor reads colors, labels, text sizes and the two-state flag from
 * XML attributes. onMeasure sizes the bar from the widest label, and onDraw paints the background,
 * a highlight over the current third and the two side labels. A finger release goes through
 * selecionarPosicao into setState, which stores the state, redraws and notifies the listener.
 * setState also sets inicializado, the flag that later stops taps from choosing the middle.
 */
package br.com.cyrorel.core.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import br.com.cyrorel.R;

/**
 * Chave de três posições: esquerda (-1), meio (0) e direita (1), os ids de REPOR, NEUTRO e OK da
 * inspeção de EPI. O toque num terço da chave seleciona a posição daquele terço. Com
 * two_state_after_init, depois que a chave sai do meio o meio não pode mais ser escolhido pelo
 * toque e a chave alterna só entre esquerda e direita.
 */
public class ThreeStateSwitch extends View {

    /**
     * The draw code relies on these ids being consecutive: estado + 1 gives 0, 1 or 2, the index
     * of the third to highlight.
     */
    private static final int ESQUERDA = -1;
    private static final int MEIO = 0;
    private static final int DIREITA = 1;

    public interface OnChangeListener {
        void onChange(int state);
    }

    /**
     * inicializado is true exactly when estado is not MEIO after a setState call, so setState(0,
     * ...) makes the middle tappable again even with two_state_after_init.
     */
    private int estado = MEIO;
    private boolean inicializado = false;
    private OnChangeListener onChangeListener;

    private int corFundoNormal;
    private int corFundoSelecionado;
    private String textoEsquerda;
    private String textoDireita;
    private int corTextoNormal;
    private int corTextoSelecionado;
    private float tamanhoTextoNormal;
    private float tamanhoTextoSelecionado;
    private boolean doisEstadosAposInicio;

    private final Paint pincelFundo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pincelSelecao = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pincelTexto = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();

    public ThreeStateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The recycle in finally returns the TypedArray to the system even if one of the reads
        // throws.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ThreeStateSwitch);
        try {
            corFundoNormal = attributes.getColor(R.styleable.ThreeStateSwitch_background_normal_color, Color.parseColor("#D6D6D6"));
            corFundoSelecionado = attributes.getColor(R.styleable.ThreeStateSwitch_background_selected_color, Color.parseColor("#1565C0"));
            textoEsquerda = attributes.getString(R.styleable.ThreeStateSwitch_text_left);
            textoDireita = attributes.getString(R.styleable.ThreeStateSwitch_text_right);
            corTextoNormal = attributes.getColor(R.styleable.ThreeStateSwitch_text_normal_color, Color.DKGRAY);
            corTextoSelecionado = attributes.getColor(R.styleable.ThreeStateSwitch_text_selected_color, Color.WHITE);
            tamanhoTextoNormal = attributes.getDimension(R.styleable.ThreeStateSwitch_text_normal_size, sp(14));
            // The selected size defaults to the normal size, so without that attribute a selected
            // label changes only its color and weight.
            tamanhoTextoSelecionado = attributes.getDimension(R.styleable.ThreeStateSwitch_text_selected_size, tamanhoTextoNormal);
            doisEstadosAposInicio = attributes.getBoolean(R.styleable.ThreeStateSwitch_two_state_after_init, false);
        } finally {
            attributes.recycle();
        }

        // Absent labels become empty strings so measureText and drawText always get a string; an
        // empty label measures 0 wide.
        if (textoEsquerda == null) {
            textoEsquerda = "";
        }
        if (textoDireita == null) {
            textoDireita = "";
        }

        pincelFundo.setColor(corFundoNormal);
        pincelTexto.setTextAlign(Paint.Align.CENTER);

        setClickable(true);
    }

    /**
     * Posiciona a chave. Ids fora de -1, 0 e 1 deixam a chave no meio. Com notificar false o
     * ouvinte não é chamado, como ao preencher uma linha da lista.
     */
    public void setState(int state, boolean notificar) {
        // Example: setState(5, true) on a view already in the middle maps 5 to 0, mudou is false
        // and no callback runs.
        int novoEstado = (state == ESQUERDA || state == DIREITA) ? state : MEIO;
        boolean mudou = novoEstado != estado;
        estado = novoEstado;
        inicializado = estado != MEIO;
        invalidate();
        // The listener runs only on a real change, so tapping the third that is already selected
        // redraws without notifying.
        if (mudou && notificar && onChangeListener != null) {
            onChangeListener.onChange(estado);
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with the larger size keeps a label from overflowing its third when it grows on
        // selection.
        float tamanhoTexto = Math.max(tamanhoTextoNormal, tamanhoTextoSelecionado);
        pincelTexto.setTextSize(tamanhoTexto);
        float larguraTexto = Math.max(pincelTexto.measureText(textoEsquerda), pincelTexto.measureText(textoDireita));
        // With density 1 and a widest label of 50 px, margem is 12, each third is max(50 + 24, 40)
        // = 74 and the desired width is 222 plus horizontal padding.
        float margem = dp(12);

        // Cada terço comporta o maior texto; o terço do meio tem a mesma largura.
        int larguraDesejada = Math.round(3 * Math.max(larguraTexto + 2 * margem, dp(40)))
                + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics metricas = pincelTexto.getFontMetrics();
        int alturaDesejada = Math.round(Math.max(metricas.descent - metricas.ascent + margem, dp(32)))
                + getPaddingTop() + getPaddingBottom();

        // resolveSize keeps an exact size from the parent, caps the desired size at an AT_MOST
        // limit, and otherwise uses the desired size.
        setMeasuredDimension(resolveSize(larguraDesejada, widthMeasureSpec),
                resolveSize(alturaDesejada, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float esquerda = getPaddingLeft();
        float topo = getPaddingTop();
        float direita = getWidth() - getPaddingRight();
        float base = getHeight() - getPaddingBottom();
        // When padding leaves no content area nothing is drawn, which avoids inverted rectangles.
        if (direita <= esquerda || base <= topo) {
            return;
        }
        // A radius of half the content height gives pill-shaped ends to both the background and
        // the highlight.
        float raio = (base - topo) / 2f;
        float terco = (direita - esquerda) / 3f;

        area.set(esquerda, topo, direita, base);
        canvas.drawRoundRect(area, raio, raio, pincelFundo);

        // A seleção cobre o terço do estado atual; no meio ela é a cor normal mais escura, sem
        // texto, indicando que nada foi escolhido.
        float inicioSelecao = esquerda + terco * (estado + 1);
        // Example: content width 300 and no padding give terco 100; state -1 highlights 0 to 100,
        // state 0 highlights 100 to 200, and state 1 highlights 200 to 300.
        area.set(inicioSelecao, topo, inicioSelecao + terco, base);
        if (estado == MEIO) {
            pincelSelecao.setColor(escurecer(corFundoNormal));
        } else {
            // When the view is disabled, a chosen side uses the same darkened gray as the middle,
            // and only the label's color, size and bold mark the choice.
            pincelSelecao.setColor(isEnabled() ? corFundoSelecionado : escurecer(corFundoNormal));
        }
        canvas.drawRoundRect(area, raio, raio, pincelSelecao);

        // Labels are centered in the two outer thirds; the middle third never gets a label.
        desenharTexto(canvas, textoEsquerda, esquerda + terco / 2f, topo, base, estado == ESQUERDA);
        desenharTexto(canvas, textoDireita, direita - terco / 2f, topo, base, estado == DIREITA);
    }

    private void desenharTexto(Canvas canvas, String texto, float centroX, float topo, float base, boolean selecionado) {
        pincelTexto.setColor(selecionado ? corTextoSelecionado : corTextoNormal);
        pincelTexto.setTextSize(selecionado ? tamanhoTextoSelecionado : tamanhoTextoNormal);
        pincelTexto.setFakeBoldText(selecionado);
        Paint.FontMetrics metricas = pincelTexto.getFontMetrics();
        // Subtracting the mean of ascent (negative) and descent puts the center of the glyph box,
        // not the baseline, at the vertical middle of the bar.
        float centroY = (topo + base) / 2f - (metricas.ascent + metricas.descent) / 2f;
        canvas.drawText(texto, centroX, centroY, pincelTexto);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so a disabled switch ignores taps and the
        // parent can handle them.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event and blocking the parent keeps a scrolling list from
                // taking over the gesture before the release chooses a position.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // The position comes only from the release point; moves are ignored, and a cancel
                // leaves the state unchanged.
                selecionarPosicao(event.getX());
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The thirds are measured on the content width with x shifted by the left padding; a release
     * left of the content counts as ESQUERDA, and one past its right edge counts as DIREITA.
     */
    private void selecionarPosicao(float x) {
        float largura = getWidth() - getPaddingLeft() - getPaddingRight();
        float posicao = x - getPaddingLeft();

        int novoEstado;
        if (posicao < largura / 3f) {
            novoEstado = ESQUERDA;
        } else if (posicao < 2 * largura / 3f) {
            novoEstado = MEIO;
        } else {
            novoEstado = DIREITA;
        }

        // Example: with the flag set and state DIREITA, a tap in the middle third gives ESQUERDA;
        // from ESQUERDA it gives DIREITA.
        if (novoEstado == MEIO && doisEstadosAposInicio && inicializado) {
            // O meio deixou de ser uma opção: o toque nele alterna entre os lados.
            novoEstado = estado == ESQUERDA ? DIREITA : ESQUERDA;
        }

        setState(novoEstado, true);
    }

    private int escurecer(int cor) {
        float[] hsv = new float[3];
        Color.colorToHSV(cor, hsv);
        // Scaling only the HSV value by 0.8 darkens the color while keeping hue, saturation and
        // the original alpha.
        hsv[2] = hsv[2] * 0.8f;
        return Color.HSVToColor(Color.alpha(cor), hsv);
    }

    /**
     * These helpers convert dp and sp to pixels with the current display metrics; sp also follows
     * the user's font scale.
     */
    private float dp(float valor) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valor, getResources().getDisplayMetrics());
    }

    private float sp(float valor) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valor, getResources().getDisplayMetrics());
    }
}
