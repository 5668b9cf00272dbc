package br.com.cyrorel.core.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView com zoom de pinça sobre o conteúdo (as páginas do documento). O zoom alarga o filho
 * na proporção da escala, de modo que páginas com largura match_parent e altura pela proporção
 * (adjustViewBounds) crescem nos dois sentidos e a rolagem vertical continua cobrindo todo o
 * conteúdo. Com zoom, o arraste lateral move o conteúdo na horizontal; toque duplo amplia ou
 * volta ao tamanho original.
 */
public class ZoomableScrollView extends ScrollView {

    private static final float ESCALA_MINIMA = 1f;
    private static final float ESCALA_MAXIMA = 3f;
    private static final float ESCALA_TOQUE_DUPLO = 2f;

    private ScaleGestureDetector detectorEscala;
    private GestureDetector detectorGestos;

    private float escalaAtual = ESCALA_MINIMA;
    private float ultimoX;

    public ZoomableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inicializar(context);
    }

    private void inicializar(Context context) {
        detectorEscala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                aplicarEscala(escalaAtual * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });

        detectorGestos = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float novaEscala = escalaAtual > ESCALA_MINIMA ? ESCALA_MINIMA : ESCALA_TOQUE_DUPLO;
                aplicarEscala(novaEscala, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Dois dedos são sempre zoom, mesmo que o toque tenha começado sobre um filho.
        if (event.getPointerCount() > 1) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ultimoX = event.getX();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detectorEscala.onTouchEvent(event);
        detectorGestos.onTouchEvent(event);

        int acao = event.getActionMasked();
        boolean pinca = detectorEscala.isInProgress() || event.getPointerCount() > 1;

        if (acao == MotionEvent.ACTION_MOVE && !pinca && escalaAtual > ESCALA_MINIMA) {
            int deslocamentoX = Math.round(ultimoX - event.getX());
            if (deslocamentoX != 0) {
                scrollTo(getScrollX() + deslocamentoX, getScrollY());
            }
        }

        // A referência do arraste lateral é o dedo que continua na tela.
        if (acao == MotionEvent.ACTION_POINTER_UP) {
            ultimoX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
        } else {
            ultimoX = event.getX();
        }

        int scrollYAntes = getScrollY();
        boolean resultado = super.onTouchEvent(event);
        // Durante a pinça o ScrollView acompanha os dedos, mas quem move o conteúdo é o zoom.
        if (pinca && acao == MotionEvent.ACTION_MOVE && getScrollY() != scrollYAntes) {
            scrollTo(getScrollX(), scrollYAntes);
        }
        return resultado;
    }

    /**
     * O ScrollView só rola na vertical e, ao rolar, devolve a posição horizontal a zero; aqui a
     * posição horizontal definida pelo arraste lateral é mantida.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(getScrollX(), scrollY, false, clampedY);
    }

    private void aplicarEscala(float novaEscala, float focoX, float focoY) {
        if (getChildCount() == 0) {
            return;
        }
        novaEscala = Math.max(ESCALA_MINIMA, Math.min(novaEscala, ESCALA_MAXIMA));
        if (novaEscala == escalaAtual) {
            return;
        }

        float fator = novaEscala / escalaAtual;
        escalaAtual = novaEscala;

        View conteudo = getChildAt(0);
        ViewGroup.LayoutParams params = conteudo.getLayoutParams();
        int larguraVisivel = getWidth() - getPaddingLeft() - getPaddingRight();
        params.width = escalaAtual == ESCALA_MINIMA
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : Math.round(larguraVisivel * escalaAtual);
        conteudo.setLayoutParams(params);

        // O ponto do conteúdo sob os dedos continua sob os dedos depois do novo layout.
        final int novoScrollX = Math.round((getScrollX() + focoX) * fator - focoX);
        final int novoScrollY = Math.round((getScrollY() + focoY) * fator - focoY);
        post(() -> scrollTo(Math.max(0, novoScrollX), Math.max(0, novoScrollY)));
    }
}
