/*
 * Holds a single face image in a static field shared across the whole process. The singleton
 * instance has no state of its own, so the static getter and setter work without calling
 * getInstance.
 */
package br.com.welvanix.branovia.mg.util;

public class RespostaReconhecimentoFacial {
    private static byte[] FaceFim;

    private static final RespostaReconhecimentoFacial ourInstance = new RespostaReconhecimentoFacial();

    public static RespostaReconhecimentoFacial getInstance() {
        return ourInstance;
    }

    private RespostaReconhecimentoFacial() {
    }

    public static byte[] getFaceFim() {
        return FaceFim;
    }

    public static void setFaceFim(byte[] faceFim) {
        FaceFim = faceFim;
    }
}
