/*
 * Shows a drawable through an image matrix owned by this view. ajustarImagem resets the matrix so
 * the whole drawable fits and is centered. aplicarEscala scales around a focus point and onScroll
 * translates, and after each of these limitarPosicao clamps the translation before setImageMatrix
 * applies it. escalaAtual is the shared state: it decides whether drags pan, whether a double tap
 * zooms in or resets, and whether the parent list may intercept touches. Setting a drawable or
 * changing size resets to the fitted view.
 */
package br.com.cyrorel.core.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView das páginas de PDF com zoom de pinça, arraste da imagem ampliada e toque duplo para
 * ampliar ou voltar ao tamanho original. Sem zoom, a página ocupa a largura da view e a rolagem
 * fica com a lista que a contém.
 */
public class ZoomableImageView extends AppCompatImageView {

    /**
     * Scales are relative to the fitted image, so 4 means four times the fitted size; pinches
     * beyond these bounds are clamped.
     */
    private static final float ESCALA_MINIMA = 1f;
    private static final float ESCALA_MAXIMA = 4f;
    private static final float ESCALA_TOQUE_DUPLO = 2.5f;

    /**
     * The matrix accumulates the fit scale, the zoom and the panning; only ajustarImagem resets
     * it.
     */
    private final Matrix matriz = new Matrix();
    private final RectF areaImagem = new RectF();

    // Escala em relação à imagem ajustada à view; 1 é a página inteira visível.
    private float escalaAtual = ESCALA_MINIMA;

    private ScaleGestureDetector detectorEscala;
    private GestureDetector detectorGestos;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inicializar(context);
    }

    private void inicializar(Context context) {
        // Vence o scaleType do layout: a matriz controla o desenho.
        setScaleType(ScaleType.MATRIX);

        detectorEscala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch event's factor multiplies the current scale, so at 2 a factor of 1.1
                // requests 2.2.
                aplicarEscala(escalaAtual * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });

        detectorGestos = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep reporting scrolls and double taps
                // for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted scale drags are not panned, and since the parent is not blocked, the
                // list can intercept them and scroll.
                if (escalaAtual <= ESCALA_MINIMA) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                matriz.postTranslate(-distanceX, -distanceY);
                limitarPosicao();
                setImageMatrix(matriz);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap while zoomed resets to the fitted page; otherwise it zooms to 2.5
                // around the tapped point.
                if (escalaAtual > ESCALA_MINIMA) {
                    ajustarImagem();
                } else {
                    aplicarEscala(ESCALA_TOQUE_DUPLO, e.getX(), e.getY());
                }
                return true;
            }
        });

        ajustarImagem();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Chamado também pelo construtor da superclasse, antes da matriz existir.
        if (detectorEscala != null) {
            ajustarImagem();
        }
    }

    /**
     * Sem altura fixa no layout, a view fica com a proporção da página na largura disponível.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int modoLargura = MeasureSpec.getMode(widthMeasureSpec);
        int modoAltura = MeasureSpec.getMode(heightMeasureSpec);
        // The default measurement is used when the drawable has no usable size, the width is
        // unconstrained, or the height is already fixed.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || modoLargura == MeasureSpec.UNSPECIFIED || modoAltura == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int largura = MeasureSpec.getSize(widthMeasureSpec);
        int larguraConteudo = largura - getPaddingLeft() - getPaddingRight();
        // Example: width 1080 with no padding and a 600 x 800 page give a height of 1440, which is
        // then capped by an AT_MOST limit.
        int altura = Math.round(larguraConteudo * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth())
                + getPaddingTop() + getPaddingBottom();
        if (modoAltura == MeasureSpec.AT_MOST) {
            altura = Math.min(altura, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(largura, altura);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change refits the page and discards the current zoom and panning.
        ajustarImagem();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }

        detectorEscala.onTouchEvent(event);
        detectorGestos.onTouchEvent(event);

        // Com a página ampliada ou durante a pinça, a lista não rouba o gesto.
        ViewParent parent = getParent();
        if (parent != null) {
            int acao = event.getActionMasked();
            if (acao == MotionEvent.ACTION_UP || acao == MotionEvent.ACTION_CANCEL) {
                // Releasing the block on up or cancel lets the parent intercept the next gesture.
                parent.requestDisallowInterceptTouchEvent(false);
            } else if (escalaAtual > ESCALA_MINIMA || detectorEscala.isInProgress() || event.getPointerCount() > 1) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }

    /**
     * Volta à página inteira, centralizada na view.
     */
    private void ajustarImagem() {
        Drawable drawable = getDrawable();
        escalaAtual = ESCALA_MINIMA;
        matriz.reset();

        int larguraView = getWidth() - getPaddingLeft() - getPaddingRight();
        int alturaView = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the view size is zero, so the matrix stays identity until onSizeChanged
        // refits the image.
        if (drawable != null && larguraView > 0 && alturaView > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float larguraImagem = drawable.getIntrinsicWidth();
            float alturaImagem = drawable.getIntrinsicHeight();
            // The smaller ratio makes the whole page fit; a 600 x 800 page in a 1080 x 2000 view
            // gets min(1.8, 2.5) = 1.8 and a vertical offset of (2000 - 1440) / 2 = 280.
            float escala = Math.min(larguraView / larguraImagem, alturaView / alturaImagem);
            matriz.postScale(escala, escala);
            matriz.postTranslate((larguraView - larguraImagem * escala) / 2f,
                    (alturaView - alturaImagem * escala) / 2f);
        }
        setImageMatrix(matriz);
    }

    private void aplicarEscala(float novaEscala, float focoX, float focoY) {
        novaEscala = Math.max(ESCALA_MINIMA, Math.min(novaEscala, ESCALA_MAXIMA));
        // The factor is relative to the current zoom; at 3 a request for 5 is clamped to 4, giving
        // a factor of 4 / 3.
        float fator = novaEscala / escalaAtual;
        escalaAtual = novaEscala;
        // Scaling about the focus keeps the point under the fingers fixed before limitarPosicao
        // may shift it.
        matriz.postScale(fator, fator, focoX, focoY);
        limitarPosicao();
        setImageMatrix(matriz);
    }

    /**
     * Impede que a imagem saia da view: a dimensão menor que a view fica centralizada, a maior
     * não deixa borda vazia.
     */
    private void limitarPosicao() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The mapped rectangle gives the drawable's current bounds in view coordinates.
        areaImagem.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matriz.mapRect(areaImagem);

        float larguraView = getWidth() - getPaddingLeft() - getPaddingRight();
        float alturaView = getHeight() - getPaddingTop() - getPaddingBottom();

        matriz.postTranslate(deslocamento(areaImagem.left, areaImagem.right, larguraView),
                deslocamento(areaImagem.top, areaImagem.bottom, alturaView));
    }

    private float deslocamento(float inicio, float fim, float tamanhoView) {
        float tamanhoImagem = fim - inicio;
        if (tamanhoImagem <= tamanhoView) {
            // Example: an image 500 wide in a 1000-wide view with its left edge at 100 gets a
            // shift of 250 - 100 = 150, which centers it.
            return (tamanhoView - tamanhoImagem) / 2f - inicio;
        }
        // A larger image with a gap at its start moves back by that gap; one with a gap at its end
        // moves forward to close it.
        if (inicio > 0) {
            return -inicio;
        }
        if (fim < tamanhoView) {
            return tamanhoView - fim;
        }
        return 0;
    }
}
