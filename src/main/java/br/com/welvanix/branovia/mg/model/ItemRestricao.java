/*
 * Pairs a restriction code with its situation text and maps the code to a fixed description.
 */
package br.com.welvanix.branovia.mg.model;

public class ItemRestricao {

  private Integer CodRestricao;
  private String Situacao;

  public ItemRestricao(Integer codigoRestricao, String situacao) {
    CodRestricao = codigoRestricao;
    Situacao = situacao;
  }

  public Integer getCodRestricao() {
    return CodRestricao;
  }

  public void setCodRestricao(Integer codRestricao) {
    CodRestricao = codRestricao;
  }

  public String getDescricao() {
    // Codes 1 to 3 each have their own text, and any other code, such as 4, gives "Restrição não
    // cadastrada"; a null code throws NullPointerException on unboxing.
    switch(getCodRestricao()) {
      case 1:
        return "Roubo/Furto";
      case 2:
        return "Indicação de Clonagem";
      case 3:
        return "Necessário reclassificar";
      default:
        return "Restrição não cadastrada";
    }
  }

  public String getSituacao() {
    return Situacao;
  }

  public void setSituacao(String situacao) {
    Situacao = situacao;
  }
}
