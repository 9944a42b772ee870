package br.com.branovia.cadastro.enumerators;

/**
 * Situation of the user's face registration, kept in the "statusCadastro" preference. PENDENTE,
 * APROVADO, REPROVADA and INATIVO are the server's situacaoId values; ERRO_CONSULTA (also the
 * preference default), SEM_CADASTRO and NAO_POSSUI_FOTO are set by the app.
 */
public enum SituacaoEnum {

    ERRO_CONSULTA(0),
    PENDENTE(1),
    APROVADO(2),
    REPROVADA(3),
    INATIVO(4),
    SEM_CADASTRO(5),
    NAO_POSSUI_FOTO(6);

    private final Integer value;

    SituacaoEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
