/*
 * Carries a result text and an approval flag, both final and set once in the constructor.
 */
package br.com.welvanix.branovia.mg.model;

public class SocketResult {

    private final String resultado;
    private final boolean aprovado;

    public SocketResult(String resultado, boolean aprovado) {
        this.resultado = resultado;
        this.aprovado = aprovado;
    }

    public String getResultado() {
        return resultado;
    }

    public boolean isAprovado() {
        return aprovado;
    }
}
