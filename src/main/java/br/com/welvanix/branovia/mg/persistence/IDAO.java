package br.com.welvanix.branovia.mg.persistence;

import java.util.List;

/**
 * Operações comuns a todas as classes de persistência (DAO*) sobre uma entidade.
 *
 * @param <T> - entidade persistida
 */
public interface IDAO<T> {

    /**
     * @return todos os registros da entidade
     */
    List<T> buscarTodos();

    /**
     * Remove todos os registros da entidade
     */
    void deleteAll();

    /**
     * Remove um registro
     */
    void delete(T object);

    /**
     * Insere o registro, ou o substitui se já existir um com a mesma chave
     */
    void edit(T object);

    /**
     * Insere um registro
     *
     * @return o id gerado
     */
    long insert(T object);
}
